/* Stand-in for GalleryFinal: opens the photo picker screen and hands the picked photo back. */
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    static CoreConfig coreConfig;
    static int requestCode;
    static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** Opens the picker; the callback hears of the photo picked there. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            callback.onHanlderFailure(requestCode, "GalleryFinal is not initialised");
            return;
        }
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        Intent intent = new Intent(coreConfig.context, PhotoSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }
}
