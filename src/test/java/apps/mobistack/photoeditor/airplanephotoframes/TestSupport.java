package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** What the tests and the start share: the server stand-in, the launch, and waiting on the UI thread. */
final class TestSupport {
    /**
     * Only static helpers, so there are no instances.
     */
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the server stand-in where the app's settings point, with the app's iv and key. */
    static BackendServer startServer() throws IOException {
        // The port comes from base_url. URI.getPort gives -1 when that URL names no port.
        int port = URI.create(app().getString(R.string.base_url)).getPort();
        return BackendServer.start(port, app().getString(R.string.aes_iv), app().getString(R.string.aes_key));
    }

    /** Runs the UI thread until the condition holds; fails after the timeout. */
    static void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // Uses wall-clock time, because background threads and the server run in real time while
        // the looper is idled.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Checked after the condition, so a timeout of 0 still runs one full idle.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // Lets background threads make progress between idles.
            Thread.sleep(20);
        }
    }

    /** Launches the app as its launcher does, with the permissions granted, and follows it to MainActivity. */
    static MainActivity launch() {
        // External storage must read as mounted, or paths under it are not usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        try {
            // The ad config and the promoted apps are fetched off the UI thread.
            idleUntil(() -> main.appsList.getAdapter() != null, 20000);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers do not have to handle the interrupt.
            throw new AssertionError(e);
        }
        return main;
    }

    /** Writes a JPEG photo: its left half red, its right half blue. */
    static File photo(File file, int width, int height) throws IOException {
        // Creates the folders the photo goes into. Folders that already exist are left as they
        // are.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            photo(out, width, height);
        }
        return file;
    }

    static void photo(OutputStream out, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // For a width of 40, x from 0 to 20 is red and x from 20 to 40 stays blue.
        new Canvas(bitmap).drawRect(0, 0, width / 2f, height, paint(Color.RED));
        // Quality 100 keeps the colours close to pure, though JPEG still blurs them near the edge.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    }

    static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /** Opens the editor on a photo taken with the camera from MainActivity, as a user does. */
    static FramesActivity openEditor() throws IOException {
        MainActivity main = launch();
        main.findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // The URI the app handed to the camera, which the editor later reads from.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera app writes the photo through the content URI it is handed.
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            photo(out, 200, 100);
        }
        // No data intent is sent back, so the app must use the URI it created itself.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FramesActivity.class, editor).setup().get();
    }

    /** Presses a dialog's button; the dialog hands the click on through the UI thread. */
    static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item at the position of a list, as a tap does. */
    static void tap(AbsListView list, int position) {
        // getChildAt counts only visible children. Position 5 with first visible 3 gives child 2.
        // The position is passed as the id too.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** A tap on the child of the list at the position, as a finger gives it. */
    static void tapChild(ViewGroup list, int index) {
        View child = list.getChildAt(index);
        // The child's centre, in the list's coordinates.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // Two points give a press and a release at the same spot, which makes a tap.
        drag(list, x, y, x, y);
    }

    /** A press, moves and a release at the points, in the view's coordinates. */
    static void drag(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first point is the press and the last is the release. With a single point, only
            // a press is sent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times rise by i milliseconds from the press: 0, 2, 4 and so on.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, action, xy[i], xy[i + 1], 0));
        }
    }

    /** The texts of the shown TextViews (buttons included) under the view. */
    static void texts(View view, List<String> out) {
        // A hidden view is skipped along with everything under it.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
