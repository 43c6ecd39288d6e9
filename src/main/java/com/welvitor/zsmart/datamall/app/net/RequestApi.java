/*
 * Maps each backend operation to a relative path and an HTTP verb. It asks CustomerHttpclient for
 * a RequestCall built from that path, the parameters and a tag, then starts the call at once with
 * the caller's Callback, so each request method sends as soon as it is invoked. Identifiers such
 * as msisdn, meid, custCode, acctNbr, billId and logicIndex are joined into the path or query
 * string by plain concatenation. Methods that return a RequestCall hand back the already started
 * call; the others return nothing. A few methods fix their own tag from RequestTag, and addParams
 * builds the query string that modifyVmsState adds to its URL.
 */
package com.welvitor.zsmart.datamall.app.net;

import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;
import com.welvitor.zsmart.datamall.app.net.response.Callback;

import java.util.Map;

/**
 * RequestApi
 */

public class RequestApi {
    ///////////////////////////////////////////////////////////////////////////
    // 登录注册模块的接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 与九宫格登录方法中的验证码登录
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void loginSubs(String tag, Map<String, String> params, Callback callback) {
        // Posts params to the subscriber login path; getMSISDNByIMSI uses this same path with GET,
        // so the two differ in verb and tag.
        String url = "/auth/v1/login/subs";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }



    /**
     * 进入入口界面获取验证码
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getSMSCheckCode(String tag, Map<String, String> params, Callback callback) {
        String url = "/auth/v1/login/smscode";
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);

        requestCall.execute(callback);
    }

    /**
     * 修改密码
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void ChangePwd(String tag, Map<String, String> params, Callback callback) {
        String url = "/auth/v1/modifypwd";
        // Among the /auth paths here, only the password change is sent with PUT rather than POST
        // or GET.
        RequestCall requestCall = CustomerHttpclient.put(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 账号注销
     *
     * @param tag
     * @param meid
     * @param params
     * @param callback
     */
    public static void logOut(String tag, String meid, Map<String, String> params, Callback callback) {
        // The meid goes into the query string by concatenation, while params travel separately
        // through post; a null meid puts the text "null" into the URL.
        String url = "/auth/v1/logout?meid=" + meid;
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 忘记密码
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void recoverPwd(String tag, Map<String, String> params, Callback callback) {
        String url = "/auth/v1/recoverpwd";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 登录页面通过IMSI获取MSISDN
     *
     * @param params
     * @param callback
     */
    public static void getMSISDNByIMSI(Map<String, String> params, Callback callback) {
        // Takes no tag argument: the literal "GetMSISDN_By_IMSI" equals
        // RequestTag.GetMSISDN_By_IMSI, so the two values have to be kept in step.
        String url = "/auth/v1/login/subs";
        RequestCall requestCall = CustomerHttpclient.get(url, params, "GetMSISDN_By_IMSI");
        requestCall.execute(callback);
    }

    /**
     * 获取app权限配置接口
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getAppPrivilegeList(String tag, Map<String, String> params, Callback callback) {
        String url = "/auth/v1/priv";
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 获取已绑定的MSISDN
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void getMSISDN(String tag, Map<String, String> params, Callback callback) {
        String url = "/auth/v1/auto";
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 注册接口
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void signUp(String tag, Map<String, String> params, Callback callback) {
        String url = "/auth/v1/signup";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * Sends a BoLite object rather than a map, so this goes through the post overload that takes
     * BoLite; purchaseOfferByMsisdn, purchaseOffer and modifyCustomerInfo pass a BoLite the same
     * way.
     */
    public static void userPreferenceSetting(String tag, BoLite params, Callback callback) {
        String url = "/subscriber/v1/settings";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 九宫格登录方法
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void autoLoginWithMSISDN(String tag, Map<String, String> params, Callback callback) {
        // Posts to the auto-login path, which is separate from /auth/v1/auto used by getMSISDN.
        String url = "/auth/v1/login/auto/subs";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);

    }
    ///////////////////////////////////////////////////////////////////////////
    // 订单模块的接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 筛选商品目录价目表
     *
     * @param tag
     * @param params
     * @param callback
     * @return
     */
    public static RequestCall queryOfferCatalog(String tag, Map<String, String> params, Callback callback) {
        // The returned RequestCall has already been started, so the caller gets the running call
        // and must not call execute on it again.
        String url = "/offer/v1/catalog";
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);

        requestCall.execute(callback);

        return requestCall;
    }

    /**
     * Follows the same pattern as queryOfferCatalog on the base /offer/v1 path: the call is
     * started before it is returned, so callers hold a running call.
     */
    public static RequestCall queryOffer(String tag, Map<String, String> params, Callback callback) {
        String url = "/offer/v1";
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);

        requestCall.execute(callback);

        return requestCall;
    }

    /**
     * 订购商品
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void purchaseOfferByMsisdn(String tag, String msisdn, BoLite params, Callback callback) {
        // msisdn becomes the last segment of the version 1 purchase path, and the BoLite goes
        // through the post overload.
        String url = "/subscriber/v1/purchase/msisdn/" + msisdn;
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 查询购买历史
     *
     * @param tag
     * @param msisdn
     * @param params
     * @param callback
     */
    public static void qryOrderHistory(String tag, String msisdn, Map<String, String> params, Callback callback) {
        // Fetches the full purchase history for msisdn, which is given as the final path segment.
        String url = "/offer/v1/purchase/history/all/" + msisdn;
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);

    }

    /**
     * 这里是查询体验包个数的  for experience by pass
     *
     * @param params
     * @param callback
     * @return
     */
    public static RequestCall queryDepOffer(Map<String, String> params, Callback callback) {
        String url = "/offer/v1/RelaOfferGroup";
        // The tag is fixed to the text of RequestTag.QUERY_OFFER_CATALOG, so this call shares its
        // tag with any catalog query tagged with that constant; the started call is returned.
        RequestCall requestCall = CustomerHttpclient.get(url, params, "QUERY_OFFER_CATALOG");
        requestCall.execute(callback);
        return requestCall;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 我的账户模块的接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询客户资料
     *
     * @param tag
     * @param params
     * @param callback
     * @return
     */
    public static RequestCall queryCustomerProfile(String tag, String custCode, Map<String, String> params, Callback callback) {
        // custCode is the final path segment; an empty custCode leaves the path ending in
        // "/code/".
        String url = "/customer/v1/code/" + custCode;//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);

        return requestCall;
    }

    /**
     * 查询号码资料
     *
     * @param tag
     * @param params
     * @param callback
     * @return
     */
    public static RequestCall querySubscriberProfile(String tag, String msisdn, Map<String, String> params, Callback callback) {
        // Returns the started call, as queryCustomerProfile and queryAccountProfile do, so a
        // caller can keep a handle on each of the three profile requests.
        String url = "/subscriber/v1/services/msisdn/" + msisdn;//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
        return requestCall;
    }

    /**
     * 查询主账户
     *
     * @param tag
     * @param params
     * @param callback
     * @return
     */
    public static RequestCall queryAccountProfile(String tag, String acctNbr, Map<String, String> params, Callback callback) {
        String url = "/account/v1/code/" + acctNbr;//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);

        requestCall.execute(callback);

        return requestCall;
    }

    /**
     * Returns nothing, unlike queryAccountProfile, though it addresses the same account number
     * under /balance/code/.
     */
    public static void queryAccountBalanceList(String tag, String acctNbr, Map<String, String> params, Callback callback) {
        String url = "/account/v1/balance/code/" + acctNbr;//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }

    public static void queryBillThisMonth(String acctNbr, Map<String, String> params, Callback callback) {
        String url = "/account/v1/bill/code/" + acctNbr;//extension path
        // Has no tag parameter; the tag is always RequestTag.QUERY_BILL_THIS_MONTH, and acctNbr
        // ends the bill path.
        RequestCall requestCall = CustomerHttpclient.get(url, params, RequestTag.QUERY_BILL_THIS_MONTH);
        requestCall.execute(callback);
    }

    public static void queryBillHistory(String tag, String msisdn, Map<String, String> params, Callback callback) {
        // Bill history is keyed by msisdn, while the current bill in queryBillThisMonth is keyed
        // by account number.
        String url = "/account/v1/bill/history/msisdn/" + msisdn;//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }

    public static void queryBillHistoryDetail(String tag, String billId, Map<String, String> params, Callback callback) {
        // billId is the final segment of the bill detail path.
        String url = "/account/v1/bill/detail/" + billId;//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }


    public static void queryAdUrlList(String tag, Map<String, String> params, Callback callback) {
        String url = "/ads/v1";//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }


    public static RequestCall queryCdrLists(String msisdn, Map<String, String> params, Callback callback) {
        // Builds the path inline and tags the call with RequestTag.QUERY_MY_PROFILE rather than a
        // tag from the caller, then returns the started call.
        RequestCall requestCall = CustomerHttpclient.get("/subscriber/v1/cdr/msisdn/" + msisdn, params, RequestTag.QUERY_MY_PROFILE);
        requestCall.execute(callback);
        return requestCall;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 充值交易模块的接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 充值历史查询
     *
     * @param params
     * @param callback
     */
    public static void qryRechargeHistory(String tag, String number, Map<String, String> params, Callback callback) {
        // number is appended after the msisdn segment of the recharge history path.
        String url = "/account/v1/recharge/history/msisdn/"+number;
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * 充值接口
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void voucherTopup(String tag, Map<String, String> params, Callback callback) {
        // Voucher recharge posts the params map; unlike the history query, it carries no number in
        // the path.
        String url = "/account/v1/recharge/voucher";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 额度转赠模块的接口
    ///////////////////////////////////////////////////////////////////////////

    public static void balanceTransfer(String tag, Map<String, String> params, Callback callback) {
        String url = "/account/v1/balance/transfer";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 帮助中心模块的接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询联系方式
     *
     * @param tag
     * @param params
     * @param callback
     */
    public static void qryContactInfo(String tag, Map<String, String> params, Callback callback) {
        String url = "/contact/v1/information";
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
    }


    ///////////////////////////////////////////////////////////////////////////
    //提供公共参数
    ///////////////////////////////////////////////////////////////////////////
    public static void qrySystemParam(String tag, Map<String, String> param, Callback callback){
        // Sends only the params map to the parameter path; getNotice and getCfInfo hit the same
        // path but also put a codeList in the query string.
        String url = "/system/v1/parameter";
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);
        requestCall.execute(callback);
    }

    public static RequestCall getSubsIdentify(String tag, String msisdn, Map<String, String> params, Callback callback) {
        // Returns the started call; msisdn is the final segment of the path.
        String url = "/subscriber/v1/indentify/" + msisdn;//extension path
        RequestCall requestCall = CustomerHttpclient.get(url, params, tag);
        requestCall.execute(callback);
        return requestCall;
    }

    /**
     * 紧急额度请求
     *
     * @param tag
     * @param param
     * @param callback
     */
    public static void emergencyCredit(String tag, Map<String, String> param, Callback callback) {
        String url = "/account/v1/emergencyCredit";
        RequestCall requestCall = CustomerHttpclient.post(url, param, tag);

        requestCall.execute(callback);
    }

    /**
     * 检测用户是否已经认证
     */
    public static void checkCustomerCertification(String tag, Map<String, String> param, Callback callback) {
        String url = "/customer/v1/certification";
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);

        requestCall.execute(callback);
    }

    /**
     * modify customer information
     */
    public static void modifyCustomerInfo(String tag, String msisdn, BoLite params, Callback callback) {
        // Sends a PUT with msisdn in the query string and the BoLite as the body, through the put
        // overload that takes BoLite.
        String url = "/customer/v1/modify?msisdn=" + msisdn;
        RequestCall requestCall = CustomerHttpclient.put(url, params, tag);
        requestCall.execute(callback);
    }

    /**
     * query customer image
     */
    public static void qryCustomerImage(String tag, String custCode, Map<String, String> param, Callback callback) {
        // custCode ends the path to the certification image files.
        String url = "/customer/v1/certification/imagefiles/" + custCode;
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);

        requestCall.execute(callback);
    }

    /**
     * qryVasList
     */
    public static void queryVasList(String tag, String msisdn, Map<String, String> param, Callback callback) {
        // msisdn is written into the query string, and param is passed to get alongside it.
        String url = "/offer/v1/VAS?msisdn=" + msisdn;
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);
        requestCall.execute(callback);
    }


    /**
     * query Plan List
     */
    public static void queryPlanList(String tag, String msisdn, Map<String, String> param, Callback callback) {
        // Uses the version 2 plan path, with msisdn in the query string as in queryVasList.
        String url = "/offer/v2/subsplan?msisdn=" + msisdn;
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);
        requestCall.execute(callback);
    }

    public static void getNotice(String tag, String codeList, Map<String, String> param, Callback callback) {
        // Has the same path and body as getCfInfo; only the method name and the caller's tag
        // differ.
        String url = "/system/v1/parameter?codeList=" + codeList;
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);
        requestCall.execute(callback);
    }

    public static void sendCallMeBack(String tag, Map<String, String> params, Callback callback) {
        String url = "/subscriber/v2/services/callmeback";
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    public static void purchaseOffer(String tag, String msisdn, BoLite params, Callback callback) {

        // Version 2 of the purchase endpoint; purchaseOfferByMsisdn posts the same kind of request
        // to version 1.
        String url = "/subscriber/v2/purchase/msisdn/" + msisdn;
        RequestCall requestCall = CustomerHttpclient.post(url, params, tag);
        requestCall.execute(callback);
    }

    public static void changePlan(String tag, Map<String, String> params, Callback callback) {

        // Sends a PUT to the version 2 plan path; unlike queryPlanList, no msisdn appears in the
        // URL.
        String url = "/subscriber/v2/subsplan";
        RequestCall requestCall = CustomerHttpclient.put(url, params, tag);
        requestCall.execute(callback);
    }

    public static void queryVmsList(String tag, String msisdn, Map<String, String> param, Callback callback) {
        // msisdn sits in the middle of the path: msisdn 123 gives "/vas/v1/123/vms/all".
        String url = "/vas/v1/" + msisdn + "/vms/all";
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);
        requestCall.execute(callback);
    }

    public static void downloadVms(String tag, String msisdn, String logicIndex, Map<String, String> param, Callback callback) {
        // logicIndex selects one entry: msisdn 123 and index 4 give "/vas/v1/123/vms/4/download".
        String url = "/vas/v1/" + msisdn + "/vms/" + logicIndex + "/download";
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);
        requestCall.execute(callback);
    }

    public static void modifyVmsState(String tag, String msisdn, String logicIndex, Map<String, String> params, Callback callback) {
        // For msisdn 123, index 4 and params {state=1}, the PUT goes to
        // "/vas/v1/123/vms/4?state=1".
        String url = "/vas/v1/" + msisdn + "/vms/" + logicIndex;
        // the params are sent both in the query string and in the body
        RequestCall requestCall = CustomerHttpclient.put(addParams(url, params), params, tag);
        requestCall.execute(callback);
    }

    public static void deleteVms(String tag, String msisdn, String logicIndex, Map<String, String> params, Callback callback) {
        String url = "/vas/v1/" + msisdn + "/vms/" + logicIndex;
        // Uses the same path as modifyVmsState, but with DELETE and without addParams, so params
        // go only through delete.
        RequestCall requestCall = CustomerHttpclient.delete(url, params, tag);
        requestCall.execute(callback);
    }

    public static void getCfInfo(String tag, String codeList, Map<String, String> param, Callback callback) {
        // Identical to getNotice apart from its name, so both send the same request for the same
        // codeList.
        String url = "/system/v1/parameter?codeList=" + codeList;
        RequestCall requestCall = CustomerHttpclient.get(url, param, tag);
        requestCall.execute(callback);
    }

    /**
     * Appends the map as key=value pairs in keySet order, the first after "?" and the rest after
     * "&": for url "/x" and {a=1, b=2} it returns "/x?a=1&b=2". Keys and values are copied as they
     * are, and a null value becomes the text "null". The url should carry no query string, since
     * the first pair always opens with "?".
     */
    public static String addParams(String url, Map<String, String> param) {
        StringBuffer sb = new StringBuffer(url);
        // A null or empty map leaves url unchanged.
        if (param != null && param.size() > 0) {
            boolean isFirst = true;
            for (String key : param.keySet()) {
                // isFirst picks the separator and is true only for the first key.
                if (isFirst) {
                    sb.append("?").append(key).append("=").append(param.get(key));
                    isFirst = false;
                } else {
                    sb.append("&").append(key).append("=").append(param.get(key));
                }
            }
        }
        return sb.toString();
    }

}
