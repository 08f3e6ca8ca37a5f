package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;

/**
 * File and bitmap helpers for the editor.
 */
public class ImageUtils {

    /**
     * The paths of the files in the folder; empty when it is missing or holds none.
     */
    public String[] getFilePaths(String folder) {
        // listFiles gives null for a missing path, a plain file or a read error. Subfolders are
        // listed too, in no fixed order.
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files == null) {
            return new String[0];
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        return paths;
    }

    /**
     * The view, with its children, drawn into a new bitmap of its size.
     */
    public Bitmap viewToBitmap(View view) {
        // createBitmap throws when the view still has a width or height of 0, as it does before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
