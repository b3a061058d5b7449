/*
 * Tests OXMGetOriginalUrlAsyncTask synchronously by calling inBackground directly. Each test runs
 * against a fresh StandInAdServer started from stubs/ad.json and stopped afterwards.
 */
package com.elrilor.ad.mobile.sdk.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.renlanix.interstitialloader.StandInAdServer;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The click URL's redirects, followed against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class OXMGetOriginalUrlAsyncTaskRobolectricTest {
    private StandInAdServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInAdServer(Paths.get("stubs/ad.json"), 0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static OXMGetOriginalUrlAsyncTask.GetRedirectedUrlResult follow(String url) {
        OXMGetOriginalUrlAsyncTask.GetRedirectedUrlParams params = new OXMGetOriginalUrlAsyncTask.GetRedirectedUrlParams();
        params.url = url;
        return new OXMGetOriginalUrlAsyncTask().inBackground(params);
    }

    @Test
    public void followsAtMostThreeRedirectsAndFailsWithoutOne() {
        String base = server.getBaseUrl(), click = base + "/click?to=";
        // Two /click?to= hops lead to /landing, and the end of that chain is what comes back.
        assertEquals(base + "/landing", follow(click + click + base + "/landing").originalUrl);
        // With four hops the task stops after three, so the result still starts with one
        // /click?to= prefix.
        assertEquals(click + base + "/landing", follow(click + click + click + click + base + "/landing").originalUrl);
        assertEquals("market://details?id=x", follow("market://details?id=x").originalUrl);

        // A URL that answers without redirecting counts as a failure: there is no originalUrl,
        // only the fixed message.
        OXMGetOriginalUrlAsyncTask.GetRedirectedUrlResult result = follow(base + "/landing");
        assertNull(result.originalUrl);
        assertEquals("Cannot get the URL the click URL redirects to", result.getException().getMessage());
    }
}
