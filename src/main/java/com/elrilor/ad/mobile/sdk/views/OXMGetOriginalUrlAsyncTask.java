package com.elrilor.ad.mobile.sdk.views;

import com.elrilor.ad.mobile.sdk.OXMUtils;
import com.elrilor.ad.mobile.sdk.models.OXMBaseAsyncTask;
import com.elrilor.ad.mobile.sdk.models.OXMExceptionHolder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This class follows url redirections, up to MAX_REDIRECTS hops, and reports the last url reached.
 */
class OXMGetOriginalUrlAsyncTask extends OXMBaseAsyncTask<OXMGetOriginalUrlAsyncTask.GetRedirectedUrlParams,
        OXMGetOriginalUrlAsyncTask.GetRedirectedUrlResult> {

    /**
     * At most three hops are tried; a chain longer than that reports the url reached after the
     * third hop.
     */
    private static final int MAX_REDIRECTS = 3;

    public static class GetRedirectedUrlParams {

        public String url;

    }

    public static class GetRedirectedUrlResult extends OXMExceptionHolder {

        public String originalUrl;

    }

    /**
     * Get redirection url after following single url redirection
     *
     * @param urlString the url that redirects to another url
     * @return the redirected url
     */
    private String getRedirectionUrl(String urlString) {
        try {
            if (!OXMUtils.isRecognizedUrl(urlString)) {
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.setInstanceFollowRedirects(false);
                // Redirects are not followed automatically, so the Location header of this single
                // response is the next hop; a response without one yields null and ends the loop.
                return urlConnection.getHeaderField("Location");
            }
        }
        catch (IOException exception) {
            return null;
        }

        // A recognized url is returned unchanged, so later iterations keep producing the same
        // value.
        return urlString;
    }

    @Override
    public GetRedirectedUrlResult inBackground(OXMGetOriginalUrlAsyncTask.GetRedirectedUrlParams... params) {
        GetRedirectedUrlResult result = new GetRedirectedUrlResult();

        String urlString = null;

        if (params != null && params.length != 0) {
            GetRedirectedUrlParams param = params[0];
            for(int i = 0; i < MAX_REDIRECTS; i++) {
                // Only true on the first pass, because a null from getRedirectionUrl breaks out
                // before the next pass.
                if (urlString == null) {
                    urlString = param.url;
                }

                urlString = getRedirectionUrl(urlString);

                if (urlString == null) {
                    break;
                }

                // Records the last non-null hop, so a failure mid-chain still reports the furthest
                // url reached.
                result.originalUrl = urlString;
            }

            if (result.originalUrl == null) {
                // if result.originalUrl is null, it means that all redirections failed
                result.setException(new IOException(OXMUtils.getLogMessage("cannot_get_redirection")));
            }
        }
        else {
            // if params is null or has no element, it means we call this method in a wrong manner
            result.setException(new IOException(OXMUtils.getLogMessage("cannot_get_redirection")));
        }

        return result;
    }

}
