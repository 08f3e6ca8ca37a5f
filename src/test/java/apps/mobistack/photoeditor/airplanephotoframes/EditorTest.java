/*
 * Drives FramesActivity's editing tools under Robolectric with native graphics, the way a user
 * would: clicks, raw touch events, dialogs and activity results. Each test gets a fresh editor
 * from TestSupport.openEditor. The test also records the centre of galleryLayout, and pixel()
 * renders that view to a bitmap so each assertion reads what is actually drawn at an offset from
 * the centre. Before any edit, the assertions expect red to the left of centre and blue to the
 * right, so flips, drags, scaling and brightness are checked by where those colours land. reddish
 * and find are also used by the share and picker tests.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridView;

import ads.AdConfig;
import ads.ImageUtils;

import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The editor's tools, each through FramesActivity as a user uses it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * A new editor for every test, built by open() before the test runs.
     */
    FramesActivity editor;
    /**
     * The centre of galleryLayout in its own coordinates, taken after setup has laid it out. Every
     * pixel() offset and touch x is measured from here.
     */
    int cx, cy;

    @Before
    public void open() throws Exception {
        editor = TestSupport.openEditor();
        cx = editor.galleryLayout.getWidth() / 2;
        cy = editor.galleryLayout.getHeight() / 2;
    }

    /** The photo area's pixel at the offset from its centre. */
    int pixel(int dx, int dy) {
        // Runs the redraws and layouts that the last action posted. Without this, the snapshot can
        // still show the photo as it was before that action.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shot = new ImageUtils().viewToBitmap(editor.galleryLayout);
        // Bitmap.getPixel throws if the point is outside the shot. Offsets must stay inside the
        // area: (-cx + 2, -cy + 2) reads two pixels in from the top-left corner.
        return shot.getPixel(cx + dx, cy + dy);
    }

    /**
     * Loose bounds accept near-red colours such as (230, 40, 20). A brightened red such as (255,
     * 130, 130) fails them on blue.
     */
    static boolean reddish(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    static boolean bluish(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    void click(int id) {
        editor.findViewById(id).performClick();
    }

    /** The device's media store, as far as the editor asks it: the file behind one photo's URI. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. Tests set it before
         * registering the provider.
         */
        static String path;

        public boolean onCreate() { return true; }
        /**
         * Ignores the URI, selection and order and always answers with one row. addRow throws
         * unless the row's length equals the column count, so the caller's projection must ask for
         * exactly three columns, with the file path third.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, 0, path});
            return cursor;
        }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPhotoPickedFromTheGalleryOpensInTheEditor() throws Exception {
        // A 60 x 90 photo. Its width of 60 is checked at the end to show that the editor decoded
        // this file and not some other one.
        MediaStoreProvider.path = TestSupport.photo(new File(TestSupport.app().getExternalCacheDir(), "picked.jpg"), 60, 90).getPath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MainActivity main = TestSupport.launch();
        main.findViewById(R.id.btnGallery).performClick();
        // The gallery button must start a pick for a result, not a plain activity.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Id 7 matches the id in the row the provider returns.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Feeds the pick back through onActivityResult. MainActivity is then expected to start the
        // editor itself.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editorIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(2, editorIntent.getIntExtra("index", -1));
        // Builds the editor from exactly the intent that MainActivity started, so it sees the same
        // extras.
        FramesActivity picked = Robolectric.buildActivity(FramesActivity.class, editorIntent).setup().get();

        assertEquals(MediaStoreProvider.path, picked.imagePath);
        assertEquals(60, picked.bitmap.getWidth());
    }

    @Test
    public void photoShowsAndOneFingerDragsIt() {
        // Before the drag, 50 px left of centre is red and 20 px right of centre is blue.
        assertTrue(reddish(pixel(-50, 0)));
        assertTrue(bluish(pixel(20, 0)));

        // One finger moves from the centre to 60 px right of it on the centre line.
        TestSupport.drag(editor.galleryLayout, cx, cy, cx + 30, cy, cx + 60, cy, cx + 60, cy);

        // The point 20 px right of centre, blue before the drag, now shows red carried over from
        // the left half.
        assertTrue(reddish(pixel(20, 0)));
    }

    /** One event of two fingers, at x = cx -/+ spread on the centre line. */
    MotionEvent twoFingers(int action, float spread) {
        // Pointer ids 0 and 1 sit symmetric about the centre. A spread of 20 puts them at cx - 20
        // and cx + 20, 40 px apart.
        return fingers(action, new int[]{0, 1}, cx - spread, cx + spread);
    }

    /** One event of the fingers with these pointer ids, at these x on the centre line. */
    MotionEvent fingers(int action, int[] ids, float... xs) {
        // One PointerProperties and one PointerCoords per pointer, filled index by index. xs must
        // hold at least ids.length values, or the loop throws.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = cy;
        }
        // The 14-argument obtain: down and event time 0, no meta or button state, precision 1 on
        // both axes, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, 0, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersScaleThePhoto() {
        // Before the pinch, 150 px left of centre is plain white background, outside the photo.
        assertEquals(Color.WHITE, pixel(-150, 0));
        // The first finger goes down at cx - 20, the same place twoFingers(..., 20) gives pointer
        // 0.
        editor.galleryLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx - 20, cy, 0));
        // The index shifted into the pointer-index bits marks the pointer at index 1 as the one
        // going down.
        editor.galleryLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
        // Spreads of 30, 40, 50 and 60 take the fingers from 40 px apart to 120 px apart.
        for (float spread = 30; spread <= 60; spread += 10) {
            editor.galleryLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, spread));
        }

        // After the pinch the red part of the photo reaches the spot that was white.
        assertTrue(reddish(pixel(-150, 0)));
    }

    @Test
    public void theFingerLeftAfterAPinchDragsThePhoto() {
        assertTrue(bluish(pixel(20, 0)));
        editor.galleryLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cx - 20, cy, 0));
        editor.galleryLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
        // With no pointer-index bits the index is 0, so pointer id 0 is the finger that lifts.
        editor.galleryLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 20));
        // Only the second finger, pointer id 1, is left; it moves 60 px to the right and lifts.
        int[] second = {1};
        editor.galleryLayout.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, second, cx + 50));
        editor.galleryLayout.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, second, cx + 80));
        editor.galleryLayout.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, second, cx + 80));

        // Passes only if the editor keeps following pointer id 1 after the other pointer leaves.
        assertTrue(reddish(pixel(20, 0)));
    }

    @Test
    public void brightnessBarTogglesAndBrightensThePhoto() {
        // The brightness panel, toggled by the brightness button.
        View bar = editor.findViewById(R.id.topBar_Brightness);
        click(R.id.brightness);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // A second press hides the bar as INVISIBLE, not GONE. Back, by contrast, leaves it GONE.
        click(R.id.brightness);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        // At 128 the red half gains green and its red passes 240. This is measured 50 px left of
        // centre.
        editor.brightnessSeekBar.setProgress(128);
        int brightened = pixel(-50, 0);
        assertTrue(Color.green(brightened) > 100 && Color.red(brightened) > 240);

        // Back at 0, that point is plain red again, with green under 60. The earlier brightening
        // is not kept once the bar comes down.
        editor.brightnessSeekBar.setProgress(0);
        assertTrue(reddish(pixel(-50, 0)) && Color.green(pixel(-50, 0)) < 60);
    }

    @Test
    public void blurPutsABlurredCopyBehindThePhoto() {
        click(R.id.blur);

        // Blur sets previewLayout's background to a BitmapDrawable. The cast throws if it is a
        // colour or any other drawable.
        Bitmap background = ((BitmapDrawable) editor.previewLayout.getBackground()).getBitmap();
        // The blurred copy is 80 px wide. At its middle (40, 20) red and blue mix, and both are
        // above 60. Near its left edge (2, 20) it stays red.
        assertEquals(80, background.getWidth());
        int middle = background.getPixel(40, 20);
        assertTrue(Color.red(middle) > 60 && Color.blue(middle) > 60);
        assertTrue(reddish(background.getPixel(2, 20)));
    }

    @Test
    public void flipMirrorsThePhoto() {
        click(R.id.flip);

        // After a flip the sides swap: blue 50 px left of centre, red 50 px right.
        assertTrue(bluish(pixel(-50, 0)));
        assertTrue(reddish(pixel(50, 0)));
    }

    @Test
    public void brightnessAfterAFlipKeepsThePhotoMirrored() {
        click(R.id.flip);
        // The brightness change is applied after the flip. Both sides must gain some green while
        // staying mirrored.
        editor.brightnessSeekBar.setProgress(64);

        int left = pixel(-50, 0), right = pixel(50, 0);
        // Bounds are looser than bluish: red and green may rise with the brightening. Blue must
        // stay on the left.
        assertTrue(Color.blue(left) > 200 && Color.red(left) < 100 && Color.green(left) > 40);
        assertTrue(Color.red(right) > 200 && Color.blue(right) < 100 && Color.green(right) > 40);
    }

    /** The colour picker's swatches, in the dialog that the colour button opened. */
    static GridLayout swatches(AlertDialog dialog) {
        // Searches the dialog's content frame, so the swatch grid must sit inside the dialog's own
        // view tree.
        ViewGroup content = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
        return find(content, GridLayout.class);
    }

    /** Opens the picker with the colour button, taps the swatch and OK; returns the swatch's colour. */
    static int chooseSwatch(View colourButton, int swatch) {
        colourButton.performClick();
        // The dialog that the colour button just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View view = swatches(dialog).getChildAt(swatch);
        view.performClick();
        TestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Each swatch's background must be a ColorDrawable, or this cast throws. Its colour is the
        // value the editor should apply.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * A depth-first, pre-order search that tests the view itself first. It returns the first
     * match, or null when none is found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void colourPickerOkSetsTheBackgroundAndCancelChangesNothing() {
        // Picks swatch 4 and confirms it with OK.
        int chosen = chooseSwatch(editor.findViewById(R.id.btn_BackColor), 4);
        assertEquals(chosen, ((ColorDrawable) editor.previewLayout.getBackground()).getColor());

        click(R.id.btn_BackColor);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping swatch 8 alone must not change the background. Cancel then discards the choice,
        // leaving swatch 4's colour.
        swatches(dialog).getChildAt(8).performClick();
        TestSupport.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(chosen, ((ColorDrawable) editor.previewLayout.getBackground()).getColor());
    }

    @Test
    public void smileyShowsTheStickersAndATapAddsOne() throws Exception {
        GridView grid = editor.findViewById(R.id.gridView_Smiley);
        click(R.id.smiley);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The sticker grid's adapter offers 101 stickers.
        assertEquals(101, grid.getAdapter().getCount());
        click(R.id.smiley);
        // A second press on the same button hides the grid as GONE.
        assertEquals(View.GONE, grid.getVisibility());

        click(R.id.smiley);
        // Waits up to 5 s for the grid to lay out rows before one of them is tapped.
        TestSupport.idleUntil(() -> grid.getChildCount() > 0, 5000);
        // Taps the fourth sticker.
        grid.getChildAt(3).performClick();

        StickerView stickers = editor.findViewById(R.id.sticker_view);
        // Exactly one sticker is added, and the grid closes.
        assertEquals(1, stickers.getStickers().size());
        assertEquals(View.GONE, grid.getVisibility());
        assertNotEquals(Color.WHITE, pixel(0, 0));
    }

    @Test
    public void afterAPickOnePressOnStickerShowsTheGridAgain() throws Exception {
        GridView grid = editor.findViewById(R.id.gridView_Smiley);
        click(R.id.smiley);
        TestSupport.idleUntil(() -> grid.getChildCount() > 0, 5000);
        // The same pick as the previous test, which leaves the grid GONE.
        grid.getChildAt(3).performClick();
        assertEquals(View.GONE, grid.getVisibility());

        // After a pick, one press on the smiley button shows the grid. It does not take two.
        click(R.id.smiley);
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void aPickedFrameIsDrawnOverThePhoto() throws Exception {
        click(R.id.frame);
        // The frame button starts ViewFramesActivity for a result.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ViewFramesActivity.class.getName(), picker.getComponent().getClassName());

        File frame = new File(MainActivity.photoFolderPath, "frame_1.webp");
        // REPLACE_EXISTING keeps the copy from throwing when a file of that name is already in the
        // folder.
        Files.copy(new File("stubs/server/data/frames/frame_1.webp").toPath(), frame.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The chosen frame's file comes back under FILE_PATH.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", frame.getPath()));

        // Two pixels in from the top-left corner, the frame's strong red shows (red over 150,
        // green under 80). The photo's red still shows 50 px left of centre.
        int corner = pixel(-cx + 2, -cy + 2);
        assertTrue(Color.red(corner) > 150 && Color.green(corner) < 80);
        assertTrue(reddish(pixel(-50, 0)));
    }

    @Test
    public void saveWritesThePhotoOpensTheShareScreenAndShowsAnInterstitial() throws Exception {
        AdConfig config = new AdConfig();
        // With the interstitial on in the config, the save should also start the interstitial
        // screen checked below.
        config.setAdmobActive(true);
        config.setAdmobInterEnabled(true);
        MainActivity.adManager.applyConfig(config);
        TestSupport.idleUntil(() -> true, 0);

        click(R.id.save);

        // The most recent start comes first: the interstitial followed the share screen.
        assertEquals("standin.InterstitialActivity", shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // The next start down the list is the share screen that the save opened.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("ImagePath"));
        // The save goes into the external storage folder named by app_file_path.
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory() + editor.getString(R.string.app_file_path)), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture keeps galleryLayout's coordinates: red 50 px left of the centre, blue
        // 50 px right.
        assertTrue(reddish(picture.getPixel(cx - 50, cy)));
        assertTrue(bluish(picture.getPixel(cx + 50, cy)));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backHidesThePanelsThenAsksAndExitLeaves() {
        // Opens the brightness panel so the first back press has something to close.
        click(R.id.brightness);
        // With a panel open, back only hides it and shows no dialog.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.topBar_Brightness).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // With nothing open, back shows the exit dialog, which carries the ad area llAdDialog. Its
        // positive button leaves the editor.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.llAdDialog) != null);
        TestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void exitDialogSaveSaves() {
        editor.onBackPressed();
        editor.onBackPressed();
        // In the exit dialog the negative button saves. It opens the share screen with a non-empty
        // file.
        TestSupport.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("ImagePath")).length() > 0);
    }
}
