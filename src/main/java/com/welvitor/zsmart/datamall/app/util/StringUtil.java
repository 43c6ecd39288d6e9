package com.welvitor.zsmart.datamall.app.util;

import com.google.gson.JsonParser;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.bean.AcctBalanceList;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Text checks and the privilege lookups the screens share.
 */
public final class StringUtil {
    /**
     * 12.345 formats as "12.3 Min". DecimalFormat is not synchronized, so this shared instance is
     * for one thread.
     */
    public static final DecimalFormat MIN_FORMAT = new DecimalFormat("0.0' Min'");

    private StringUtil() {
    }

    /**
     * null, "" and the text "null" (a null joined into a string) count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    /**
     * The level the server gave a privilege code at login, "" when it gave none.
     */
    public static String getPrivilegeNb(String privCode) {
        // The privilege code itself is the key in the app's stored values.
        return AppContext.get(privCode, "");
    }

    /**
     * Level "0" hides the entry.
     */
    public static boolean isZero(String privCode) {
        return "0".equals(getPrivilegeNb(privCode));
    }

    public static boolean isJson(String s) {
        if (isEmpty(s)) {
            return false;
        }
        try {
            // Only a JSON object counts. An array or a bare value gives false.
            return new JsonParser().parse(s).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isNum(String s) {
        // Needs at least one digit and nothing else, so "", signs and decimal points fail.
        return s != null && s.matches("[0-9]+");
    }

    /**
     * Passwords have 6 to 8 characters.
     */
    public static boolean isPassWord(String s) {
        // Only the length is checked; any characters are allowed.
        return s != null && s.length() >= 6 && s.length() <= 8;
    }

    /**
     * A typed or picked phone number with everything but its digits dropped.
     */
    public static String getNumberString(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /**
     * value as a whole percentage of total, 0 when total is 0.
     */
    public static int percent2Number(float value, float total) {
        if (total == 0) {
            return 0;
        }
        // 30 of 120 gives 25. A value above total gives more than 100.
        return Math.round(value * 100 / total);
    }

    /**
     * The texts and the progress (percent used) of one usage circle.
     */
    public static HashMap<String, String> constructSummaryViewData(AcctBalanceList.SummarysBean summary) {
        HashMap<String, String> data = new HashMap<String, String>();
        String used = isEmpty(summary.getUsed()) ? "0" : summary.getUsed();
        String total = isEmpty(summary.getTotal()) ? "0" : summary.getTotal();
        data.put("used", used);
        data.put("total", total);
        data.put("unittype", isEmpty(summary.getUnitType()) ? "" : summary.getUnitType());
        // Empty texts become "0" first and give progress 0. Any other non-numeric text makes
        // Float.valueOf throw.
        data.put("progress", String.valueOf(percent2Number(Float.valueOf(used), Float.valueOf(total))));
        return data;
    }
}
