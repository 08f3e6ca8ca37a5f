/*
 * Stand-in for the sticker library's StickerView: draws its stickers over what lies under it; a
 * drag moves the touched sticker, and the icons at its corners act on it. Touches that hit no
 * sticker or icon pass on to the views below.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final int ICON_RADIUS = 30;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker current;
    private BitmapStickerIcon touchedIcon;
    private boolean locked;
    private boolean constrained;
    private float lastX, lastY;
    private final Matrix downMatrix = new Matrix();
    private float downDistance, downAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    /** Locks the stickers: no borders or icons are drawn, and touches pass through. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Keeps a dragged sticker's centre inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Adds a sticker in the middle of the view, at most half its width, and makes it current. */
    public void addSticker(Sticker sticker) {
        // The scale here never enlarges a sticker and looks only at the view's width, unlike the
        // library, which scales by half the smaller of the width and height ratios and so can also
        // enlarge a small sticker.
        float scale = getWidth() == 0 ? 1f : Math.min(1f, getWidth() / 2f / sticker.getWidth());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    void removeCurrentSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    /**
     * Flips only left to right, while the library's flipCurrentSticker takes a direction and can
     * also flip top to bottom.
     */
    void flipCurrentSticker() {
        current.matrix.preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
        invalidate();
    }

    void zoomAndRotateCurrentSticker(MotionEvent event) {
        float[] c = current.point(4);
        float dx = event.getX() - c[0], dy = event.getY() - c[1];
        current.matrix.set(downMatrix);
        if (downDistance > 0) {
            float scale = (float) Math.hypot(dx, dy) / downDistance;
            current.matrix.postScale(scale, scale, c[0], c[1]);
        }
        current.matrix.postRotate((float) Math.toDegrees(Math.atan2(dy, dx)) - downAngle, c[0], c[1]);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || current == null) {
            return;
        }
        float[] p0 = current.point(0), p1 = current.point(1), p2 = current.point(2), p3 = current.point(3);
        canvas.drawLines(new float[]{p0[0], p0[1], p1[0], p1[1], p1[0], p1[1], p3[0], p3[1],
                p3[0], p3[1], p2[0], p2[1], p2[0], p2[1], p0[0], p0[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            float[] p = current.point(icon.gravity);
            icon.drawable.setBounds((int) p[0] - ICON_RADIUS, (int) p[1] - ICON_RADIUS, (int) p[0] + ICON_RADIUS, (int) p[1] + ICON_RADIUS);
            icon.drawable.draw(canvas);
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (locked || current == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            float[] p = current.point(icon.gravity);
            if (Math.hypot(x - p[0], y - p[1]) <= ICON_RADIUS) {
                return icon;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Only one pointer is followed, while the library also zooms and rotates the sticker with
        // a two-finger pinch, which this stub ignores.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                if (touchedIcon == null) {
                    current = null;
                    for (int i = stickers.size() - 1; i >= 0 && current == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            current = stickers.get(i);
                        }
                    }
                    invalidate();
                    if (current == null) {
                        return false;
                    }
                } else {
                    float[] c = current.point(4);
                    downMatrix.set(current.matrix);
                    downDistance = (float) Math.hypot(x - c[0], y - c[1]);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    if (touchedIcon.iconEvent != null) touchedIcon.iconEvent.onActionDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    if (touchedIcon.iconEvent != null) touchedIcon.iconEvent.onActionMove(this, event);
                } else if (current != null) {
                    float[] c = current.point(4);
                    float tx = x - lastX, ty = y - lastY;
                    if (constrained) {
                        tx = Math.max(0, Math.min(getWidth(), c[0] + tx)) - c[0];
                        ty = Math.max(0, Math.min(getHeight(), c[1] + ty)) - c[1];
                    }
                    current.matrix.postTranslate(tx, ty);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null && touchedIcon.iconEvent != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                }
                touchedIcon = null;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
