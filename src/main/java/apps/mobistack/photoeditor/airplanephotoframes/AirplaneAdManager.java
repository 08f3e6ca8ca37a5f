/*
 * Rotates banner, medium-rectangle, native and interstitial ads among AdMob, Facebook and
 * StartApp, and moves on to another network when a load fails. Each format keeps a step field
 * whose value picks the network. applyConfig seeds these fields from the config's enabled flags.
 * Each show-next method then places the current network's ad and immediately advances the step to
 * the next active, enabled network, so a later failure callback calling the same method lands on a
 * different network. Native requests fall through to medium rectangles and those to banners when
 * no network for the format qualifies. applyConfig must run first, since most methods read config.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import ads.AdConfig;
import apps.mobistack.photoeditor.airplanephotoframes.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds one ad object per network and format; each show or load call replaces the previous one.
 */
public class AirplaneAdManager
{
    /*START COUNT*/
    int minAge = 18, maxAge = 35;
    /**
     * Step values: 0 means no network chosen yet, 1 AdMob, 2 Facebook, 3 StartApp.
     */
    int fillerStep1 = 0, fillerStep2 = 0, fillerStep3 = 0, bannerStep = 0, interstitialStep = 0,
            nativeStep = 0, mrecStep = 0;

    /**
     * Used for AdMob views, Facebook banners and interstitials, toasts and display density.
     */
    Context context;
    /**
     * Used where the StartApp SDK and the Facebook native views are built.
     */
    Activity activity;
    public AdConfig config;
    /**
     * Picked once per instance and passed only to the StartApp preferences in initStartApp.
     */
    int randomAge;

    /* ****************** ADMOB ****************** */
    private InterstitialAd adMobInterstitial;
    /**
     * Shared by the smart banner and the medium rectangle, so showing one replaces the reference
     * to the other.
     */
    private AdView adMobBanner;

    /* ****************** StartApp ****************** */
    private StartAppNativeAd startAppNativeAd = null;
    /**
     * Survives between StartApp native loads; a load that returns no ads leaves the previous value
     * in place.
     */
    private NativeAdDetails nativeAdDetails = null;

    //Interstitial ad
    StartAppAd startAppInterstitial;

    /* ****************** FACEBOOK ****************** */
    com.facebook.ads.AdView facebookBanner;
    /**
     * Recreated by each loadFacebookInterstitial call, including the reload after a dismissal.
     */
    com.facebook.ads.InterstitialAd facebookInterstitial;
    NativeAd facebookNativeAd;
    /**
     * Last inflated Facebook native layout; the StartApp native path uses a local view instead.
     */
    LinearLayout nativeAdView;

    //Check Network
    ConnectionDetector networkChecker = null;

    /**
     * Leaves config null, so applyConfig has to be called before any show or load method.
     */
    public AirplaneAdManager(Context context, Activity activity)
    {
        this.context = context;
        this.activity = activity;

        Random r = new Random();
        // nextInt(35 - 18 + 1) returns 0..17, so randomAge lies in 18..35 inclusive; for example,
        // 7 gives 25.
        randomAge = r.nextInt(maxAge - minAge + 1) + minAge;

        networkChecker = new ConnectionDetector(context);
    }


    /* ****************** AD SETTER ****************** */
    public void applyConfig(AdConfig config)
    {
        this.config = config;

        // SDKs are initialised only for networks marked active, and before the steps are seeded,
        // so loadInterstitial below finds them ready.
        if(this.config.getAdmobActive()) this.initAdMob();
        if(this.config.getStartappActive()) this.initStartApp();

        // Each format takes the first enabled network in the order AdMob, Facebook, StartApp. The
        // == 0 guard stops a later assignment from overriding an earlier one, and also keeps steps
        // from a previous applyConfig call. Example: AdMob banner off and Facebook banner on gives
        // bannerStep 2, and the StartApp line keeps 2. Seeding checks only the enabled flags; the
        // show methods also require the network's active flag.
        bannerStep      = bannerStep        == 0 && config.getAdmobBannerEnabled()  ? 1 : bannerStep;
        interstitialStep= interstitialStep  == 0 && config.getAdmobInterEnabled()   ? 1 : interstitialStep;
        mrecStep        = mrecStep          == 0 && config.getAdmobMrectEnabled()   ? 1 : mrecStep;

        bannerStep      = bannerStep        == 0 && config.getFbBannerEnabled()     ? 2 : bannerStep;
        interstitialStep= interstitialStep  == 0 && config.getFbInterEnabled()      ? 2 : interstitialStep;
        mrecStep        = mrecStep          == 0 && config.getFbMrectEnabled()      ? 2 : mrecStep;
        // Native ads have no AdMob option, so nativeStep ends as 0, 2 or 3.
        nativeStep      = nativeStep        == 0 && config.getFbNativeEnabled()     ? 2 : nativeStep;

        bannerStep      = bannerStep        == 0 && config.getStartappBannerEnabled()   ? 3 : bannerStep;
        interstitialStep= interstitialStep  == 0 && config.getStartappInterEnabled()    ? 3 : interstitialStep;
        mrecStep        = mrecStep          == 0 && config.getStartappMrectEnabled()    ? 3 : mrecStep;
        nativeStep      = nativeStep        == 0 && config.getStartappNativeEnabled()   ? 3 : nativeStep;

        // Preloads an interstitial for the network just chosen, so the first showInterstitial can
        // find it ready.
        this.loadInterstitial();
    }

    /* ****************** AD INITIALIZER ****************** */
    public void initAdMob()
    {
        // Called from applyConfig after config is assigned, because it reads the AdMob app id from
        // config.
        MobileAds.initialize(this.context, config.getAdmobAppId());
    }

    /**
     * Replaces the container's content with an AdMob 300x250 ad built with the banner unit id. A
     * load failure hands the same container to showNextMrec.
     */
    public void showAdMobRectangle(final LinearLayout container)
    {
        container.removeAllViews();

        adMobBanner = new AdView(context);
        adMobBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adMobBanner.setAdUnitId(config.getAdmobBannerId());
        AdRequest adRequest = new AdRequest.Builder().build();

        final float scale = context.getResources().getDisplayMetrics().density;
        // Converts 300x250 dp to pixels, rounding to the nearest pixel; at density 1.5, 300 * 1.5
        // + 0.5 = 450.5 becomes 450 and 250 * 1.5 + 0.5 = 375.5 becomes 375.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (300 * scale + 0.5f), (int) (250 * scale + 0.5f));
        container.addView(adMobBanner, llp);
        adMobBanner.loadAd(adRequest);
        adMobBanner.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // When called through showNextMrec, mrecStep has already advanced, so this retry
                // goes to the next rectangle network.
                showNextMrec(container);
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdLoaded()
            {
            }
        });
    }

    /**
     * Same as the rectangle path but uses an adaptive smart banner sized by the view itself, with
     * failures routed to showNextBanner.
     */
    public void showAdMobBanner(final LinearLayout container)
    {
        container.removeAllViews();

        adMobBanner = new AdView(context);
        adMobBanner.setAdSize(AdSize.SMART_BANNER);
        adMobBanner.setAdUnitId(config.getAdmobBannerId());
        AdRequest adRequest = new AdRequest.Builder().build();

        adMobBanner.loadAd(adRequest);
        container.addView(adMobBanner);

        adMobBanner.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // bannerStep was advanced right after this banner was requested, so the retry
                // picks another network.
                showNextBanner(container);
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdLoaded()
            {
            }
        });
    }

    /**
     * Builds a fresh AdMob interstitial and starts loading it; showInterstitial later shows it
     * only if isLoaded reports true.
     */
    public void loadAdMobInterstitial()
    {
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(config.getAdmobInterId());
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        adMobInterstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // A failed AdMob interstitial only shows a toast; no other network is tried here.
                Toast.makeText(context, "AdMob inter Failed Loaded ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdOpened()
            {
            }

            @Override
            public void onAdLoaded()
            {
            }
        });
    }

    public void showFacebookBanner(final LinearLayout container)
    {
        container.removeAllViews();

        // Facebook banner 50 dp high, added with the container's default layout params.
        facebookBanner = new com.facebook.ads.AdView(context, config.getFbBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        container.addView(facebookBanner);
        facebookBanner.loadAd();
        facebookBanner.setAdListener(new com.facebook.ads.AdListener()
        {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError)
            {
                // Retries through showNextBanner, whose step already points past Facebook when the
                // banner was placed by it.
                showNextBanner(container);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad)
            {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad)
            {

            }
        });
    }

    public void showFacebookRectangle(final LinearLayout container)
    {
        container.removeAllViews();
        // Uses the Facebook rectangle placement id with a 250 dp high size, sized to 300x250 dp in
        // the container as in the AdMob rectangle.
        facebookBanner = new com.facebook.ads.AdView(context, config.getFbMrectId(), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

        final float scale = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (300 * scale + 0.5f), (int) (250 * scale + 0.5f));
        container.addView(facebookBanner, llp);
        facebookBanner.loadAd();
        facebookBanner.setAdListener(new com.facebook.ads.AdListener()
        {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError)
            {
                // Falls back to the next rectangle network, or to a banner if none qualifies.
                showNextMrec(container);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad)
            {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad)
            {

            }
        });
    }

    /**
     * Listener is attached before loadAd so no callback is missed.
     */
    public void loadFacebookInterstitial()
    {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, config.getFbInterId());

        facebookInterstitial.setAdListener(new InterstitialAdListener()
        {
            // After the user closes the ad, another Facebook interstitial is loaded, whatever
            // interstitialStep now holds.
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) { loadFacebookInterstitial(); }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {}

            // On a load error this calls showInterstitial, which shows whatever the current step
            // points to and advances the rotation.
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) { showInterstitial(); }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {}

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {}

        });

        facebookInterstitial.loadAd();
    }

    /**
     * Clears the container, requests a Facebook native ad and builds its view only when the load
     * callback fires.
     */
    public void showFacebookNativeAd(final LinearLayout container)
    {
        container.removeAllViews();

        // Replacing the field makes callbacks from any earlier native ad fail the identity check
        // in onAdLoaded.
        facebookNativeAd = new NativeAd(context, config.getFbNativeId());

        facebookNativeAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {}

            // A load error triggers no fallback here; only an exception while building the view
            // below calls showNextNativeAd.
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(final com.facebook.ads.Ad ad)
            {
                // Ignores callbacks for any ad other than the one this manager currently holds.
                if (facebookNativeAd == null || facebookNativeAd != ad)
                {
                    return;
                }

                try
                {
                    // Clears any earlier view registration before this ad is bound to a new
                    // layout.
                    facebookNativeAd.unregisterView();

                    // Add the AdChoices icon
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflated with attachToRoot false so the container's layout params apply,
                    // then added explicitly on the next line.
                    nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout, container, false);
                    container.addView(nativeAdView);
                    LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, facebookNativeAd, true);
                    // Index 0 places the AdChoices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    LinearLayout mNativeAdIconView =(LinearLayout) nativeAdView.findViewById(R.id.native_ad_icon_layout);
                    AdIconView mNativeAdIcon = new AdIconView(activity);
                    mNativeAdIconView.addView(mNativeAdIcon);

                    TextView mNativeAdTitle   = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                    LinearLayout mNativeAdMedia  = (LinearLayout) nativeAdView.findViewById(R.id.native_ad_media_layout);
                    TextView mNativeAdSocialContext, mNativeAdBody;
                    mNativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                    mNativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);

                    Button   mNativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                    // The media slot is made visible and given a MediaView, which
                    // registerViewForInteraction fills with the ad's main media.
                    mNativeAdMedia.setVisibility(View.VISIBLE);
                    MediaView mNativeAdIconMedia = new MediaView(activity);
                    mNativeAdMedia.addView(mNativeAdIconMedia);

                    // Setting the Text
                    mNativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
                    mNativeAdBody.setText(facebookNativeAd.getAdBodyText());
                    mNativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    mNativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    mNativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());

                    // Register the Title and Calltoaction to the FBInterface so that we can handle the clicks once the nativeAd is loaded.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(mNativeAdTitle);
                    clickableViews.add(mNativeAdCallToAction);
                    // Binds the ad to the layout, filling the media and icon views, and makes only
                    // the title and button clickable.
                    facebookNativeAd.registerViewForInteraction(nativeAdView, mNativeAdIconMedia, mNativeAdIcon, clickableViews);
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any failure while building the view (for example a missing layout id) moves
                    // on to the next native network.
                    showNextNativeAd(container);
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {}

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {}
        });

        // initiate a request to load an ad
        facebookNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Sets StartApp targeting from randomAge, then initialises the SDK with the app id and the
     * return-ads flag from config.
     */
    public void initStartApp()
    {
        SDKAdPreferences prefs = new SDKAdPreferences();
        prefs.setAge(randomAge);
        // Gender follows the parity of randomAge: 24 gives FEMALE, 25 gives MALE.
        if (randomAge % 2 == 0) prefs.setGender(SDKAdPreferences.Gender.FEMALE);
        else prefs.setGender(SDKAdPreferences.Gender.MALE);

        StartAppSDK.init(activity, config.getStartappAppId(), prefs, config.getReturnAds());

        // The StartApp splash stays enabled unless config turns splash ads off.
        if(!config.getSplashAds()) StartAppAd.disableSplash();

        // Automatic interstitials run only when both the auto flag and StartApp interstitials are
        // enabled; otherwise they are switched off explicitly.
        if(config.getAutoInter() && config.getStartappInterEnabled()) StartAppAd.enableAutoInterstitial();
        else StartAppAd.disableAutoInterstitial();
    }

    public void loadStartAppInterstitial()
    {
        // A new StartAppAd is created on each load, so showInterstitial always shows the most
        // recent one.
        startAppInterstitial = new StartAppAd(activity);
        startAppInterstitial.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad ad) {}

            // On failure the rotation is driven on by showInterstitial instead of retrying
            // StartApp.
            @Override
            public void onFailedToReceiveAd(Ad ad) { showInterstitial(); }
        });
    }

    /**
     * Unlike the banner path there is no connectivity check; the Mrec view is added at 300x250 dp
     * and reports failures to showNextMrec.
     */
    public void showStartAppMrec(final LinearLayout container)
    {
        container.removeAllViews();

        Mrec startAppAd = new Mrec(activity, new BannerListener()
        {
            @Override
            public void onReceiveAd(View view) {}

            @Override
            public void onFailedToReceiveAd(View view) {showNextMrec(container);}

            @Override
            public void onClick(View view) {}
        });

        final float scale = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) (300 * scale + 0.5f), (int) (250 * scale + 0.5f));
        container.addView(startAppAd, llp);
    }

    public void showStartAppBanner(final LinearLayout container)
    {
        try
        {
            // Offline, the container is not cleared, so any earlier ad view stays visible.
            if(networkChecker.isConnected())
            {
                container.removeAllViews();
                Banner startAppAd = new Banner(activity, new BannerListener()
                {
                    @Override
                    public void onReceiveAd(View view) {}

                    @Override
                    public void onFailedToReceiveAd(View view) {showNextBanner(container);}

                    @Override
                    public void onClick(View view) {}
                });

                // Banner spans the container's width and takes its own height.
                container.addView(startAppAd, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showStartAppNativeAd(final LinearLayout container)
    {
        container.removeAllViews();

        // The listener is built before the request so it can capture the container for both
        // rendering and fallback.
        AdEventListener adListener = new AdEventListener()
        {
            @Override
            public void onReceiveAd(Ad arg0)
            {
                try
                {
                    ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();
                    // An empty list leaves nativeAdDetails unchanged, so an ad from an earlier
                    // load may be shown again; if it is still null, nothing is drawn.
                    if (ads.size() > 0)
                    {
                        nativeAdDetails = ads.get(0);
                    }

                    if (nativeAdDetails != null)
                    {
                        // The impression is reported before the view is built, so it is counted
                        // even if building fails below.
                        nativeAdDetails.sendImpression(context);

                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Reuses the Facebook native layout; this local view is separate from the
                        // nativeAdView field.
                        LinearLayout nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout, container, false);
                        container.addView(nativeAdView);

                        LinearLayout mNativeAdIconView = (LinearLayout) nativeAdView.findViewById(R.id.native_ad_icon_layout);
                        ImageView mNativeAdIcon = new ImageView(activity);
                        mNativeAdIconView.addView(mNativeAdIcon);

                        LinearLayout mNativeAdMedia    = (LinearLayout) nativeAdView.findViewById(R.id.native_ad_media_layout);
                        TextView mNativeAdTitle   = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                        TextView mNativeAdSocialContext      = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                        Button mNativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                        // The secondary bitmap fills the icon slot and the primary bitmap the
                        // media slot.
                        mNativeAdIcon.setImageBitmap(nativeAdDetails.getSecondaryImageBitmap());

                        ImageView mNativeAdIconMedia = new ImageView(activity);
                        mNativeAdMedia.setVisibility(View.VISIBLE);
                        mNativeAdIconMedia.setImageBitmap(nativeAdDetails.getImageBitmap());
                        mNativeAdMedia.addView(mNativeAdIconMedia);

                        mNativeAdTitle.setText(nativeAdDetails.getTitle());
                        // The description goes into the social-context view; the body view of the
                        // layout is left unset.
                        mNativeAdSocialContext.setText(nativeAdDetails.getDescription());
                        mNativeAdCallToAction.setText("Install");

                        mNativeAdCallToAction.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // Reads the field at click time, so the click is reported for
                                // whatever ad the field holds then.
                                if (nativeAdDetails != null)
                                {
                                    nativeAdDetails.sendClick(context);
                                }
                            }
                        });

                        // A click anywhere on the ad view is reported the same way as the button.
                        nativeAdView.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (nativeAdDetails != null)
                                {
                                    nativeAdDetails.sendClick(context);
                                }
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // A rendering exception moves on to the next native network, as a load failure
                    // does.
                    showNextNativeAd(container);
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0)
            {
                showNextNativeAd(container);
            }
        };

        startAppNativeAd = new StartAppNativeAd(context);
        // Requests a single ad with bitmaps downloaded automatically, so the bitmap getters used
        // above return images.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(4)
                .setSecondaryImageSize(2), adListener);
    }


    /**
     * Shows a banner from the network in bannerStep, then rotates. From each network the next
     * choice is tried in cyclic order, and the step stays put when neither other network is active
     * and enabled. Example: with bannerStep 1, Facebook inactive and StartApp banners on, AdMob is
     * shown and the step becomes 3; the next call shows StartApp and returns to 1.
     */
    public void showNextBanner(LinearLayout container)
    {
        try
        {
            // Offline, nothing is shown and the step does not move.
            if(networkChecker.isConnected())
            {
                if(config.getAdmobActive() && bannerStep == 1 && config.getAdmobBannerEnabled())
                {
                    showAdMobBanner(container);
                    // The step advances as soon as the request starts, before the outcome is
                    // known, which is why failure callbacks reach a different network.
                    bannerStep = (config.getFbActive()          && bannerStep == 1 && config.getFbBannerEnabled())       ? 2 : bannerStep;
                    bannerStep = (config.getStartappActive()    && bannerStep == 1 && config.getStartappBannerEnabled()) ? 3 : bannerStep;
                    bannerStep = (config.getAdmobActive()       && bannerStep == 1 && config.getAdmobBannerEnabled())    ? 1 : bannerStep;
                }
                else if(config.getFbActive() && bannerStep == 2 && config.getFbBannerEnabled())
                {
                    showFacebookBanner(container);
                    bannerStep = (config.getStartappActive()    && bannerStep == 2 && config.getStartappBannerEnabled()) ? 3 : bannerStep;
                    bannerStep = (config.getAdmobActive()       && bannerStep == 2 && config.getAdmobBannerEnabled()   ) ? 1 : bannerStep;
                    bannerStep = (config.getFbActive()          && bannerStep == 2 && config.getFbBannerEnabled()      ) ? 2 : bannerStep;
                }
                else if(config.getStartappActive() && bannerStep == 3 && config.getStartappBannerEnabled())
                {
                    showStartAppBanner(container);
                    bannerStep = (config.getAdmobActive()       && bannerStep == 3 && config.getAdmobBannerEnabled()  ) ? 1 : bannerStep;
                    bannerStep = (config.getFbActive()          && bannerStep == 3 && config.getFbBannerEnabled()     ) ? 2 : bannerStep;
                    bannerStep = (config.getStartappActive()    && bannerStep == 3 && config.getStartappBannerEnabled()) ? 3 : bannerStep;
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions anywhere in the rotation are only printed; the container is left as it
            // was.
            e.printStackTrace();
        }
    }

    /**
     * Starts a load only for the network named by interstitialStep; with step 0, or that network
     * inactive or disabled, nothing loads.
     */
    public void loadInterstitial()
    {
        if(config.getAdmobActive() && config.getAdmobInterEnabled() && interstitialStep == 1) loadAdMobInterstitial();
        else if(config.getFbActive() && config.getFbInterEnabled() && interstitialStep == 2) loadFacebookInterstitial();
        else if(config.getStartappActive() && config.getStartappInterEnabled() && interstitialStep == 3) loadStartAppInterstitial();
    }

    /**
     * Shows the preloaded interstitial of the current network, advances interstitialStep in the
     * same cyclic way as banners and preloads the next network's interstitial.
     */
    public void showInterstitial()
    {
        try
        {
            if(networkChecker.isConnected())
            {
                // StartApp's automatic interstitials are paused while this method shows one, and
                // resumed at the end.
                if(config.getStartappActive() && config.getAutoInter() && config.getStartappInterEnabled())
                    StartAppAd.disableAutoInterstitial();

                if(config.getAdmobActive() && interstitialStep == 1 && config.getAdmobInterEnabled())
                {
                    // If the ad has not finished loading, nothing is shown, but the rotation still
                    // advances and a new load starts.
                    if (adMobInterstitial.isLoaded()) adMobInterstitial.show();
                    interstitialStep = (config.getFbActive()        && interstitialStep == 1 && config.getFbInterEnabled()   ) ? 2 : interstitialStep;
                    interstitialStep = (config.getStartappActive()  && interstitialStep == 1 && config.getStartappInterEnabled()) ? 3 : interstitialStep;
                    interstitialStep = (config.getAdmobActive()     && interstitialStep == 1 && config.getAdmobInterEnabled() ? 1 : interstitialStep);
                    // Preloads for the network just selected, so the ad is ready by the next call.
                    loadInterstitial();
                }
                else if(config.getFbActive() && interstitialStep == 2 && config.getFbInterEnabled())
                {
                    if (facebookInterstitial.isAdLoaded()) facebookInterstitial.show();
                    interstitialStep = (config.getStartappActive()  && interstitialStep == 2 && config.getStartappInterEnabled()) ? 3 : interstitialStep;
                    interstitialStep = (config.getAdmobActive()     && interstitialStep == 2 && config.getAdmobInterEnabled()) ? 1 : interstitialStep;
                    interstitialStep = (config.getFbActive()        && interstitialStep == 2 && config.getFbInterEnabled()) ? 2 : interstitialStep;
                    loadInterstitial();
                }
                else if(config.getStartappActive() && interstitialStep == 3 && config.getStartappInterEnabled())
                {
                    // The StartApp ad is shown without a loaded check; it relies on
                    // loadStartAppInterstitial having created startAppInterstitial earlier.
                    startAppInterstitial.showAd(activity);
                    interstitialStep = (config.getAdmobActive()     && interstitialStep == 3 && config.getAdmobInterEnabled()) ? 1 : interstitialStep;
                    interstitialStep = (config.getFbActive()        && interstitialStep == 3 && config.getFbInterEnabled()) ? 2 : interstitialStep;
                    interstitialStep = (config.getStartappActive()  && interstitialStep == 3 && config.getStartappInterEnabled()) ? 3 : interstitialStep;
                    loadInterstitial();
                }

                // Resumes the automatic interstitials paused at the start of this method.
                if(config.getStartappActive() && config.getAutoInter() && config.getStartappInterEnabled())
                    StartAppAd.enableAutoInterstitial();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same rotation as showNextBanner for 300x250 ads, but when the current step matches no
     * active, enabled network, a banner is shown in the same container instead.
     */
    public void showNextMrec(LinearLayout container)
    {
        try
        {
            if(networkChecker.isConnected())
            {
                if(config.getAdmobActive() && mrecStep == 1 && config.getAdmobMrectEnabled())
                {
                    showAdMobRectangle(container);
                    mrecStep = (config.getFbActive()        && mrecStep == 1 && config.getFbMrectEnabled()    )? 2 : mrecStep;
                    mrecStep = (config.getStartappActive()  && mrecStep == 1 && config.getStartappMrectEnabled() )? 3 : mrecStep;
                    mrecStep = (config.getAdmobActive()     && mrecStep == 1 && config.getAdmobMrectEnabled() )? 1 : mrecStep;
                }
                else if(config.getFbActive() && mrecStep == 2 && config.getFbMrectEnabled())
                {
                    showFacebookRectangle(container);
                    mrecStep = (config.getStartappActive()  && mrecStep == 2 && config.getStartappMrectEnabled() )? 3 : mrecStep;
                    mrecStep = (config.getAdmobActive()     && mrecStep == 2 && config.getAdmobMrectEnabled() )? 1 : mrecStep;
                    mrecStep = (config.getFbActive()        && mrecStep == 2 && config.getFbMrectEnabled()    )? 2 : mrecStep;
                }
                else if(config.getStartappActive() && mrecStep == 3 && config.getStartappMrectEnabled())
                {
                    showStartAppMrec(container);
                    mrecStep = (config.getAdmobActive()     && mrecStep == 3 && config.getAdmobMrectEnabled()   )? 1 : mrecStep;
                    mrecStep = (config.getFbActive()        && mrecStep == 3 && config.getFbMrectEnabled()      )? 2 : mrecStep;
                    mrecStep = (config.getStartappActive()  && mrecStep == 3 && config.getStartappMrectEnabled())? 3 : mrecStep;
                }
                else
                {
                    // This fallback also covers mrecStep 0, when applyConfig found no enabled
                    // rectangle network.
                    showNextBanner(container);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rotates native ads between Facebook (2) and StartApp (3); with no match it falls back to
     * showNextMrec, which may in turn fall back to a banner.
     */
    public void showNextNativeAd(LinearLayout container)
    {
        try
        {
            if(networkChecker.isConnected())
            {
                if(config.getFbActive() && nativeStep == 2 && config.getFbNativeEnabled())
                {
                    showFacebookNativeAd(container);
                    // With only two native networks, the step moves to StartApp when it qualifies
                    // and otherwise stays on Facebook.
                    nativeStep = (config.getStartappActive()  && nativeStep == 2 && config.getStartappNativeEnabled() ? 3 : nativeStep);
                    nativeStep = (config.getFbActive()        && nativeStep == 2 && config.getFbNativeEnabled() ? 2 : nativeStep);
                }
                else if(config.getStartappActive() && nativeStep == 3 && config.getStartappNativeEnabled())
                {
                    showStartAppNativeAd(container);
                    nativeStep = (config.getFbActive()        && nativeStep == 3 && config.getFbNativeEnabled() ? 2 : nativeStep);
                    nativeStep = (config.getStartappActive()  && nativeStep == 3 && config.getStartappNativeEnabled() ? 3 : nativeStep);
                }
                else
                {
                    // Reached when nativeStep is 0 or points at an inactive or disabled network.
                    showNextMrec(container);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
