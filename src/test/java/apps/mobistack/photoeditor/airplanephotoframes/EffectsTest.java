/*
 * Covers round trips through FilterActivity. A caller starts it for a result with its photo, and
 * applyEffect builds the effects screen from that same intent, taps one effect and Apply, and
 * checks the file it wrote. The result is then fed back to the caller with receiveResult. The
 * editor is checked to reload its bitmap and reset brightness, and both share screens to copy the
 * result over the photo file they show. Colours are checked with loose bounds at pixels in the
 * test photos' red left or blue right.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import apps.mobistack.photoeditor.airplanephotoframes.edit.FilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

/** Effects: FilterActivity's round trips from the editor and both share screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    /** Runs the effects screen started with the intent: taps the effect, then Apply; returns its result. */
    static Intent applyEffect(Intent filterIntent, int effectButton) {
        // Fails early if the caller started some other screen.
        assertEquals(FilterActivity.class.getName(), filterIntent.getComponent().getClassName());
        // Built from the caller's own intent, so FilterActivity reads exactly the extras the
        // caller put.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        filter.findViewById(effectButton).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // ImageUri holds a URI string, and the path of that URI is the written file.
        File written = new File(Uri.parse(result.getStringExtra("ImageUri")).getPath());
        assertTrue(written.length() > 0);
        // The effect's output must not be placed in the app's saved-photos folder.
        assertNotEquals(new File(Environment.getExternalStorageDirectory() + filter.getString(R.string.app_file_path)), written.getParentFile());
        return result;
    }

    @Test
    public void editorShowsTheGrayscaleResult() throws Exception {
        FramesActivity editor = TestSupport.openEditor();
        // A non-zero brightness before the effect shows that the result resets it.
        editor.brightnessSeekBar.setProgress(30);
        editor.findViewById(R.id.effect).performClick();
        Intent filterIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The editor hands FilterActivity its photo path under the "image" extra.
        assertEquals(editor.imagePath, filterIntent.getStringExtra("image"));

        shadowOf(editor).receiveResult(filterIntent, Activity.RESULT_OK, applyEffect(filterIntent, R.id.btnGrayscale));

        int pixel = editor.bitmap.getPixel(20, 50);
        // After grayscale, red, green and blue agree within 10 at (20, 50).
        assertTrue(Math.abs(Color.red(pixel) - Color.green(pixel)) < 10 && Math.abs(Color.red(pixel) - Color.blue(pixel)) < 10);
        // Loading the effect's result sets the brightness bar back to 0.
        assertEquals(0, editor.brightnessSeekBar.getProgress());
    }

    @Test
    public void backReturnsNothing() throws Exception {
        File photo = TestSupport.photo(new File(TestSupport.app().getExternalCacheDir(), "photo.jpg"), 40, 20);
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class,
                new Intent().putExtra("image", photo.getPath())).setup().get();
        // The back button finishes with RESULT_CANCELED, so the caller gets no image.
        filter.findViewById(R.id.btnBack).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
    }

    @Test
    public void shareScreenCopiesTheInvertedResultOverItsPhoto() throws Exception {
        TestSupport.launch();
        File photo = TestSupport.photo(new File(Environment.getExternalStorageDirectory() + "/Airplane Photo Frames/a.jpeg"), 40, 20);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent()
                .putExtra("FilePathStrings", new String[]{photo.getPath()}).putExtra("FileNameStrings", new String[]{"a.jpeg"})).setup().get();
        // The edit menu item starts FilterActivity for a result.
        share.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Intent filterIntent = shadowOf(share).getNextStartedActivityForResult().intent;
        // ShareActivity passes its photo as a file URI under ImageUri.
        assertEquals(Uri.fromFile(photo).toString(), filterIntent.getStringExtra("ImageUri"));

        shadowOf(share).receiveResult(filterIntent, Activity.RESULT_OK, applyEffect(filterIntent, R.id.btnInvert));

        // The copied result replaces the photo file. Its left side turns from red to its inverse,
        // cyan: green and blue over 200, red under 60.
        int left = BitmapFactory.decodeFile(photo.getPath()).getPixel(5, 10);
        assertTrue(Color.green(left) > 200 && Color.blue(left) > 200 && Color.red(left) < 60);
    }

    @Test
    public void singleShareScreenCopiesTheSepiaResultAndShowsIt() throws Exception {
        TestSupport.launch();
        File photo = TestSupport.photo(new File(Environment.getExternalStorageDirectory() + "/Airplane Photo Frames/b.jpeg"), 40, 20);
        ShareActivitySingle share = Robolectric.buildActivity(ShareActivitySingle.class,
                new Intent().putExtra("ImagePath", photo.getPath())).setup().get();
        share.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Intent filterIntent = shadowOf(share).getNextStartedActivityForResult().intent;

        Intent result = applyEffect(filterIntent, R.id.btnSepia);
        shadowOf(share).receiveResult(filterIntent, Activity.RESULT_OK, result);

        Bitmap copied = BitmapFactory.decodeFile(photo.getPath());
        int left = copied.getPixel(5, 10), right = copied.getPixel(35, 10);
        // After sepia both sides have more red than blue, even the side that was blue.
        assertTrue(Color.red(left) > Color.blue(left) && Color.red(right) > Color.blue(right));
        // The shown image is reloaded from the 40 px wide photo.
        assertEquals(40, share.mainImage.getDrawable().getIntrinsicWidth());
    }
}
