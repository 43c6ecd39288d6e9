/*
 * Collects the app's shared constants: numeric ids for services, menu entries and tabs, string
 * keys for channels and features, and string codes for balance types, account types and languages.
 * Every member is a static final primitive or String with a constant initializer, so the compiler
 * inlines the values into the classes that use them. A changed value therefore takes effect only
 * after those classes are recompiled too.
 */
package com.welvitor.zsmart.datamall.app.bean;

/**
 *常量协议
 */
public class Constants {

	/**
	 * Both flags are compile-time constants, so code guarded by them is fixed at build time rather
	 * than switched at run time.
	 */
	public static final boolean DEFAULT_DEBUG_MODE=true;

	public static final boolean Toggle_FOR_TEST=false;

	//调用方法标识
	public static final int ServiceTopUp=0;		//充值
	public static final int ServicePurchase=1;	//商场-套餐
	public static final int ServiceTransfer = 2;
	public static final int ServiceLoan = 3;
	public static final int ServiceCall = 4;
	/**
	 * Menu indices run from 0 to 11 without gaps and reuse the same numbers as the service ids and
	 * tab positions, so an int alone does not say which group it belongs to.
	 */
	public static final int Menu_Home    = 0;
	public static final int Menu_TopUp   = 1;
	public static final int Menu_Purchase= 2;
	public static final int Menu_Transfer= 3;
	public static final int Menu_Loan   = 4;
	public static final int Menu_Bill   = 5;
	public static final int Menu_Profile = 6;
	public static final int Menu_TopUpHis   = 7;
	public static final int Menu_HelpCenter   = 8;
	public static final int Menu_Password   = 9;
	public static final int Menu_Setting   = 10;
	public static final int Menu_Logout   = 11;
	public static final int HOME_TAB_POSITION  = 0;
	public static final int SERVICE_ENTRY_TAB_POSITION  = 1;
	public static final int HELP_CENTER_TAB_POSITION  = 2;
	public static final int MY_TAB_POSITION  = 3;

	public static final String LOTAYA="Lotaya";
	public static final String LINE="Line";
	public static final String VIBER="Viber";
	public static final String FACEBOOK="Facebook";
	public static final String TWITTER="Twitter";
	public static final String CONTACT_US="CONTACTUS";
	/**
	 * Feature keys form a dotted hierarchy: the My and ServiceEntry group names are the prefixes
	 * of their child keys, as in "My.Bill" and "ServiceEntry.TopUp".
	 */
	public static final String My="My";
	public static final String My_Profile="My.Profile";
	public static final String My_TopUpHis="My.TopUpHistroy";
	public static final String My_OfferHis="My.OfferHistory";
	public static final String My_Bill="My.Bill";
	public static final String My_ChangePwd="My.ChangePassword";
	public static final String My_Setting="My.LoginSetting";
	public static final String ServiceEntry="ServiceEntry";
	public static final String ServiceEntry_Purchase="ServiceEntry.Purchase";
	public static final String ServiceEntry_TopUp="ServiceEntry.TopUp";
	public static final String ServiceEntry_Transfer="ServiceEntry.BalanceTransfer";
	public static final String ServiceEntry_Loan="ServiceEntry.LoanBalance";

	/**
	 * Written as a product; it evaluates to 20000.
	 */
	public static final int PURCHASE_OFFER_READ_RESPONSE_TIME=20*1000;

	/**
	 * Three fixed string codes, matched by exact text.
	 */
	public static final String POINT_MAIN="MAIN";
	public static final String POINT_ALL="ALL";
	public static final String POINT_HOT="HOT";

	public static final String REFRESH_HOME_ACCOUNT_LIST="REFRESH_HOME_ACCOUNT_LIST";


	//other

	public static final String HOME_REMINDER_TOP_UP="1";
	public static final String HOME_REMINDER_PURCHASE="2";
	public static final String MPT_MCC_MNC="41401";

	public static final String MEID = "MEID";

	public static final String PREPAID_ACCOUNT="prepaid";

	public static final String POSTPAID_ACCOUNT="postpaid";

	public static final int DATA_UNIT=1;

	/**
	 * Balance type codes are strings, not ints, and skip "4", so comparisons must use equals on
	 * these exact values.
	 */
	public static final String BALANCE_TYPE_VOICE="1";
	public static final String BALANCE_TYPE_DATA="2";
	public static final String BALANCE_TYPE_SMS="3";
	public static final String BALANCE_TYPE_CURRENCY="5";


	/**
	 * Two language encodings sit side by side: EN_LANG and MM_LANG are short letter codes, while
	 * the three constants below are numeric strings.
	 */
	public static final String EN_LANG ="en";

	public static final String MM_LANG="my";

	public static final String CHINESE_LANG="8";

	public static final String ENGLISH_LANG ="2";

	public static final String MYANMAR_LANG ="20";

	public static final String MONEY_PREFIX = "Rs";

	public static final String PREFIX="92";

	public static final String MPT_WEB_EN="http://operator.example/en/";
	public static final String MPT_WEB_MM="http://operator.example/mm/";


}
