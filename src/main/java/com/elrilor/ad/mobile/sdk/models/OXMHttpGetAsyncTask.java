/*
 * Fetches one URL through the HttpClient it is given. Transport errors and status checks both end
 * as an IOException stored in the result, so the listener gets failed() for either of them and
 * success() with the body otherwise.
 */
package com.elrilor.ad.mobile.sdk.models;

import com.elrilor.ad.mobile.sdk.OXMUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * GETs a URL: the ad request, and the tracking URLs. An answer other than 2xx is an IOException.
 */
public class OXMHttpGetAsyncTask extends OXMBaseAsyncTask<String, OXMHttpGetAsyncTask.Result> {

    public static class Result extends OXMExceptionHolder {
        public String body;
    }

    private final HttpClient mClient;

    public OXMHttpGetAsyncTask(HttpClient client) {
        mClient = client;
    }

    @Override
    public Result inBackground(String... urls) {
        Result result = new Result();
        try {
            // Needs at least one URL: with none, urls[0] throws an ArrayIndexOutOfBoundsException,
            // which is not an IOException.
            HttpResponse response = mClient.execute(new HttpGet(urls[0]));
            HttpEntity entity = response.getEntity();
            // reading the whole answer also hands the connection back to the client
            result.body = entity != null ? EntityUtils.toString(entity, "UTF-8") : "";
            int status = response.getStatusLine().getStatusCode();
            // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 302 gives 3
            // and 404 gives 4, and both fail.
            if (status / 100 != 2) {
                throw new IOException(String.format(OXMUtils.getLogMessage("server_answered"), status, urls[0]));
            }
        } catch (IOException e) {
            result.setException(e);
        }
        return result;
    }
}
