package apps.mobistack.photoeditor.airplanephotoframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The start command (README), not a test: runs the app under Robolectric with the server stand-in,
 * from SplashActivity to MainActivity, and writes a PNG of that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server goes up before the launch so that the app's first calls reach it. The finally
        // block stops it even when a wait below fails.
        BackendServer server = TestSupport.startServer();
        try {
            final MainActivity main = TestSupport.launch();
            final ListView apps = main.findViewById(R.id.appsList);
            // This waits for the apps list to have an adapter and rows, and for the ad container
            // to hold a view. The screen is only drawn after that.
            TestSupport.idleUntil(() -> apps.getAdapter() != null && apps.getChildCount() > 0 && main.llAds.getChildCount() > 0, 20000);
            // The promoted apps' images come through Glide, off the UI thread, and fade in.
            TestSupport.idleUntil(() -> ((ImageView) apps.getChildAt(0).findViewById(R.id.image_orignal)).getDrawable() instanceof TransitionDrawable, 20000);

            View root = main.getWindow().getDecorView();
            // The bitmap is sized to the laid-out decor view. If the view had no size yet,
            // createBitmap would throw on a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The first draw starts the fade, which ends while the clock moves on.
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The second draw, after a second of clock, captures the images at the end of their
            // fade.
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/main-activity.png").getAbsoluteFile();
            // mkdirs creates target/start when it is missing, so the stream below can create the
            // file.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            TestSupport.texts(root, texts);
            System.out.println("Screen: " + main.getClass().getSimpleName());
            System.out.println("PNG: " + png);
            System.out.println("Texts on screen: " + texts);
        } finally {
            server.stop();
        }
    }
}
