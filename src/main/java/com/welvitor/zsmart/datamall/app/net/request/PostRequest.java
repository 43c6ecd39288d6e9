/*
 * Builds a POST or PUT request whose body is the given JSON text, sent as application/json in
 * UTF-8.
 */
package com.welvitor.zsmart.datamall.app.net.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with a JSON body (POST or PUT).
 */
public class PostRequest extends HttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String method;
    private final String content;

    public PostRequest(String method, String path, String url, Object tag, Map<String, String> params, String content) {
        super(path, url, tag, params, null);
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // The charset in the media type makes OkHttp encode content as UTF-8; OkHttp rejects POST
        // and PUT without a body, so one is always supplied.
        return RequestBody.create(JSON, content);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.method(method, requestBody).build();
    }
}
