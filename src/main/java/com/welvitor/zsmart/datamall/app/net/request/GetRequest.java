/*
 * Builds a bodiless GET or DELETE request whose params are encoded into the URL query.
 */
package com.welvitor.zsmart.datamall.app.net.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request without a body (GET or DELETE); its params go in the query.
 */
public class GetRequest extends HttpRequest {
    private final String method;

    public GetRequest(String method, String path, String url, Object tag, Map<String, String> params) {
        // withQuery is static because it must run before super() completes; url must parse as an
        // http or https URL, because HttpUrl.parse returns null otherwise.
        super(path, withQuery(url, params), tag, params, null);
        this.method = method;
    }

    private static String withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // addQueryParameter encodes each key and value, so {a=1, b=x y} on .../path gives
                // .../path?a=1&b=x%20y, in the map's iteration order.
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.method(method, null).build();
    }
}
