/*
 * Holds string constants that serve as the tag argument of RequestApi calls, grouped by screen or
 * feature. Most values take a "Screen.action" form, while the first four constants and
 * GetMSISDN_By_IMSI equal their own names. RequestApi refers to QUERY_BILL_THIS_MONTH and
 * QUERY_MY_PROFILE directly and repeats the text of GetMSISDN_By_IMSI and QUERY_OFFER_CATALOG as
 * literals, so those four values cannot change on their own without the calls and constants
 * drifting apart.
 */
package com.welvitor.zsmart.datamall.app.net;

/**
 * RequestTag
 */

public class RequestTag {
    /**
     * Passed by queryBillThisMonth as its fixed tag.
     */
    public static final String QUERY_BILL_THIS_MONTH = "QUERY_BILL_THIS_MONTH";
    /**
     * queryCdrLists uses this as its fixed tag, so CDR requests are tagged QUERY_MY_PROFILE.
     */
    public static final String QUERY_MY_PROFILE = "QUERY_MY_PROFILE";
    /**
     * queryDepOffer writes this same text as a literal instead of referring to the constant;
     * PurchaseOffer_qryOfferCatalog is a separate value.
     */
    public static final String QUERY_OFFER_CATALOG = "QUERY_OFFER_CATALOG";
    public static final String CLICK_LOGO = "CLICK_LOGO";



    //Login模块
    public static final String Login_smsLogin = "Login.smsloginBtn";
    /**
     * Login_forgetGet holds this same value, so the two constants are equal strings and cannot be
     * told apart by tag.
     */
    public static final String Login_smsGet = "Login.smsGet";
    public static final String Login_loginBtn = "Login.loginBtn";
    public static final String Login_forgetGet = "Login.smsGet";
    public static final String Login_forgetSubmit = "Login.forgetSubmit";
    public static final String Login_getAppPrivilegeList = "Login.getAppPrivilegeList";
    public static final String Login_autoLoginWithMSISDN = "Login.autoLoginWithMSISDN";
    /**
     * getMSISDNByIMSI writes this text as a literal tag, so the two must stay equal.
     */
    public static final String GetMSISDN_By_IMSI = "GetMSISDN_By_IMSI";
    public static final String Login_signUp = "Login.signUp";
    public static final String Login_getMSISDN = "Login.getMSISDN";
    public static final String Login_smsAccountProfile = "Login.smsAccountProfile";
    public static final String Login_accountProfile = "Login.accountProfile";

    //----------------------------------------提供公共参数------------------------------------
    public static final String Brand_notice = "Brand.notice";

    /**
     * The Loginout_ and Logout_ constants carry the different prefixes "Loginout." and "Logout.",
     * so their tags are distinct.
     */
    public static final String Loginout_loginBtn = "Loginout.loginBtn";
    public static final String Loginout_accountProfile = "Loginout.accountProfile";

    //PurchaseOffer模块
    public static final String PurchaseOffer_qryOfferCatalog = "PurchaseOffer.qryOfferCatalog";
    public static final String PurchaseOffer_paymentSubmit = "PurchaseOffer.paymentSubmit";
    public static final String PurchaseOffer_qryOffer = "PurchaseOffer.qryOffer";

    //Home模块
    public static final String Home_subscriberProfile = "Home.subscriberProfile";
    public static final String Home_accountProfile = "Home.accountProfile";
    public static final String Home_accountBalanceList = "Home.accountBalanceList";
    public static final String Home_customerCertification = "Home.customerCertification";
    public static final String Home_qryAds = "Home.qryAds";
    public static final String Home_queryPlanList = "Home.queryPlanList";


    //ChangePassword
    public static final String ChangePassword_update = "ChangePassword.update";


    //OfferHistory模块
    public static final String OfferHistory_qryOfferHistory = "OfferHistory.qryOfferHistory";
    //Setting
    public static final String Setting_ok = "Setting.ok";

    //Logout模块
    public static final String Logout_logout = "Logout.logout";

    //MyProfile模块
    public static final String Myprofile_qryCustomerInfo = "Myprofile.qryCustomerInfo";
    public static final String Myprofile_submit = "Myprofile.submit";
    public static final String Myprofile_qryCustomerImage = "Myprofile.qryCustomerImage";
    public static final String Myprofile_customerCertification = "Myprofile.customerCertification";

    //MyBill
    public static final String MyBill_qryCustomerInfo = "MyBill.qryCustomerInfo";
    /**
     * The value keeps the spelling "qryBillHistroy"; any comparison has to use this exact text.
     */
    public static final String MyBill_qryBillHistroy = "MyBill.qryBillHistroy";
    public static final String MyBill_qryBillHistoryDetail = "MyBill.qryBillHistoryDetail";

    //TopUp
    public static final String TopUp_TopUp = "TopUp.TopUp";

    //LoanBalance
    public static final String LoanBalance_loan = "LoanBalance.loan";

    //TopUpHistroy
    public static final String TopUpHistroy_qryRechargeHistory = "TopUpHistroy.qryRechargeHistory";

    //BalanceTransfer
    public static final  String BalanceTransfer_smsGet = "BalanceTransfer.smsGet"; //验证短信
    public static final  String BalanceTransfer_checkMobileNum = "BalanceTransfer.checkMobileNum";//验证号码是否存在
    public static final  String BalanceTransfer_qryTransferBalance = "BalanceTransfer.qryTransferBalance";//查询可以转账的金额
    public static final  String BalanceTransfer_OK = "BalanceTransfer.OK";//确认
    //HelpCenter
    public static final String HelpCenter_qryContactInfo = "HelpCenter.qryContactInfo";

    //Call
    public static final String  Call_services_callback = "Call.services.callback";
    /**
     * Each Call_services_ value begins with "Call.services.", one dot deeper than the other screen
     * tags.
     */
    public static final  String Call_services_unsubscribe = "Call.services.unsubscribe";
    public static final  String Call_services_queryVmsList = "Call.services.queryVmsList";
    public static final  String Call_services_downloadVms = "Call.services.downloadVms";
    public static final  String Call_services_modifyVmsState = "Call.services.modifyVmsState";
    public static final  String Call_services_deleteVms = "Call.services.deleteVms";
    public static final  String Call_services_getCfInfo = "Call.services.getCfInfo";


    /**
     * Its value begins with "Vas." rather than following the constant's name.
     */
    public static final String  Qry_Vas_List = "Vas.Qry_Vas_List";
}
