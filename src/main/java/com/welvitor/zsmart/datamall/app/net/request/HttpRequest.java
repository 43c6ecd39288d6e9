/*
 * Base class for OkHttp requests: a subclass supplies the body and the final Request, and this
 * class sets the URL, tag and headers on one shared Request.Builder. generateRequest fixes the
 * order: build the body, pass it through wrapRequestBody, apply URL, tag and headers, then let
 * buildRequest finish. When no headers are given, default headers are built from stored user
 * properties, with a timestamp and, for a user with both a token and a security key, a signature
 * over token, timestamp and path. The defaults are kept in the headers field, so a reused instance
 * keeps its first timestamp and signature.
 */
package com.welvitor.zsmart.datamall.app.net.request;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.response.Callback;
import com.welvitor.zsmart.datamall.app.util.BASE64.BASE64Encoder;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected String path;
    /**
     * A single builder per instance; each generateRequest call configures it again.
     */
    protected Request.Builder builder = new Request.Builder();

    protected HttpRequest(String path,String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        // Every path gets the service prefix, so "/a?b=1" is stored as "/api/services/a?b=1"; the
        // signature is computed over this prefixed form.
        this.path = "/api/services" + path;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(Request.Builder prepareBuilder, RequestBody requestBody);


    public RequestCall build()
    {
        return new RequestCall(this);
    }

    /**
     * Hook that returns the body unchanged; a subclass can override it to wrap the body using the
     * callback.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback)
    {
        return requestBody;
    }

    private void prepareBuilder()
    {
        builder.url(url).tag(tag);
        //添加头信息
        appendHeaders();
    }

    
    protected void appendHeaders()
    {
        Headers.Builder headerBuilder = new Headers.Builder();
        // A null or empty map makes setDefaultHeaders replace the headers field, so the loop below
        // reads the new defaults.
        if (headers == null || headers.isEmpty()) {
            //初始化默认头信息
            setDefaultHeaders();
        }
        // Headers.Builder.add rejects null or illegal names and values; the exception is logged,
        // the remaining headers are skipped, and the builder keeps those already added.
        try {
            for (String key : headers.keySet())
            {
                headerBuilder.add(key, headers.get(key));
            }
        }
        catch (Exception e)
        {
            Logger.e(e.getMessage());
        }
        // Replaces any headers already on the builder with this set.
        builder.headers(headerBuilder.build());
    }
    
    //生成Request对象
    public Request generateRequest(Callback callback)
    {
        // The body is built first so wrapRequestBody can use the callback; headers come after, so
        // their timestamp is taken when the request is generated.
        RequestBody requestBody = wrapRequestBody(buildRequestBody(), callback);
        prepareBuilder();
        //打印请求信息(不含参数与头信息, 避免泄露令牌与签名)
        Logger.d("HttpRequest{url='" + url + "', tag=" + tag + "}");
        // The subclass picks the method and attaches the body to the prepared builder.
        return buildRequest(builder, requestBody);
    }

    @Override
    public String toString() {
        // Unlike the debug log in generateRequest, this string includes params and headers.
        return "HttpRequest{" +
                "url='" + url + '\'' +
                ", tag=" + tag +
                ", params=" + params +
                ", headers=" + headers +
                '}';
    }

    /**
     * 设置默认Header
     */
    private void setDefaultHeaders() {
        Map<String, String> defaultHeaders = new HashMap<String, String>();
        //用户属性从AppContext中取
        String securityKey = AppContext.getInstance().getProperty("user.securityKey");
        String accessToken = AppContext.getInstance().getProperty("user.accesstoken");
        //sign
        long timestamp = new Date().getTime();
        defaultHeaders.put("timestamp", String.valueOf(timestamp));
        // The accesstoken header needs a stored token; the sign header additionally needs a stored
        // security key.
        if (!StringUtil.isEmpty(accessToken)) {
            defaultHeaders.put("accesstoken", accessToken);
            if (!StringUtil.isEmpty(securityKey)) {
                try {
                    //path都用相对路径
                    //截取请求参数
                    if(path.contains("?")) {
                        // Drops the query and also changes the field, so "/api/services/a?b=1"
                        // stays "/api/services/a" afterwards.
                        path = path.substring(0, path.indexOf("?"));
                    }
                    // The parts are joined with no separator: token "T", timestamp 123 and path
                    // "/api/services/a" give "T123/api/services/a".
                    String generateHmacSHA256Signature = generateHmacSHA256Signature(accessToken + timestamp + path, securityKey);
                    defaultHeaders.put("sign", generateHmacSHA256Signature);
                } catch (GeneralSecurityException e) {
                    // If signing fails, the sign header is left out and the request still goes
                    // ahead.
                    e.printStackTrace();
                }
            }
        }
        //接口定制-----> 登录后获取开户号码
        if("Login.getMSISDN".equals(tag)) {
            // Only for this tag: the login number from the properties, with the prefix constant in
            // front.
            defaultHeaders.put("x-msisdn", Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber"));
        }
        // The language setting defaults to "my"; any value other than "en" maps to MYANMAR_LANG.
        String userlocal = AppContext.get("language", "my").equals("en") ? Constants.ENGLISH_LANG : Constants.MYANMAR_LANG;
        defaultHeaders.put("local", userlocal);
        defaultHeaders.put("Accept-Charset", "utf-8");
        defaultHeaders.put("Content-Language", DeviceInfo.getCurCountryLan());
        defaultHeaders.put("Device", DeviceInfo.getUserAgent());
        defaultHeaders.put("User-Agent", "DataMall Client");
        defaultHeaders.put("Accept", "application/json");
        //接口定制
        defaultHeaders.put("element", String.valueOf(tag));
        defaultHeaders.put("user-role", "USER");
        defaultHeaders.put("terminal-Type", "1");
        defaultHeaders.put("appVersion", DeviceInfo.getAppVersionName());
        // For this tag the element header is taken out again after being added above.
        if("Login.getAppPrivilegeList".equals(tag)) {
            //接口定制, 此方法不需要传element
            defaultHeaders.remove("element");
        }
        // Stored in the field, so appendHeaders uses these now and later calls reuse them.
        headers = defaultHeaders;
    }

    /**
     * 签名算法
     * @param data 需要被签名
     * @param key 私钥
     * @return Base64编码的签名
     * @throws GeneralSecurityException 签名失败时抛出
     */
    public  String generateHmacSHA256Signature(String data, String key) throws GeneralSecurityException {
        try {
            // The key and the Mac both take the algorithm name from the same string resource, so
            // they always agree.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), AppContext.getInstance().getString(R.string.the_algorithm_name));
            Mac mac = Mac.getInstance(AppContext.getInstance().getString(R.string.the_algorithm_name));
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes("UTF-8"));

            // The raw MAC bytes are Base64-encoded for use as a header value.
            return new BASE64Encoder().encode(rawHmac);
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so in practice this wrap is never reached.
            throw new GeneralSecurityException(e);
        }

    }
}
