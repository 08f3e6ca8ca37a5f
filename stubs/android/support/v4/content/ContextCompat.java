/* Stand-in for the Android support library's ContextCompat: the members this app calls, on the platform API. */
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23 here, unlike ContextCompat, which also works on older platforms.
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
