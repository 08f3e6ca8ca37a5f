/* Stand-in for the sticker library's Sticker: something drawn under a matrix over a StickerView. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class Sticker {
    final Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    abstract void drawContent(Canvas canvas);

    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Corner 0 top left, 1 top right, 2 bottom left, 3 bottom right, and 4 the centre, in view coordinates. */
    float[] point(int which) {
        float[] p = which == 4 ? new float[]{getWidth() / 2f, getHeight() / 2f}
                : new float[]{(which % 2) * getWidth(), (which / 2) * getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }
}
