package com.welvitor.zsmart.datamall.app.util;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;

/**
 * Applies the SUBS_PRICEPLAN_NAME_REPLACE parameter, whose value lists "planCode:display name"
 * entries separated by '|', to the plan name a profile shows.
 */
public class PlanNameConfig {

    public static SubscirberProfile checkPlanName(SubscirberProfile profile) {
        CfInfo config = AppContext.getInstance().getPlanNameConfig();
        // The profile passed in is changed in place and returned.
        if (profile == null || config == null || StringUtil.isEmpty(config.getValueLocal())) {
            return profile;
        }
        // Every matching entry applies, so a code listed twice takes the later name. "P1:
        // Basic|P2:Gold" with plan code P2 gives "Gold". Entries with no colon, or nothing before
        // it, are skipped.
        for (String entry : config.getValueLocal().split("\\|")) {
            int colon = entry.indexOf(':');
            if (colon > 0 && entry.substring(0, colon).trim().equals(profile.getSubsPlanCode())) {
                profile.setSubsPlanName(entry.substring(colon + 1).trim());
            }
        }
        return profile;
    }
}
