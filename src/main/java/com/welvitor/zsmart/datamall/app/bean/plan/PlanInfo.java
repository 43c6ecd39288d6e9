/*
 * Holds one subscription plan from the server reply (its code, name and description) behind
 * read-only getters that do no checking.
 */
package com.welvitor.zsmart.datamall.app.bean.plan;

/**
 * A subscription plan.
 */
public class PlanInfo {
    private String subsPlanCode;
    private String subsPlanName;
    private String subsPlanDesc;

    public String getSubsPlanCode() {
        return subsPlanCode;
    }

    public String getSubsPlanName() {
        return subsPlanName;
    }

    public String getSubsPlanDesc() {
        return subsPlanDesc;
    }
}
