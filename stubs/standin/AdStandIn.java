/*
 * Shared part of the ad network stand-ins (AdMob, Facebook Audience Network, StartApp): no ad
 * server is contacted. An ad is a plain box naming its network and format; a load reports to its
 * listeners on the UI thread, and fails only for a network that a test's own call set failing;
 * an interstitial is a plain screen that closes.
 */
package standin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class AdStandIn {
    public static final String ADMOB = "AdMob", FACEBOOK = "Facebook", STARTAPP = "StartApp";

    private static final Set<String> failing = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static Runnable onInterstitialClosed;

    /** For tests: makes the network's loads fail, or succeed again. */
    public static void setFailing(String network, boolean fail) {
        if (fail) failing.add(network);
        else failing.remove(network);
    }

    /** Reports a load of the network's ad, later on the UI thread. */
    public static void load(final String network, final Runnable onLoaded, final Runnable onFailed) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                (failing.contains(network) ? onFailed : onLoaded).run();
            }
        });
    }

    /** The placeholder of an ad: a box naming its network and format. */
    public static TextView box(Context context, String network, String format) {
        TextView box = new TextView(context);
        box.setText(network + " " + format + " ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setPadding(16, 16, 16, 16);
        box.setBackgroundColor(ADMOB.equals(network) ? 0xFF1A73E8 : FACEBOOK.equals(network) ? 0xFF3B5998 : 0xFF2E7D32);
        return box;
    }

    /** Shows the network's interstitial placeholder; onClosed runs when it is closed. */
    public static void showInterstitial(Context context, String network, Runnable onClosed) {
        onInterstitialClosed = onClosed;
        context.startActivity(new Intent(context, InterstitialActivity.class)
                .putExtra("network", network).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
