/*
 * Drives DemoActivity end to end under Robolectric. Each test serves an ad file from a
 * StandInAdServer and points InterstitialLoader at it through a system property. It then clicks
 * the button and turns the main looper until the background HTTP work has posted its results.
 * Helpers reach InterstitialLoader's private controller by reflection and search view trees for
 * widgets. tearDown undoes the activity, the server and the property so that tests stay
 * independent.
 */
package com.renlanix.interstitialloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import com.elrilor.ad.mobile.sdk.OXMAdBrowser;
import com.elrilor.ad.mobile.sdk.controllers.OXMAdInterstitialController;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAd;
import com.elrilor.ad.mobile.sdk.interfaces.OXMAdBannerView;
import com.elrilor.ad.mobile.sdk.models.OXMAdImpl;
import com.elrilor.ad.mobile.sdk.views.OXMAdViewFactory;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** DemoActivity's button against the stand-in ad server (stubs/), then OXMAdBrowser. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityRobolectricTest {
    /**
     * Gives each test a fresh directory, removed after it, for answers written on the fly.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private StandInAdServer server;
    private ActivityController<DemoActivity> demo;

    /**
     * The server is started before the property is set, so InterstitialLoader reads the live
     * server's domain. Tests that never call this leave server null.
     */
    private void startServer(Path adFile) throws Exception {
        server = new StandInAdServer(adFile, 0);
        server.start();
        System.setProperty(InterstitialLoader.DOMAIN_PROPERTY, server.getDomain());
    }

    @After
    public void tearDown() {
        // Each step has its guard because one test builds its demo without a server, and another
        // sets demo to null as it goes.
        if (demo != null) demo.pause().stop().destroy();
        if (server != null) server.stop();
        // Cleared in every case, so no later test inherits this server's domain.
        System.clearProperty(InterstitialLoader.DOMAIN_PROPERTY);
    }

    private DemoActivity startDemoAndClick() {
        // setup() creates, starts, resumes and shows the activity, so the button exists before the
        // click.
        demo = Robolectric.buildActivity(DemoActivity.class).setup();
        demo.get().findViewById(R.id.button1).performClick();
        return demo.get();
    }

    /** Runs the main looper until the condition holds: the SDK's HTTP calls run on background threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten-second deadline: the assertion fails the test at the first check made past it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping lets the worker threads progress; idling then runs whatever they posted to
            // the main looper, such as onPostExecute.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static OXMAdInterstitialController controller(DemoActivity activity) throws Exception {
        // interstitialController is private to InterstitialLoader, and iLoader is the activity's
        // loader.
        Field field = InterstitialLoader.class.getDeclaredField("interstitialController");
        field.setAccessible(true);
        return (OXMAdInterstitialController) field.get(activity.iLoader);
    }

    private static OXMAdBannerView loadedView(DemoActivity activity) throws Exception {
        // The failure test shows this view staying null after a failed request, so reaching here
        // means an ad arrived.
        waitFor(() -> {
            try {
                return controller(activity).getAdBannerView() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return controller(activity).getAdBannerView();
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A null text matches any view of the type. Otherwise the view is cast to TextView, so
        // pass text only for TextView types such as Button.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        // Searches depth-first in child order and returns the first match; for a view that is not
        // a group, the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static long logged(String message) {
        // Counts exact message matches under the InterstitialLoader tag, so a callback logged
        // twice shows as 2.
        return ShadowLog.getLogsForTag("InterstitialLoader").stream().filter(l -> l.msg.equals(message)).count();
    }

    /** Click, ad request, page loaded (Robolectric's WebView leaves that to the test): OXMAdBrowser shows the ad. */
    private ActivityController<OXMAdBrowser> showInterstitial() throws Exception {
        DemoActivity activity = startDemoAndClick();
        // The ad view's first child is the WebView that holds the page.
        WebView page = (WebView) ((ViewGroup) loadedView(activity)).getChildAt(0);
        // Nothing has started yet: the interstitial opens only after the onPageFinished call
        // below.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowWebView shadowPage = shadowOf(page);
        // Calls the client's onPageFinished by hand, with the last URL the page loaded.
        shadowPage.getWebViewClient().onPageFinished(page, shadowPage.getLastLoadedUrl());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OXMAdBrowser.class.getName(), intent.getComponent().getClassName());
        // The ad reaches OXMAdBrowser as a Serializable extra named "Ad"; 1001 is the id that
        // stubs/ad.json serves.
        assertEquals("1001", ((OXMAd) intent.getSerializableExtra("Ad")).getAdId());
        // The returned controller owns the browser activity, and the caller must destroy it.
        return Robolectric.buildActivity(OXMAdBrowser.class, intent).setup();
    }

    @Test
    public void clickLoadsAdFromServerAndShowsItUntilClosed() throws Exception {
        startServer(Paths.get("stubs/ad.json"));
        ActivityController<OXMAdBrowser> browser = showInterstitial();
        // the default 320x470dp portrait screen takes the 320x480 portrait unit
        assertTrue(server.getRequests().get(0), server.getRequests().get(0).startsWith("/ad?auid=291167&af=3%2C4&sp=Android&cnt="));
        WebView shown = find(browser.get().getWindow().getDecorView(), WebView.class, null);
        // The view writes the markup to a file named after the ad id and loads that file, as the
        // last test shows.
        assertTrue(shadowOf(shown).getLastLoadedUrl().endsWith("/1001.html"));
        waitFor(() -> server.getRequests().contains("/imp?c=1001")); // shown: its impression is counted

        // Close is found by its label, so changing the button text breaks this lookup.
        find(browser.get().getWindow().getDecorView(), Button.class, "Close").performClick();
        assertTrue(browser.get().isFinishing());
        browser.pause().stop().destroy();
        // After destroy, the unload callback has been logged exactly once.
        assertEquals(1, logged("++adControllerInterstitialDidUnloadAd()"));
    }

    @Test
    public void clickInAdIsTrackedAndOpensItsTargetInTheBrowser() throws Exception {
        startServer(Paths.get("stubs/ad.json"));
        ActivityController<OXMAdBrowser> interstitial = showInterstitial();
        WebView shown = find(interstitial.get().getWindow().getDecorView(), WebView.class, null);
        // A click URL for ad 1001 whose to= target is the landing page.
        String click = server.getBaseUrl() + "/click?c=1001&to=" + server.getBaseUrl() + "/landing";
        // true means the client takes over this navigation instead of loading the URL in the ad's
        // WebView.
        assertTrue(shadowOf(shown).getWebViewClient().shouldOverrideUrlLoading(shown, click));

        // The click is resolved on a background thread, so the test waits until the browser intent
        // has been posted.
        waitFor(() -> shadowOf(interstitial.get()).peekNextStartedActivity() != null);
        // The click URL itself reached the server, which is how the click is counted.
        assertTrue(server.getRequests().contains(click.substring(server.getBaseUrl().length())));
        assertTrue(interstitial.get().isFinishing()); // the in-app browser takes its place
        Intent intent = shadowOf(interstitial.get()).getNextStartedActivity();
        // The browser receives the resolved landing URL under "AdUrl", not the click URL.
        assertEquals(server.getBaseUrl() + "/landing", intent.getStringExtra("AdUrl"));
        ActivityController<OXMAdBrowser> browser = Robolectric.buildActivity(OXMAdBrowser.class, intent).setup();
        WebView landing = find(browser.get().getWindow().getDecorView(), WebView.class, null);
        assertEquals(server.getBaseUrl() + "/landing", shadowOf(landing).getLastLoadedUrl());

        interstitial.pause().stop().destroy();
        browser.pause().stop().destroy();
        // Both activities are destroyed, yet the unload callback is logged once.
        assertEquals(1, logged("++adControllerInterstitialDidUnloadAd()"));
    }

    @Test
    public void failedRequestReachesListenerAsErrorAndStartsNothing() throws Exception {
        // A body that holds no ad, written to a fresh file, makes the first request fail.
        File badAnswer = tmp.newFile();
        Files.write(badAnswer.toPath(), "no ad today".getBytes(StandardCharsets.UTF_8));
        startServer(badAnswer.toPath());
        DemoActivity activity = startDemoAndClick();
        waitFor(() -> logged("++adControllerDidFailToReceiveAdWithError()") == 1);

        server.stop(); // server down
        // With the server down, the second click fails when it connects, which is the other
        // failure path.
        activity.findViewById(R.id.button1).performClick();
        waitFor(() -> logged("++adControllerDidFailToReceiveAdWithError()") == 2);
        // Neither failure makes a view or starts an activity.
        assertNull(controller(activity).getAdBannerView());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adUnitIdFollowsScreenSizeAndOrientation() throws Exception {
        startServer(Paths.get("stubs/ad.json"));
        // Each case gives the screen qualifiers and then the ad unit id the request must carry.
        String[][] cases = {
            {"w320dp-h480dp-port", "291167"},
            {"w480dp-h320dp-land", "319659"},
            {"w720dp-h1280dp-port", "298801"}, // passes the 480x800 tier
            {"w800dp-h480dp-land", "319659"},  // the 800x480 tier asks for h >= 800
            {"w1280dp-h720dp-land", "319666"},
        };
        for (String[] c : cases) {
            // mdpi fixes the density at 1, so sizes in dp equal sizes in pixels.
            RuntimeEnvironment.setQualifiers(c[0] + "-mdpi");
            // The server keeps every request across the loop, so each round looks only at what
            // follows this count.
            int before = server.getRequests().size();
            startDemoAndClick();
            waitFor(() -> server.getRequests().size() > before);
            assertTrue(c[0], server.getRequests().get(before).startsWith("/ad?auid=" + c[1] + "&"));
            // Destroyed and set to null each round, so the next start is fresh and tearDown skips
            // it.
            demo.pause().stop().destroy();
            demo = null;
        }
    }

    @Test
    public void adViewWrapsHtmlWithoutImpressionUrlAndAddsMraidScriptForMraidAds() throws Exception {
        // No server and no click here: the view is given an OXMAdImpl directly.
        demo = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity activity = demo.get();
        OXMAdBannerView view = OXMAdViewFactory.getInstance()
                .createNewView(activity, "interstitial", null, OXMAdViewFactory.OXMViewOrientation.PORTRAIT);
        // The impression URL also appears in the markup, as an img src.
        view.setAd(new OXMAdImpl("7", "<p>ad</p><img src='http://t/imp'>", 320, 480, "http://t/imp", "http://t/click"));
        view.loadAd();
        File file = activity.getFileStreamPath("7.html");
        assertEquals("file://" + file.getPath(), shadowOf((WebView) ((ViewGroup) view).getChildAt(0)).getLastLoadedUrl());
        String page = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // A plain ad gets an empty script in the head, and its img src that matched the impression
        // URL is emptied.
        assertTrue(page, page.startsWith("<html><head><script type='text/javascript'></script>"));
        assertTrue(page, page.endsWith("<body style='margin: 0; padding: 0;'><p>ad</p><img src=''></body></html>"));

        // Markup that references mraid.js, with null tracking URLs.
        view.setAd(new OXMAdImpl("8", "<script src='mraid.js'></script><p>ad</p>", 320, 480, null, null));
        view.loadAd();
        page = new String(Files.readAllBytes(activity.getFileStreamPath("8.html").toPath()), StandardCharsets.UTF_8);
        // An MRAID ad gets a script in the head that defines window.mraid.
        assertTrue(page, page.startsWith("<html><head><script type='text/javascript'>(function() {"));
        assertTrue(page, page.contains("window.mraid = {"));
    }
}
