/*
 * Fetches two things through ApiRequest.sendRequest: a list of AppInfo entries and an AdConfig.
 * Each method builds a parameter map, sends it with the given link and parses the returned text as
 * a JSON object. It reads "result" only when "success" equals 1. Any exception is printed and
 * swallowed, so callers get a list or config back, possibly empty or partly filled, rather than an
 * exception. The request, parameter map and response live in instance fields that each call
 * overwrites.
 */
package ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteAdsClient {

    /**
     * Raw text of the latest response. It starts empty and each fetch replaces it.
     */
    String responseText = "";
    Activity activity = null;
    private ApiRequest api;
    private JSONObject response;
    HashMap<String, String> params;

    public RemoteAdsClient(Activity activity) {
        this.activity = activity;

    }


    /**
     * Sends no_apps and package_name, then maps each element of the "result" array to an AppInfo
     * built from app_image, app_url and app_name. The count travels as a string and is not checked
     * here.
     */
    public ArrayList<AppInfo> fetchApps(String noApps,String apiLink,String appPackageId) {
        ArrayList<AppInfo> data = new ArrayList<>();

        try {
            api = new ApiRequest();
            params = new HashMap<String, String>();

            params.put("no_apps",noApps);
            params.put("package_name",appPackageId);

            responseText = api.sendRequest(apiLink,params);

            response = new JSONObject(responseText);
            // getInt throws if "success" is missing or not numeric, which lands in the catch below
            // and yields an empty list.
            int success = response.getInt("success");
            if(success==1) {

                JSONArray apps = response.getJSONArray("result");

                /** If json is not empty **/
                if(apps!=null && apps.length()!=0) {

                    // A missing key in element i throws and stops the loop, so the list keeps only
                    // elements 0 to i-1. For example, if the third app lacks app_url, two apps
                    // come back.
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject object = apps.getJSONObject(i);
                        AppInfo app = new AppInfo();

                        app.setImage(object.getString("app_image"));
                        app.setUrl(object.getString("app_url"));
                        app.setName(object.getString("app_name"));
                        data.add(app);

                    }

                }

            }


        }  catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Empty when the request fails, the text is not a JSON object, or success is not 1.
        return data;
    }




    /**
     * Sends app_package and copies the settings of each provider whose active flag is true into a
     * new AdConfig. The arguments are the package id and then the link, the reverse of fetchApps.
     */
    public AdConfig fetchAdConfig(String appPackageId,String apiLink) {

        AdConfig conf = new AdConfig();
        try {

            api = new ApiRequest();
            params = new HashMap<String, String>();

            params.put("app_package",appPackageId);

            responseText = api.sendRequest(apiLink,params);

            response = new JSONObject(responseText);

            int success = response.getInt("success");

            if(success==1) {

                JSONObject settings = response.getJSONObject("result");
                // All three active flags are read before any setter runs, so if any one is
                // missing, the config keeps every default.
                boolean admobActive  = settings.getBoolean("active_admob");
                boolean facebookActive  = settings.getBoolean("active_fb");
                boolean startappActive  = settings.getBoolean("active_startapp");

                // Setters run in order, so a missing key partway through leaves a partial config.
                // For example, without admob_banner_id, admobActive is true and admobAppId is set,
                // but admobBannerId stays "" and the later providers keep their defaults.
                if(admobActive) {
                    conf.setAdmobActive(admobActive);
                    conf.setAdmobAppId(settings.getString("admob_app_id"));
                    conf.setAdmobBannerId(settings.getString("admob_banner_id"));
                    conf.setAdmobInterId(settings.getString("admob_inter_id"));
                    conf.setAdmobBannerEnabled(settings.getBoolean("is_admob_banner"));
                    conf.setAdmobInterEnabled(settings.getBoolean("is_admob_inter"));
                    conf.setAdmobMrectEnabled(settings.getBoolean("is_admob_mrect"));
                }




                if(facebookActive) {
                    conf.setFbActive(facebookActive);
                    conf.setFbBannerId(settings.getString("fb_banner_id"));
                    conf.setFbInterId(settings.getString("fb_inter_id"));
                    conf.setFbMrectId(settings.getString("fb_mrect_id"));
                    conf.setFbNativeId(settings.getString("fb_native_id"));


                    conf.setFbBannerEnabled(settings.getBoolean("is_fb_banner"));
                    conf.setFbInterEnabled(settings.getBoolean("is_fb_inter"));
                    conf.setFbMrectEnabled(settings.getBoolean("is_fb_mrect"));
                    conf.setFbNativeEnabled(settings.getBoolean("is_fb_native"));
                    conf.setFbHrNativeEnabled(settings.getBoolean("is_fb_hr_native"));
                }




                // return_ads, auto_inter and splash_ads are read only here, so they stay false for
                // any app without startapp active.
                if(startappActive) {
                    conf.setStartappActive(startappActive);
                    conf.setStartappPubId(settings.getString("startapp_pub_id"));
                    conf.setStartappAppId(settings.getString("startapp_app_id"));

                    conf.setReturnAds(settings.getBoolean("return_ads"));
                    conf.setAutoInter(settings.getBoolean("auto_inter"));
                    conf.setSplashAds(settings.getBoolean("splash_ads"));

                    conf.setStartappBannerEnabled(settings.getBoolean("is_startapp_banner"));
                    conf.setStartappInterEnabled(settings.getBoolean("is_startapp_inter"));
                    conf.setStartappMrectEnabled(settings.getBoolean("is_startapp_mrect"));
                    conf.setStartappNativeEnabled(settings.getBoolean("is_startapp_native"));
                }

            }


        }  catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Holds only the AdConfig constructor's defaults when the request or parsing fails before
        // any setter runs, or success is not 1.
        return conf;
    }






}
