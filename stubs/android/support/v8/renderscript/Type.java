/* Stand-in for RenderScript's Type: the size of a two-dimensional allocation. */
package android.support.v8.renderscript;

public class Type {
    final int width, height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
