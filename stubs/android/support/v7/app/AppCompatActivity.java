/*
 * Stand-in for the Android support library's AppCompatActivity: the toolbar becomes the
 * platform action bar, and getSupportActionBar() hands out the support-style action bar over it.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // A new wrapper each call, never null, unlike AppCompatActivity, which gives null without
        // a bar.
        return new ActionBar(getActionBar());
    }
}
