package com.welvitor.zsmart.datamall.app.net.response;

import okhttp3.Response;

/**
 * Hands back the reply body as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // string() reads the whole body into memory, and it can only be read once.
        return response.body().string();
    }
}
