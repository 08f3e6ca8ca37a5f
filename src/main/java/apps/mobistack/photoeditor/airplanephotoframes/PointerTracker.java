/*
 * Keeps the latest and the preceding touch position for each pointer id below maxPointers, taken
 * from a stream of MotionEvents. Callers can then read each pointer's motion and the vector
 * between two pointers, now and one event earlier. updatePointers must receive every event in
 * order, while all other methods only read the two arrays. A null slot means the pointer is up.
 * Pointer ids index the arrays directly, so every id must stay below maxPointers.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.view.MotionEvent;

public class PointerTracker {

    /**
     * The latest position for each pointer id, or null while that pointer is up.
     */
    private final Vector2[] currentPoints;
    /**
     * The position before the latest one, or null until the pointer has moved once.
     */
    private final Vector2[] previousPoints;
    private final int maxPointers;

    public PointerTracker(int maxPointers) {
        this.maxPointers = maxPointers;
        this.currentPoints = new Vector2[maxPointers];
        this.previousPoints = new Vector2[maxPointers];
    }

    /**
     * The argument is a pointer id, not an index within an event.
     */
    public boolean isPointerDown(int pointer) {
        return this.currentPoints[pointer] != null;
    }

    public int countPointers() {
        int count = 0;
        for (Vector2 p : currentPoints) {
            if (p != null)
                count++;
        }
        return count;
    }

    /**
     * Returns the motion since the previous event. It is zero while the pointer is up, and also
     * before its first move, because p1 then falls back to the current point.
     */
    public Vector2 getPointerVector(int pointer) {
        Vector2 v;
        if (isPointerDown(pointer)) {
            Vector2 p1 = (this.previousPoints[pointer] != null) ? this.previousPoints[pointer] : this.currentPoints[pointer];
            Vector2 p2 = this.currentPoints[pointer];
            v = Vector2.subtract(p2, p1);
        } else {
            v = new Vector2();
        }
        return v;
    }

    /**
     * Returns p2 minus p1, the vector from the first point to the second. Example: (10,10) and
     * (40,50) give (30,40).
     */
    private static Vector2 differenceOf(Vector2 p1, Vector2 p2) {
        if (p1 != null && p2 != null)
            return Vector2.subtract(p2, p1);
        else
            throw new RuntimeException("can't do this on nulls");
    }

    public Vector2 getCurrentVector(int p1, int p2) {
        return differenceOf(currentPoints[p1], currentPoints[p2]);
    }

    /**
     * Falling back to the current points makes the previous and current vectors equal. Callers
     * therefore see no scale or rotation change until both pointers have a previous point.
     */
    public Vector2 getPreviousVector(int p1, int p2) {
        if (previousPoints[p1] != null && previousPoints[p2] != null)
            return differenceOf(previousPoints[p1], previousPoints[p2]);
        else // fall back
            return differenceOf(currentPoints[p1], currentPoints[p2]);
    }

    public void updatePointers(MotionEvent event) {
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP ||
                (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // The action index is the lifted pointer's index in the event; its id picks the slot.
            int pointerId = event.getPointerId(event.getActionIndex());
            // Lifting a pointer clears both of its slots, so its next touch starts with zero
            // motion.
            this.currentPoints[pointerId] = null;
            this.previousPoints[pointerId] = null;

        } else {
            // Here i serves two roles: it is an index into the event for i below the pointer
            // count, and a slot id above it.
            for (int i = 0; i < this.maxPointers; ++i) {
                if (i < event.getPointerCount()) {
                    int pointerId = event.getPointerId(i);
                    Vector2 newPoint = new Vector2(event.getX(i), event.getY(i));

                    if (this.currentPoints[pointerId] == null) {
                        this.currentPoints[pointerId] = newPoint;
                    } else {
                        // The old current point becomes the previous point before current is
                        // updated. On a pointer's first move, previous is seeded from the new
                        // point, so that move reports zero motion. When a jump is rejected below,
                        // previous already equals current, so that event also reports zero motion.
                        if (this.previousPoints[pointerId] != null)
                            this.previousPoints[pointerId].set(this.currentPoints[pointerId]);
                        else
                            this.previousPoints[pointerId] = new Vector2(newPoint);

                        // Jumps of 64 px or more are ignored
                        if (Vector2.subtract(this.currentPoints[pointerId], newPoint).length() < 64) {
                            this.currentPoints[pointerId].set(newPoint);
                        }
                    }
                } else if (event.findPointerIndex(i) < 0) {
                    // Slots past the pointer count are cleared unless a pointer of the event has
                    // that id.
                    this.currentPoints[i] = null;
                    this.previousPoints[i] = null;
                }
            }
        }
    }
}
