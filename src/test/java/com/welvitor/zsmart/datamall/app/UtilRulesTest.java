/*
 * Checks the static helpers of StringUtil and NumberThousandFormat under Robolectric: text checks,
 * privilege values read from AppContext, and thousands grouping of amounts.
 */
package com.welvitor.zsmart.datamall.app;

import com.welvitor.zsmart.datamall.app.util.NumberThousandFormat;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on: text checks, privileges and amounts.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void textChecks() {
        // In Java, null + "" yields the text "null", so isEmpty must treat that text as empty; "0"
        // is not empty.
        assertTrue(StringUtil.isEmpty(null + ""));
        assertFalse(StringUtil.isEmpty("0"));
        assertTrue(StringUtil.isJson("{\"errorCode\":\"401\"}"));
        // Only an object counts as JSON here; an array and plain error text both fail.
        assertFalse(StringUtil.isJson("[1]"));
        assertFalse(StringUtil.isJson("Failed to connect"));
        // Five and nine digits fail and six passes, so the allowed length starts at six and stays
        // below nine.
        assertFalse(StringUtil.isPassWord("12345"));
        assertTrue(StringUtil.isPassWord("123456"));
        assertFalse(StringUtil.isPassWord("123456789"));
        // The plus sign, spaces and hyphen are dropped, leaving only the digits.
        assertEquals("3005550000", StringUtil.getNumberString("+ 300-555 0000"));
    }

    @Test
    public void privilegeLevels() {
        // A privilege stored as "0" makes isZero true; a key with nothing stored gives false and
        // an empty privilege text.
        AppContext.set("ServiceEntry.TopUp", "0");
        assertTrue(StringUtil.isZero("ServiceEntry.TopUp"));
        assertFalse(StringUtil.isZero("My.Bill"));
        assertEquals("", StringUtil.getPrivilegeNb("My.Bill"));
    }

    @Test
    public void thousandsAreGroupedAndOtherTextIsKept() {
        assertEquals("1,234,567.5", NumberThousandFormat.number2Thousand("1234567.5"));
        // Text that is not a number comes back unchanged.
        assertEquals("Rs100", NumberThousandFormat.number2Thousand("Rs100"));
    }
}
