/*
 * Stand-in for RenderScript's ScriptC: the base of a script whose kernel is a raw resource. The
 * kernel source is read from that resource; the subclass runs the same kernel in Java.
 */
package android.support.v8.renderscript;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class ScriptC extends Script {
    protected final String kernelSource;

    protected ScriptC(RenderScript rs, Resources resources, int resourceId) {
        super(rs);
        try (InputStream in = resources.openRawResource(resourceId); Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
            kernelSource = scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            throw new Resources.NotFoundException("kernel " + resourceId);
        }
    }
}
