/*
 * Builds the app's HTTP calls to the backend. Each method turns a relative path into a full
 * address, wraps it in a GetRequest or PostRequest and returns a RequestCall that the caller runs
 * with execute(). GET and DELETE put params in the query, while POST and PUT send them as a JSON
 * body.
 */
package com.welvitor.zsmart.datamall.app.net;

import com.google.gson.Gson;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.net.request.GetRequest;
import com.welvitor.zsmart.datamall.app.net.request.PostRequest;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;

import java.util.Map;

/**
 * Builds the backend's requests. url is the path under /api/services; the host comes from the
 * "cust_host_port" setting.
 */
public class CustomerHttpclient {

    /**
     * The host is read from the setting on every call, with HostConfig.HOST_PORT passed as the
     * fallback, so a change saved by the connect-server screen applies to the next request; the
     * result is HTTPS + host:port + SERVER_CONTEXT + url.
     */
    private static String absolute(String url) {
        return HostConfig.HTTPS + AppContext.get("cust_host_port", HostConfig.HOST_PORT)
                + HostConfig.SERVER_CONTEXT + url;
    }

    public static RequestCall get(String url, Map<String, String> params, String tag) {
        return new GetRequest("GET", url, absolute(url), tag, params).build();
    }

    public static RequestCall delete(String url, Map<String, String> params, String tag) {
        return new GetRequest("DELETE", url, absolute(url), tag, params).build();
    }

    public static RequestCall post(String url, Map<String, String> params, String tag) {
        return new PostRequest("POST", url, absolute(url), tag, params, new Gson().toJson(params)).build();
    }

    public static RequestCall post(String url, BoLite params, String tag) {
        // The BoLite variants pass null params, so only the JSON of getValueMap() carries the
        // values.
        return new PostRequest("POST", url, absolute(url), tag, null, new Gson().toJson(params.getValueMap())).build();
    }

    public static RequestCall put(String url, Map<String, String> params, String tag) {
        return new PostRequest("PUT", url, absolute(url), tag, params, new Gson().toJson(params)).build();
    }

    public static RequestCall put(String url, BoLite params, String tag) {
        return new PostRequest("PUT", url, absolute(url), tag, null, new Gson().toJson(params.getValueMap())).build();
    }
}
