/*
 * Stand-in for the Android support library's RenderScript: scripts run on the CPU, in Java,
 * over allocations that hold a bitmap's pixels as RGBA bytes.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }
}
