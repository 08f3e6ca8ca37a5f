/* The interstitial placeholder of the ad network stand-ins: a full screen box and a Close button. */
package standin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class InterstitialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        root.addView(AdStandIn.box(this, getIntent().getStringExtra("network"), "interstitial"),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runnable closed = AdStandIn.onInterstitialClosed;
        AdStandIn.onInterstitialClosed = null;
        if (closed != null) closed.run();
    }
}
