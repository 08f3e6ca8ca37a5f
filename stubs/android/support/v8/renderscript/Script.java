/* Stand-in for RenderScript's Script base class. */
package android.support.v8.renderscript;

public class Script {
    protected final RenderScript rs;

    protected Script(RenderScript rs) {
        this.rs = rs;
    }
}
