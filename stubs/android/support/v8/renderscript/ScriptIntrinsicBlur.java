/* Stand-in for RenderScript's blur intrinsic: a two-pass box blur of the given radius. */
package android.support.v8.renderscript;

/**
 * Applies a two-pass box blur rather than the Gaussian blur of the real intrinsic. The radius is
 * rounded to whole pixels, and the element argument is ignored.
 */
public class ScriptIntrinsicBlur extends Script {
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur(RenderScript rs) {
        super(rs);
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur(rs);
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("radius out of range (0 < r <= 25)");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.type.width, h = input.type.height, r = Math.round(radius);
        byte[] tmp = new byte[input.data.length];
        pass(input.data, tmp, h, w, r, 4, w * 4);
        pass(tmp, output.data, w, h, r, w * 4, 4);
    }

    /** Averages each pixel with its r neighbours on either side along one axis. */
    private static void pass(byte[] src, byte[] dst, int lines, int length, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            for (int c = 0; c < 4; c++) {
                for (int i = 0; i < length; i++) {
                    int sum = 0, n = 0;
                    for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++, n++) {
                        sum += src[line * lineStep + k * step + c] & 0xff;
                    }
                    dst[line * lineStep + i * step + c] = (byte) (sum / n);
                }
            }
        }
    }
}
