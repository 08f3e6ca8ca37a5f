/* Stand-in for the sticker library's TextSticker: text laid out over a background drawable. */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends DrawableSticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        super(null);
        paint.setTextSize(96);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setShader(Shader shader) {
        paint.setShader(shader);
    }

    public void setTextColor(int color) {
        paint.setShader(null);
        paint.setColor(color);
    }

    /** Shrinks the text size until the text fits the drawable. */
    public void resizeText() {
        // Sizes here step down in fixed pixels from 96 to 8, while the library shrinks between
        // minimum and maximum text sizes that can be set in sp.
        for (float size = 96; size >= 8; size -= 2) {
            paint.setTextSize(size);
            layout = new StaticLayout(text, paint, getWidth(), alignment, 1f, 0f, false);
            if (layout.getHeight() <= getHeight()) {
                break;
            }
        }
    }

    public String getText() {
        return text;
    }

    public TextPaint getPaint() {
        return paint;
    }

    @Override
    void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        if (layout == null) {
            resizeText();
        }
        canvas.save();
        canvas.translate(0, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
