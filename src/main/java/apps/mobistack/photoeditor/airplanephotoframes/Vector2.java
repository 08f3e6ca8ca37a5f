/*
 * A mutable 2D float vector: set and add change the receiver and return it for chaining, while
 * subtract and normalize build new vectors.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

public class Vector2 {
    private float x, y;

    public Vector2() {

    }

    public Vector2(Vector2 other) {
        x = other.x;
        y = other.y;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    public Vector2 set(Vector2 other) {
        x = other.getX();
        y = other.getY();
        return this;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 add(Vector2 other) {
        x += other.getX();
        y += other.getY();
        return this;
    }

    /**
     * The order matters: the result is p1 minus p2.
     */
    public static Vector2 subtract(Vector2 p1, Vector2 p2) {
        return new Vector2(p1.x - p2.x, p1.y - p2.y);
    }

    /**
     * Returns the signed angle in radians from one to two, left unwrapped, so it can lie anywhere
     * in (-2π, 2π). Example: (1,0) to (0,1) gives π/2. A zero vector counts as angle 0.
     */
    public static float angleBetween(Vector2 one, Vector2 two) {
        Vector2 v1 = normalize(one);
        Vector2 v2 = normalize(two);
        return (float) (Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x));
    }

    public static Vector2 normalize(Vector2 v) {
        float len = v.length();
        // A zero-length vector is returned as (0,0) rather than divided by zero.
        if (len == 0)
            return new Vector2();
        else
            return new Vector2(v.x / len, v.y / len);
    }

    @Override
    public String toString() {
        return String.format("(%.4f, %.4f)", x, y);
    }
}
