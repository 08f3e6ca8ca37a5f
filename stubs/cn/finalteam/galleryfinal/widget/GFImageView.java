/* Stand-in for GalleryFinal's GFImageView: the ImageView of a thumbnail in the picker's grid. */
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.widget.ImageView;

public class GFImageView extends ImageView {
    public GFImageView(Context context) {
        super(context);
    }
}
