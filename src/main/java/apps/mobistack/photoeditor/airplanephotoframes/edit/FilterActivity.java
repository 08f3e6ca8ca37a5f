/*
 * Decodes the picture once and previews each effect as a colour filter on the ImageView, leaving
 * the bitmap untouched. The chosen matrix is kept in effect so Apply can draw the original through
 * the same matrix into a new bitmap. Back finishes without setting a result, so the caller sees a
 * cancel.
 */
package apps.mobistack.photoeditor.airplanephotoframes.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import apps.mobistack.photoeditor.airplanephotoframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Effects screen: shows the picture given as "image" (a file path) or "ImageUri" (a file URI
 * string) with a colour effect; Apply writes the result as a JPEG outside the saved-photos folder
 * and returns its file URI as "ImageUri".
 */
public class FilterActivity extends Activity implements View.OnClickListener {

    Bitmap original;
    ImageView preview;
    ColorMatrix effect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        preview = (ImageView) findViewById(R.id.imgFilter);

        String path = getIntent().hasExtra("image") ? getIntent().getStringExtra("image")
                : Uri.parse(getIntent().getStringExtra("ImageUri")).getPath();
        original = BitmapFactory.decodeFile(path);
        preview.setImageBitmap(original);

        for (int id : new int[]{R.id.btnOriginal, R.id.btnGrayscale, R.id.btnSepia, R.id.btnInvert, R.id.btnApply, R.id.btnBack}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnApply) {
            apply();
        } else if (id == R.id.btnBack) {
            finish();
        } else {
            // btnOriginal reaches this branch and effect returns null for it, which clears the
            // preview filter.
            effect = effect(id);
            preview.setColorFilter(effect == null ? null : new ColorMatrixColorFilter(effect));
        }
    }

    /**
     * The colour matrix of an effect button; null for the original.
     */
    static ColorMatrix effect(int buttonId) {
        ColorMatrix matrix = new ColorMatrix();
        if (buttonId == R.id.btnGrayscale) {
            matrix.setSaturation(0);
        } else if (buttonId == R.id.btnSepia) {
            matrix.setSaturation(0);
            ColorMatrix tint = new ColorMatrix();
            // Sepia is grey first, then channels scaled: a grey of 200 becomes red 200, green 170,
            // blue 130.
            tint.setScale(1f, 0.85f, 0.65f, 1f);
            matrix.postConcat(tint);
        } else if (buttonId == R.id.btnInvert) {
            // Each colour channel becomes 255 minus itself, e.g. 30 becomes 225, while alpha is
            // copied.
            matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        } else {
            return null;
        }
        return matrix;
    }

    private void apply() {
        // A fresh bitmap the size of the original; drawing through the paint bakes the filter in,
        // and with no effect the copy is plain.
        Bitmap result = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (effect != null) {
            paint.setColorFilter(new ColorMatrixColorFilter(effect));
        }
        new Canvas(result).drawBitmap(original, 0, 0, paint);

        // Each Apply writes a new file named by the current millisecond.
        File file = new File(getExternalCacheDir(), "effect_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the effect", Toast.LENGTH_SHORT).show();
            return;
        }
        // The result uses the same ImageUri key this screen accepts as input.
        setResult(RESULT_OK, new Intent().putExtra("ImageUri", Uri.fromFile(file).toString()));
        finish();
    }
}
