package com.welvitor.zsmart.datamall.app.net.response;

import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request hands back: the parsed reply, or the failure. Both arrive on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Called off the main thread, so it must not touch views.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
