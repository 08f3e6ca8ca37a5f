/* Stand-in for RenderScript's Element: the one pixel format the app uses, four unsigned bytes. */
package android.support.v8.renderscript;

public class Element {
    private static final Element RGBA_8888 = new Element();

    public static Element U8_4(RenderScript rs) {
        return RGBA_8888;
    }
}
