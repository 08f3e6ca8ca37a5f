/*
 * Stand-in for RenderScript's ScriptC: the base of a script whose kernel is a raw resource. The
 * resource must be there; the subclass runs the same kernel in Java.
 */
package android.support.v8.renderscript;

import android.content.res.Resources;

import java.io.IOException;

public class ScriptC extends Script {
    protected ScriptC(RenderScript rs, Resources resources, int resourceId) {
        super(rs);
        try {
            resources.openRawResource(resourceId).close();
        } catch (IOException e) {
            throw new Resources.NotFoundException("kernel " + resourceId);
        }
    }
}
