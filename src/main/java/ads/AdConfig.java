/*
 * Holds the ad settings for one app that RemoteAdsClient.fetchAdConfig fills from the "result"
 * object of a JSON response. The settings are grouped into three providers named admob, fb and
 * startapp, plus three general flags. Each provider has an active flag, flags for each ad format
 * and unit ids. fetchAdConfig writes a provider's group only when that provider's active flag
 * arrives true, so the other groups keep the constructor's values. Getters and setters pass values
 * straight through with no checks, and the class is Serializable, so a filled instance can go
 * through Java serialization as a whole.
 */
package ads;

import java.io.Serializable;

public class AdConfig implements Serializable {

    /**
     * Unit and app ids. The fields are package-private, so other classes in ads can read them
     * without the getters. The fb ids are not set by the constructor and stay null until their
     * setters run.
     */
    String admobAppId,admobBannerId,admobInterId,fbBannerId,fbInterId,fbMrectId,startappPubId,startappAppId,fbNativeId;
    /**
     * The flags are boxed Boolean rather than boolean. The constructor sets each one to false, but
     * every setter accepts null, after which the matching getter returns null and unboxing it
     * throws NullPointerException.
     */
    Boolean admobActive,admobBannerEnabled,admobInterEnabled,admobMrectEnabled;
    Boolean fbActive,fbBannerEnabled,fbInterEnabled,fbMrectEnabled,fbNativeEnabled,fbHrNativeEnabled;
    Boolean startappActive,startappBannerEnabled,startappInterEnabled,startappMrectEnabled,startappNativeEnabled;
    /**
     * General flags. fetchAdConfig reads these only inside the startapp branch, so they stay false
     * whenever startapp is inactive.
     */
    Boolean returnAds,autoInter,splashAds;


    /**
     * Starts every flag at false, so a config that no response has filled reports no provider and
     * no format as enabled.
     */
    public AdConfig() {
        admobActive = false;
        admobBannerEnabled = false;
        admobInterEnabled = false;
        admobMrectEnabled = false;

        fbActive = false;
        fbBannerEnabled = false;
        fbInterEnabled = false;
        fbMrectEnabled = false;
        fbNativeEnabled = false;
        fbHrNativeEnabled = false;


        startappActive = false;
        startappBannerEnabled = false;
        startappInterEnabled = false;
        startappMrectEnabled = false;
        startappNativeEnabled = false;


        returnAds = false;
        autoInter = false;
        splashAds = false;


        // Admob ids start as empty strings while fb ids start as null, so an unset id reads as ""
        // for admob and null for fb.
        this.admobBannerId = "";
        this.admobInterId = "";
        this.admobAppId = "";


        // The startapp ids start as these fixed strings and change only when a setter replaces
        // them, as fetchAdConfig does when startapp is active.
        this.startappPubId = "YOUR_STARTAPP_PUB_ID";
        this.startappAppId = "YOUR_STARTAPP_APP_ID";

    }


    /**
     * Returns "" until it is set, and otherwise whatever fetchAdConfig copied from
     * admob_banner_id.
     */
    public String getAdmobBannerId() {
        return admobBannerId;
    }
    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public String getAdmobInterId() {
        return admobInterId;
    }
    public void setAdmobInterId(String admobInterId) {
        this.admobInterId = admobInterId;
    }


    public String getAdmobAppId() {
        return admobAppId;
    }
    public void setAdmobAppId(String admobAppId){
        this.admobAppId = admobAppId;
    }




    /**
     * The parameter name differs from the field, but this writes startappPubId.
     */
    public void setStartappPubId(String startappId) {
        this.startappPubId = startappId;
    }

    /**
     * Returns the fixed starting string until fetchAdConfig or another caller replaces it.
     */
    public String getStartappAppId() {
        return startappAppId;
    }
    public void setStartappAppId(String startappAppId) {
        this.startappAppId = startappAppId;
    }




    /**
     * Null until setFbBannerId runs, because the constructor leaves every fb id unset.
     */
    public String getFbBannerId() {
        return fbBannerId;
    }
    public void setFbBannerId(String fbBannerId) {
        this.fbBannerId = fbBannerId;
    }


    public String getFbInterId() {
        return fbInterId;
    }
    public void setFbInterId(String fbInterId) {
        this.fbInterId = fbInterId;
    }


    public String getFbMrectId() {
        return fbMrectId;
    }
    public void setFbMrectId(String fbMrectId) {
        this.fbMrectId = fbMrectId;
    }


    /**
     * Filled from fb_native_id in the same branch that sets the fb native flags.
     */
    public String getFbNativeId() { return fbNativeId; }
    public void setFbNativeId(String nativeId) {
        this.fbNativeId = nativeId;
    }
    /**
     * fetchAdConfig calls this with is_fb_hr_native, next to the other fb format flags.
     */
    public void setFbHrNativeEnabled(Boolean mrh) {
        this.fbHrNativeEnabled = mrh;
    }




    /**
     * fetchAdConfig only ever passes true here, because it calls this setter only after the
     * response value has tested true.
     */
    public Boolean getAdmobActive() {
        return admobActive;
    }
    public void setAdmobActive(Boolean admobActive) {
        this.admobActive = admobActive;
    }


    /**
     * In configs built by fetchAdConfig, a true format flag means its provider's active flag was
     * also true, because format flags are written only inside that provider's branch.
     */
    public Boolean getAdmobBannerEnabled() {
        return admobBannerEnabled;
    }
    public void setAdmobBannerEnabled(Boolean admobBannerEnabled) {
        this.admobBannerEnabled = admobBannerEnabled;
    }


    public Boolean getAdmobInterEnabled() {
        return admobInterEnabled;
    }
    public void setAdmobInterEnabled(Boolean admobInterEnabled) {
        this.admobInterEnabled = admobInterEnabled;
    }


    public Boolean getAdmobMrectEnabled() {
        return admobMrectEnabled;
    }
    public void setAdmobMrectEnabled(Boolean admobMrectEnabled) {
        this.admobMrectEnabled = admobMrectEnabled;
    }




    public Boolean getFbActive() {
        return fbActive;
    }
    public void setFbActive(Boolean fbActive) {
        this.fbActive = fbActive;
    }


    public Boolean getFbBannerEnabled() {
        return fbBannerEnabled;
    }
    public void setFbBannerEnabled(Boolean fbBannerEnabled) {
        this.fbBannerEnabled = fbBannerEnabled;
    }


    public Boolean getFbInterEnabled() {
        return fbInterEnabled;
    }
    public void setFbInterEnabled(Boolean fbInterEnabled) {
        this.fbInterEnabled = fbInterEnabled;
    }


    public Boolean getFbMrectEnabled() {
        return fbMrectEnabled;
    }
    public void setFbMrectEnabled(Boolean fbMrectEnabled) {
        this.fbMrectEnabled = fbMrectEnabled;
    }




    public Boolean getStartappActive() {
        return startappActive;
    }
    public void setStartappActive(Boolean startappActive) {
        this.startappActive = startappActive;
    }


    public Boolean getStartappBannerEnabled() {
        return startappBannerEnabled;
    }
    public void setStartappBannerEnabled(Boolean startappBannerEnabled) {
        this.startappBannerEnabled = startappBannerEnabled;
    }


    public Boolean getStartappInterEnabled() {
        return startappInterEnabled;
    }
    public void setStartappInterEnabled(Boolean startappInterEnabled) {
        this.startappInterEnabled = startappInterEnabled;
    }


    public Boolean getStartappMrectEnabled() {
        return startappMrectEnabled;
    }
    public void setStartappMrectEnabled(Boolean startappMrectEnabled) {
        this.startappMrectEnabled = startappMrectEnabled;
    }


    /**
     * The two native flags sit apart from their groups, but each is still written only in its own
     * provider's branch.
     */
    public Boolean getFbNativeEnabled() {
        return fbNativeEnabled;
    }
    public void setFbNativeEnabled(Boolean fbNativeEnabled) {
        this.fbNativeEnabled = fbNativeEnabled;
    }


    public Boolean getStartappNativeEnabled() {
        return startappNativeEnabled;
    }
    public void setStartappNativeEnabled(Boolean startappNativeEnabled) {
        this.startappNativeEnabled = startappNativeEnabled;
    }



    public Boolean getReturnAds() {
        return returnAds;
    }
    public void setReturnAds(Boolean returnAds) {
        this.returnAds = returnAds;
    }


    /**
     * Stays false unless a response with startapp active carried auto_inter as true.
     */
    public Boolean getAutoInter() {
        return autoInter;
    }
    public void setAutoInter(Boolean autoInter) {
        this.autoInter = autoInter;
    }


    /**
     * Stays false unless a response with startapp active carried splash_ads as true.
     */
    public Boolean getSplashAds() {
        return splashAds;
    }
    public void setSplashAds(Boolean splashAds) {
        this.splashAds = splashAds;
    }
}
