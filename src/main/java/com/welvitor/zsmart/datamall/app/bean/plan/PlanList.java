/*
 * Splits the server's plan list around the subscriber's current plan code. handle() must run after
 * parsing and before either getter; until then currentPlan is null and the available list is
 * empty.
 */
package com.welvitor.zsmart.datamall.app.bean.plan;

import java.util.ArrayList;
import java.util.List;

/**
 * The plans the subscriber may have; handle() takes out the one currently held (subsPlanCode).
 */
public class PlanList {
    private String subsPlanCode;
    private List<PlanInfo> planList;
    private transient PlanInfo currentPlan;
    private transient List<PlanInfo> availablePlanList = new ArrayList<PlanInfo>();

    public void handle() {
        currentPlan = null;
        availablePlanList = new ArrayList<PlanInfo>();
        if (planList == null) {
            return;
        }
        // With subsPlanCode P2 and plans P1, P2, P3, currentPlan is P2 and the available list is
        // [P1, P3]; when no plan matches, currentPlan stays null.
        for (PlanInfo plan : planList) {
            if (plan.getSubsPlanCode().equals(subsPlanCode)) {
                currentPlan = plan;
            } else {
                availablePlanList.add(plan);
            }
        }
    }

    public PlanInfo getCurrentPlan() {
        return currentPlan;
    }

    public List<PlanInfo> getAvailablePlanList() {
        return availablePlanList;
    }
}
