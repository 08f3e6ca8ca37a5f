/*
 * Supplies the font preview tiles for a Gallery. The constructor reads the FontFamily string
 * array, whose entries are asset paths. getView then builds a fixed-size "Aa" TextView drawn in
 * the font at the given position. The array is kept in a static field, so each new adapter
 * replaces it for every instance.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
    public TextView textView;
    /**
     * Overwritten by every constructor call; getCount and getView both index into it, so its
     * length sets the number of tiles.
     */
    public static String[] fontFamilies;
    public Typeface typeface;
    Context context;

    public FontAdapter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        fontFamilies = resources.getStringArray(R.array.FontFamily);
    }

    @Override
    public final int getCount() {
        return fontFamilies.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A new TextView is made on every call and also stored in the textView field, which
        // therefore holds the tile built most recently.
        textView = new TextView(context);
        TextView itemView;
        if (convertView == null) {
            // The font file is loaded from assets on each call, so scrolling back to a tile loads
            // it again.
            typeface = Typeface.createFromAsset(context.getAssets(),
                    fontFamilies[position]);
            textView.setTypeface(typeface);
            textView.setText("Aa");
            textView.setPadding(6, 6, 6, 6);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // setWidth and setHeight take pixels, so each tile is 200 by 200 pixels on any screen
            // density, while the text size of 20 above is in scaled pixels.
            textView.setWidth(200);
            textView.setHeight(200);
            textView.setBackgroundResource(R.drawable.rect_btn);
            itemView = textView;
        } else {
            itemView = null;
        }
        return itemView;
    }
}
