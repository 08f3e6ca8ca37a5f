/*
 * Editor screen that returns styled text to its caller. The user types into an EditText, sets the
 * size with a SeekBar, picks a font from a Gallery backed by FontAdapter, applies bold, italic or
 * normal style, and picks a colour in a dialog. Apply packs the text, size, font index, style and
 * colour into the result intent and finishes. Clear finishes without setting a result. The
 * listeners update the current choices in fields, and Apply reads them.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class TextActivity extends Activity implements OnClickListener, OnItemSelectedListener {

    ImageButton colorButton;
    String[] fontFamilies;
    EditText editText;
    private SeekBar sizeSeekBar;
    /**
     * Starting size in scaled pixels; it stays 18 until the SeekBar first moves, after which it is
     * progress plus 10.
     */
    int textSize = 18;
    int textColor;
    String text;

    Typeface typeface;
    /**
     * Holds the Gallery position of the chosen font, which is its index into the FontFamily array;
     * Apply sends it as textTypeface.
     */
    int typefaceStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_activity);
        LinearLayout linearLayoutAd = (LinearLayout) findViewById(R.id.llAds);
        MainActivity.adManager.showNextBanner(linearLayoutAd);

        editText = (EditText) findViewById(R.id.tvw);
        sizeSeekBar = (SeekBar) findViewById(R.id.seekbarRound);
        colorButton = (ImageButton) findViewById(R.id.btnColor);


        textColor = Color.BLUE;
        text = editText.getText().toString();
        editText.setTextSize(textSize);
        editText.setTextColor(textColor);
        // The colour button's background is set from textColor here and on the picker's OK, so it
        // shows the current text colour.
        colorButton.setBackgroundColor(textColor);

        Resources resources = getResources();
        fontFamilies = resources.getStringArray(R.array.FontFamily);

        sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Size is the progress plus an offset of 10, so progress 0 gives 10sp and progress
                // 8 gives 18sp.
                textSize = progress + 10;
                editText.setTextSize(textSize);
            }
        });

        final Gallery gallery = (Gallery) findViewById(R.id.fontGalley);

        // Each selection change calls onItemSelected, which loads that font and sets the typeface
        // field used by the Normal button.
        gallery.setAdapter(new FontAdapter(this));
        gallery.setOnItemSelectedListener(this);

        findViewById(R.id.btnB).setOnClickListener(this);
        findViewById(R.id.btnI).setOnClickListener(this);
        findViewById(R.id.btnBI).setOnClickListener(this);
        findViewById(R.id.btnN).setOnClickListener(this);
        findViewById(R.id.btnColor).setOnClickListener(this);
        findViewById(R.id.btnApply).setOnClickListener(this);
        findViewById(R.id.btnClear).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnB: {
                // The style is applied to the current typeface, so the chosen font is kept;
                // selecting another font afterwards sets that font's plain face and drops the
                // style.
                editText.setTypeface(editText.getTypeface(), Typeface.BOLD);
                break;
            }
            case R.id.btnI: {
                editText.setTypeface(editText.getTypeface(), Typeface.ITALIC);
                break;
            }
            case R.id.btnBI: {
                editText.setTypeface(editText.getTypeface(), Typeface.BOLD_ITALIC);
                break;
            }
            case R.id.btnN: {
                // The chosen font itself, since a normal style leaves a bold typeface as it is.
                editText.setTypeface(typeface, Typeface.NORMAL);
                break;
            }
            case R.id.btnColor: {
                showColorPicker();
                break;
            }
            case R.id.btnApply: {
                // The text is read again here because the value taken in onCreate comes before any
                // typing.
                text = editText.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("text", text);
                intent.putExtra("textSize", textSize);
                intent.putExtra("textTypeface", typefaceStyle);
                // The bold or italic style the buttons set on that font.
                intent.putExtra("textStyle", editText.getTypeface().getStyle());
                // Sends textColor: Color.BLUE until the picker's OK sets the chosen colour.
                intent.putExtra("textColor", textColor);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.btnClear: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        typefaceStyle = position;
        // The font is loaded from assets on each selection; the position is also the font index
        // sent on Apply.
        typeface = Typeface.createFromAsset(getAssets(), fontFamilies[position]);
        editText.setTypeface(typeface);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    public void showColorPicker() {
        // The picker opens at ThemeColors.color, which OK writes back, so it starts from the
        // colour last confirmed in any picker.
        ColorPickerDialogBuilder.with(this)
                .setTitle("Choose color")
                .initialColor(ThemeColors.color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(
                        new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int i) {

                            }
                        }
                ).setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                ThemeColors.color = selectedColor;
                textColor = selectedColor;
                // The hint colour changes too, so an empty field shows its hint in the chosen
                // colour.
                editText.setHintTextColor(ThemeColors.color);
                editText.setTextColor(ThemeColors.color);
                colorButton.setBackgroundColor(ThemeColors.color);
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).build()
                .show();

    }


}
