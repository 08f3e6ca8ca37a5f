/*
 * Drives the text flow under Robolectric. TextActivity returns the typed text, size, typeface and
 * colour as result extras, and FramesActivity turns a non-empty result into a TextSticker on its
 * StickerView. applyText links the two screens as the platform would, handing the text screen's
 * real result code and intent back through receiveResult. The tests then read each sticker's paint
 * colour and typeface to see what reached the photo. Colours are picked through
 * EditorTest.chooseSwatch, which returns the colour it chose so it can be compared afterwards.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Text on the photo: TextActivity's result, and the sticker the editor makes of it. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @Test
    public void applyReturnsTextSizeFontAndColourAndClearReturnsNothing() throws Exception {
        TestSupport.launch();
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.tvw)).setText("Bon voyage");
        ((SeekBar) text.findViewById(R.id.seekbarRound)).setProgress(20);
        Gallery fonts = text.findViewById(R.id.fontGalley);
        // The font gallery must offer one item per entry of the FontFamily array.
        assertEquals(text.getResources().getStringArray(R.array.FontFamily).length, fonts.getAdapter().getCount());
        fonts.setSelection(2);
        // The selection callback may only run once the main looper is idled, so the test idles
        // until typefaceStyle reads 2.
        TestSupport.idleUntil(() -> text.typefaceStyle == 2, 5000);

        int chosen = EditorTest.chooseSwatch(text.findViewById(R.id.btnColor), 6);
        // The choice is expected to be mirrored into the shared static ThemeColors.color as well
        // as the edit box.
        assertEquals(chosen, ThemeColors.color);
        assertEquals(chosen, ((EditText) text.findViewById(R.id.tvw)).getCurrentTextColor());

        text.findViewById(R.id.btnApply).performClick();
        Intent result = shadowOf(text).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertEquals("Bon voyage", result.getStringExtra("text"));
        // Seek bar progress 20 set above comes back as size 30, so this test pins the size at
        // progress plus 10.
        assertEquals(30, result.getIntExtra("textSize", 0));
        assertEquals(2, result.getIntExtra("textTypeface", -1));
        // The colour is only checked for presence here; its exact value is checked through the
        // sticker in the editor tests.
        assertTrue(result.hasExtra("textColor"));

        // A fresh screen with nothing typed, to check that Clear returns no text.
        TextActivity cleared = Robolectric.buildActivity(TextActivity.class).setup().get();
        cleared.findViewById(R.id.btnClear).performClick();
        assertTrue(cleared.isFinishing());
        // Clear finishes with RESULT_CANCELED, so the editor receives no text to add.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cleared).getResultCode());
    }

    @Test
    public void editorAddsTheTextAsAStickerAndSkipsEmptyText() throws Exception {
        // openEditor goes through the camera capture flow and lands in FramesActivity with a 200
        // by 100 photo.
        FramesActivity editor = TestSupport.openEditor();
        editor.findViewById(R.id.text).performClick();
        // The text screen is started for a result, and its intent is reused below as the key for
        // receiveResult.
        Intent textScreen = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), textScreen.getComponent().getClassName());
        StickerView stickers = editor.findViewById(R.id.sticker_view);

        shadowOf(editor).receiveResult(textScreen, Activity.RESULT_OK, new Intent().putExtra("text", "").putExtra("textTypeface", 1));
        // An OK result with empty text must add no sticker.
        assertEquals(0, stickers.getStickers().size());

        shadowOf(editor).receiveResult(textScreen, Activity.RESULT_OK, new Intent().putExtra("text", "Hello").putExtra("textTypeface", 1)
                .putExtra("textColor", 0xFF123456));
        // Stickers accumulate in order, so the first non-empty result is at index 0.
        TextSticker sticker = (TextSticker) stickers.getStickers().get(0);
        assertEquals("Hello", sticker.getText());
        // The textColor extra, 0xFF123456, is expected to become the sticker's paint colour
        // unchanged.
        assertEquals(0xFF123456, sticker.getPaint().getColor());
    }

    /** Opens the text screen from the editor, types, picks the swatch (unless -1), presses the buttons and applies. */
    static int applyText(FramesActivity editor, String typed, int swatch, int... buttons) {
        editor.findViewById(R.id.text).performClick();
        Intent textScreen = shadowOf(editor).getNextStartedActivityForResult().intent;
        TextActivity text = Robolectric.buildActivity(TextActivity.class, textScreen).setup().get();
        ((EditText) text.findViewById(R.id.tvw)).setText(typed);
        // A swatch of -1 skips the picker and returns Color.BLUE, the colour the text screen is
        // expected to show when nothing is picked.
        int chosen = swatch < 0 ? Color.BLUE : EditorTest.chooseSwatch(text.findViewById(R.id.btnColor), swatch);
        // Extra buttons, such as bold, are pressed after the colour and before applying.
        for (int button : buttons) text.findViewById(button).performClick();
        text.findViewById(R.id.btnApply).performClick();
        // Passing the screen's own code and intent means a cancelled screen reaches the editor as
        // cancelled.
        shadowOf(editor).receiveResult(textScreen, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        return chosen;
    }

    @Test
    public void theStickerIsPaintedInTheColourTheTextScreenShowed() throws Exception {
        FramesActivity editor = TestSupport.openEditor();
        // A background colour picked in the editor beforehand must not change the colour the text
        // comes out in.
        EditorTest.chooseSwatch(editor.findViewById(R.id.btn_BackColor), 4);
        StickerView stickers = editor.findViewById(R.id.sticker_view);

        assertEquals(Color.BLUE, applyText(editor, "Blue", -1));
        assertEquals(Color.BLUE, ((TextSticker) stickers.getStickers().get(0)).getPaint().getColor());

        int chosen = applyText(editor, "Chosen", 6);
        // Swatch 6 must differ from blue, or the next check would pass even if the choice were
        // ignored.
        assertNotEquals(Color.BLUE, chosen);
        // The second applied text is the second sticker, at index 1.
        assertEquals(chosen, ((TextSticker) stickers.getStickers().get(1)).getPaint().getColor());
    }

    @Test
    public void aBoldTextComesOutBold() throws Exception {
        FramesActivity editor = TestSupport.openEditor();
        applyText(editor, "Bold", -1, R.id.btnB);
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        // Pressing btnB before applying must give the sticker's typeface the BOLD style.
        assertEquals(Typeface.BOLD, ((TextSticker) stickers.getStickers().get(0)).getPaint().getTypeface().getStyle());
    }
}
