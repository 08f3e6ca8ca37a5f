/*
 * Checks the editor's change-image flow through the photo picker. Leaving the picker without a
 * choice keeps the editor's photo. A tap on the one photo placed in DCIM/Camera replaces the
 * editor's photo, reloads its bitmap and resets the brightness bar.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.widget.GFImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The editor's "change image": the photo picker lists the device's photos, and a tap replaces the photo. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @Test
    public void aPickedPhotoReplacesTheEditorsPhotoAndLeavingChangesNothing() throws Exception {
        // A 120 x 160 photo in the camera folder. Its width of 120 later shows that the editor
        // loaded this file.
        File picked = TestSupport.photo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/trip.jpg"), 120, 160);
        FramesActivity editor = TestSupport.openEditor();
        String before = editor.imagePath;
        // A non-zero brightness, so the reset after a pick can be seen.
        editor.brightnessSeekBar.setProgress(40);

        editor.findViewById(R.id.change_image).performClick();
        Intent pickerIntent = shadowOf(editor).getNextStartedActivity();
        // Opens the picker and closes it without picking.
        ActivityController<PhotoSelectActivity> left = Robolectric.buildActivity(PhotoSelectActivity.class, pickerIntent).setup();
        left.get().finish();
        left.destroy();
        // Leaving without a pick keeps the old photo path.
        assertEquals(before, editor.imagePath);

        editor.findViewById(R.id.change_image).performClick();
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        GridView grid = EditorTest.find(picker.getWindow().getDecorView(), GridView.class);
        // The picker lists the single photo on the device.
        assertEquals(1, grid.getAdapter().getCount());
        TestSupport.idleUntil(() -> grid.getChildCount() == 1, 5000);
        GFImageView thumbnail = (GFImageView) grid.getChildAt(0);
        // Each thumbnail carries its item under adapter_item_tag_key.
        assertNotNull(thumbnail.getTag(R.id.adapter_item_tag_key));

        TestSupport.tap(grid, 0);

        // A tap closes the picker and hands the photo to the editor. The editor takes its path,
        // loads it at full width and sets brightness back to 0.
        assertTrue(picker.isFinishing());
        assertEquals(picked.getPath(), editor.imagePath);
        assertEquals(120, editor.bitmap.getWidth());
        assertEquals(0, editor.brightnessSeekBar.getProgress());
    }
}
