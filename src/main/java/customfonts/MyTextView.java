/*
 * Every instance gets its typeface from the asset path in the first entry of the FontFamily array,
 * loaded in the constructor.
 */
package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the first bundled font of the FontFamily array.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor, which keeps the default font.
        if (!isInEditMode()) {
            String[] fonts = context.getResources().getStringArray(apps.mobistack.photoeditor.airplanephotoframes.R.array.FontFamily);
            setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[0]));
        }
    }
}
