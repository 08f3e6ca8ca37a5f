/* Stand-in for RenderScript's Allocation: a bitmap's pixels as RGBA bytes, in memory. */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Pixels are held in a plain Java byte array, four bytes each, rather than in RenderScript memory.
 * The RenderScript, mipmap and usage arguments are ignored.
 */
public class Allocation {
    public static final int USAGE_SCRIPT = 1;

    public enum MipmapControl { MIPMAP_NONE }

    final Type type;
    final byte[] data;

    private Allocation(Type type) {
        this.type = type;
        this.data = new byte[type.width * type.height * 4];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.copyPixelsToBuffer(ByteBuffer.wrap(allocation.data));
        return allocation;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        return createFromBitmap(rs, bitmap);
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    /** The pixels, for a script's kernel to read or write. */
    public byte[] getData() {
        return data;
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap bitmap) {
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }
}
