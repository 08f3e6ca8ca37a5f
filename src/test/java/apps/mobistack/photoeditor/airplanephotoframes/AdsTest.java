/*
 * Launches the app under Robolectric, against a BackendServer from TestSupport or with no server
 * at all, and checks what the ad container shows as text and which intents were started. Several
 * tests build their own AirplaneAdManager from a hand-made AdConfig, while the save test
 * reconfigures the static MainActivity.adManager before tapping save. AdStandIn failure switches
 * are set through static calls and reset after each test.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import ads.AdConfig;
import ads.ApiRequest;

import com.startapp.common.c.CookieHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import server.BackendServer;
import standin.AdStandIn;

/** Ads and the remote config: the fetch, AirplaneAdManager's rotation rules and fallbacks, and the cookies. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Without this a network made to fail in one test would keep failing in later ones.
     */
    @After
    public void loadsSucceedAgain() {
        AdStandIn.setFailing(AdStandIn.ADMOB, false);
        AdStandIn.setFailing(AdStandIn.STARTAPP, false);
    }

    static String shown(LinearLayout container) {
        // Idling first lets posted ad loads add their views; the texts are joined with '|', e.g.
        // AdChoices|Facebook icon ad|Facebook native ad.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        TestSupport.texts(container, texts);
        return String.join("|", texts);
    }

    @Test
    public void mainAppliesTheServersConfigShowsABannerAndListsThePromotedApps() throws Exception {
        BackendServer server = TestSupport.startServer();
        try {
            MainActivity main = TestSupport.launch();
            // The config of the manager MainActivity created, filled from the server's answer.
            AdConfig config = MainActivity.adManager.config;
            assertTrue(config.getAdmobActive() && config.getFbActive() && config.getStartappActive());
            // The banner comes after LoadRemoteTask, so the looper is idled until it shows, for up
            // to 5000 ms.
            TestSupport.idleUntil(() -> shown(main.llAds).equals("AdMob banner ad"), 5000);

            ListView apps = main.findViewById(R.id.appsList);
            assertEquals(3, apps.getCount());
            // Tapping the second of the three apps starts a VIEW intent for its URL.
            TestSupport.tap(apps, 1);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("https://example.com/apps/ocean-frames", open.getDataString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheServerDownEveryNetworkStaysOff() throws Exception {
        // No server runs here, so the fetches fail.
        MainActivity main = TestSupport.launch();
        AdConfig config = MainActivity.adManager.config;
        assertFalse(config.getAdmobActive() || config.getFbActive() || config.getStartappActive());
        // Gives the background task time before shown idles the looper and the checks run.
        Thread.sleep(100);
        assertEquals("", shown(main.llAds));
        assertEquals(0, ((ListView) main.findViewById(R.id.appsList)).getCount());
    }

    /**
     * Every network on with its banner enabled; no other ad format is set.
     */
    static AdConfig allNetworks() {
        AdConfig config = new AdConfig();
        config.setAdmobActive(true);
        config.setFbActive(true);
        config.setStartappActive(true);
        config.setAdmobBannerEnabled(true);
        config.setFbBannerEnabled(true);
        config.setStartappBannerEnabled(true);
        return config;
    }

    /**
     * A new manager on each call, so each starts with its own rotation state.
     */
    static AirplaneAdManager manager(MainActivity main, AdConfig config) {
        AirplaneAdManager manager = new AirplaneAdManager(main.getApplicationContext(), main);
        manager.applyConfig(config);
        return manager;
    }

    @Test
    public void bannersRotateAndAFailedLoadMovesToTheNextNetwork() {
        MainActivity main = TestSupport.launch();
        LinearLayout container = main.llAds;
        AirplaneAdManager ads = manager(main, allNetworks());

        // Each call moves on one network: AdMob, Facebook, then StartApp.
        ads.showNextBanner(container);
        assertEquals("AdMob banner ad", shown(container));
        ads.showNextBanner(container);
        assertEquals("Facebook banner ad", shown(container));
        ads.showNextBanner(container);
        assertEquals("StartApp banner ad", shown(container));

        AdStandIn.setFailing(AdStandIn.ADMOB, true);
        // The fourth call wraps back to AdMob, whose failed load hands over to Facebook.
        ads.showNextBanner(container);
        assertEquals("Facebook banner ad", shown(container));

        AdConfig onlyStartApp = new AdConfig();
        onlyStartApp.setStartappActive(true);
        onlyStartApp.setStartappBannerEnabled(true);
        AirplaneAdManager single = manager(main, onlyStartApp);
        // With one network, the rotation lands on StartApp each time.
        single.showNextBanner(container);
        single.showNextBanner(container);
        assertEquals("StartApp banner ad", shown(container));
    }

    @Test
    public void dialogAdsAreNativeThenFallBackToARectangleThenABanner() {
        MainActivity main = TestSupport.launch();
        LinearLayout container = main.llAds;
        AdConfig config = allNetworks();
        config.setFbNativeEnabled(true);
        AirplaneAdManager ads = manager(main, config);
        // With Facebook native on, the native ad shows with its AdChoices and icon views.
        ads.showNextNativeAd(container);
        assertTrue(shown(container).startsWith("AdChoices|Facebook icon ad|Facebook native ad"));

        config = allNetworks();
        config.setStartappMrectEnabled(true);
        // Without native but with StartApp's rectangle, the rectangle shows.
        manager(main, config).showNextNativeAd(container);
        assertEquals("StartApp rectangle ad", shown(container));

        // With neither, the fallback is a banner, here AdMob's.
        manager(main, allNetworks()).showNextNativeAd(container);
        assertEquals("AdMob banner ad", shown(container));
    }

    @Test
    public void interstitialsShowTheCurrentNetworkAndLoadTheNext() {
        MainActivity main = TestSupport.launch();
        AdConfig config = new AdConfig();
        config.setAdmobActive(true);
        config.setFbActive(true);
        config.setAdmobInterEnabled(true);
        config.setFbInterEnabled(true);
        AirplaneAdManager ads = manager(main, config);
        // Lets the first interstitial finish loading before it is shown.
        shadowOf(Looper.getMainLooper()).idle();

        ads.showInterstitial();
        Intent first = shadowOf(TestSupport.app()).getNextStartedActivity();
        assertEquals(AdStandIn.ADMOB, first.getStringExtra("network"));
        shadowOf(Looper.getMainLooper()).idle();

        ads.showInterstitial();
        assertEquals(AdStandIn.FACEBOOK, shadowOf(TestSupport.app()).getNextStartedActivity().getStringExtra("network"));
    }

    @Test
    public void whenStartAppFailsASaveShowsOnlyTheLoadedInterstitial() throws Exception {
        FramesActivity editor = TestSupport.openEditor();
        AdConfig config = new AdConfig();
        config.setFbActive(true);
        config.setStartappActive(true);
        config.setFbInterEnabled(true);
        config.setStartappInterEnabled(true);
        // Set before applyConfig so StartApp's load fails from the start.
        AdStandIn.setFailing(AdStandIn.STARTAPP, true);
        MainActivity.adManager.applyConfig(config);
        shadowOf(Looper.getMainLooper()).idle();

        // Facebook's interstitial shows; StartApp's load fails and its retry shows nothing.
        editor.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        // Drains every started intent, keeping only ad screens, which carry a "network" extra.
        for (Intent started; (started = shadowOf(TestSupport.app()).getNextStartedActivity()) != null; ) {
            if (started.hasExtra("network")) shown.add(started.getStringExtra("network"));
        }
        assertEquals(Arrays.asList(AdStandIn.FACEBOOK), shown);
    }

    @Test
    public void cookiesAreStoredSentBackAsOneHeaderAndOutliveTheProcess() throws Exception {
        BackendServer server = TestSupport.startServer();
        try {
            // A fresh CookieManager whose store is loaded from SharedPreferences.
            CookieHelper.init(TestSupport.app());
            String url = TestSupport.app().getString(R.string.ads_url);
            HashMap<String, String> params = new HashMap<>();
            params.put("app_package", "apps.mobistack.photoeditor.airplanephotoframes");

            assertTrue(new ApiRequest().sendRequest(url, params).contains("\"success\":1"));
            // The same cookies, set again from another URL of the site, replace the kept ones.
            new ApiRequest().sendRequest(TestSupport.app().getString(R.string.apps_url), params);
            String header = server.lastCookieHeader();
            // Both cookies come back in one Cookie header, joined with "; " in either order.
            assertTrue(header, header.matches("(session=[-0-9a-f]+; visits=1|visits=1; session=[-0-9a-f]+)"));
            new ApiRequest().sendRequest(url, params);

            // A new start reads the cookies kept in SharedPreferences.
            CookieHelper.init(TestSupport.app());
            // visits=3 and the session from before the new start show that both cookies came back.
            new ApiRequest().sendRequest(url, params);
            assertTrue(server.lastCookieHeader(), server.lastCookieHeader().contains("visits=3"));
            // The regex keeps only the session pair, e.g. "visits=1; session=ab-12" gives
            // "session=ab-12".
            assertTrue(server.lastCookieHeader().contains(header.replaceAll(".*(session=[-0-9a-f]+).*", "$1")));
        } finally {
            server.stop();
        }
    }
}
