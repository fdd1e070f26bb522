/*
 * OkHttp interceptor that passes each request on unchanged and logs its method, URL and status
 * code, e.g. "GET <url> -> 404". A call that throws inside proceed is not logged.
 */
package com.caldario.app.api;

import com.caldario.app.util.RL;
import java.io.IOException;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each API call and its status.
 */
public class Interceptor implements okhttp3.Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        RL.shared.logDebugMessage(request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
