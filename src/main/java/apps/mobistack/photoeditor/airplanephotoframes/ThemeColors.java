/*
 * Holds app-wide mutable values as statics; TextActivity's colour picker opens with color and
 * writes it back.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.graphics.Color;
import android.graphics.Shader;

class ThemeColors {
    public static Shader shader = null;
    public static int color = Color.parseColor("#f37735");
    public static int style = 1;
}
