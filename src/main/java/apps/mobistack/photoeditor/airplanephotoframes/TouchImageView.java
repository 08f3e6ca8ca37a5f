/*
 * Draws one bitmap that the user can drag with one finger and scale and rotate with two. onTouch
 * feeds each event to a two-slot PointerTracker, updates translation, scale or rotation, and
 * invalidates the view. onDraw then rebuilds the matrix from those three values on every frame.
 * The bitmap is held in a static field, so setBitmap changes the image drawn by every instance.
 * The width and height used for centring stay those of the constructor's bitmap.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class TouchImageView extends View implements View.OnTouchListener {
    public static Bitmap sourceBitmap;
    private Matrix matrix = new Matrix();
    private Vector2 translation = new Vector2();
    private float scale = 1;
    private final int bitmapWidth;
    private final int bitmapHeight;
    private float rotation = 0;
    /**
     * Two slots mean only pointer ids 0 and 1 are tracked.
     */
    private PointerTracker pointers = new PointerTracker(2);

    private boolean initialized = false;

    public TouchImageView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        setOnTouchListener(this);
    }

    public static void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    private static float toDegrees(float radians) {
        return (float) (radians * 180.0 / Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Centring waits for the first draw, because getWidth and getHeight are zero before
        // layout.
        if (!initialized) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            translation.set(viewWidth / 2, viewHeight / 2);
            initialized = true;
        }


        Paint paint = new Paint();

        matrix.reset();

        // First the bitmap's centre is moved to the origin, then it is rotated and scaled about
        // that centre, then moved to translation. Example: a 200x100 bitmap in a 400x800 view
        // first spans (100,350) to (300,450).
        matrix.postTranslate(-bitmapWidth / 2.0f, -bitmapHeight / 2.0f);
        matrix.postRotate(toDegrees(rotation));
        matrix.postScale(scale, scale);
        matrix.postTranslate(translation.getX(), translation.getY());

        canvas.drawBitmap(sourceBitmap, matrix, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Any throwable from tracking, such as a pointer id of 2 or more that overflows the two
        // slots, is swallowed, so the event still counts as handled.
        try {

            pointers.updatePointers(event);

            if (pointers.countPointers() == 1) {
                // The one remaining pointer may be id 1 if id 0 has been lifted.
                Vector2 v1 = pointers.getPointerVector(pointers.isPointerDown(0) ? 0 : 1);
                translation.add(v1);
            } else if (pointers.countPointers() == 2) {

                // Both vectors run from pointer 0 to pointer 1, now and one event earlier.
                // Example: spreading the fingers from 100 px to 150 px apart multiplies scale by
                // 1.5.
                Vector2 current1 = pointers.getCurrentVector(0, 1);
                Vector2 current2 = pointers.getPreviousVector(0, 1);

                float currentLen = current1.length();
                float previousLen = current2.length();

                if (previousLen != 0) {
                    scale *= currentLen / previousLen;
                }

                // angleBetween gives the previous angle minus the current angle, in radians.
                // Subtracting it turns the image by the fingers' own turn.
                rotation -= Vector2.angleBetween(current1, current2);
            }

            invalidate();
        } catch (Throwable th) {
        }

        // The event is consumed every time, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
