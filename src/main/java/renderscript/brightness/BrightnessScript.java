package renderscript.brightness;

import android.content.res.Resources;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptC;

/**
 * Brightens every pixel of the input allocation by a value from 0 to 1 into the output
 * allocation; the kernel of res/raw/brightness, run on the CPU.
 */
public class BrightnessScript extends ScriptC {
    private Allocation input;
    private Allocation output;
    private BrightnessScript script;
    private float brightness;

    public BrightnessScript(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setOutput(Allocation output) {
        this.output = output;
    }

    public void setScript(BrightnessScript script) {
        this.script = script;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /** Writes the input pixels, each colour channel raised by brightness * 255, into the output. */
    public void applyFilter() {
        // Runs on the instance given to setScript, not on this one. setScript, setInput and
        // setOutput must all be called first.
        script.forEach(input, output);
    }

    private void forEach(Allocation in, Allocation out) {
        // For example, brightness 0.2 adds 51, so a channel of 230 gives min(255, 281) = 255. Only
        // the top is clamped, so brightness must not be negative.
        int add = Math.round(brightness * 255);
        byte[] src = in.getData();
        byte[] dst = out.getData();
        // dst must be at least as long as src.
        for (int i = 0; i < src.length; i++) {
            // Byte 3 of each RGBA pixel is alpha, which stays as it is.
            dst[i] = (i % 4 == 3) ? src[i] : (byte) Math.min(255, (src[i] & 0xff) + add);
        }
    }
}
