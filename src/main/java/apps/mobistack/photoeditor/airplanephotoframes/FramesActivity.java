/*
 * Runs the photo-frame editing screen. It loads one picture from the launching intent and shows it
 * in a TouchImageView inside previewLayout. The user can then change brightness, blur, flip,
 * background colour, frame, filter, text and sticker overlays before saving. Every picture goes
 * through loadBitmap, which downsamples by file size and applies EXIF rotation, and every reload
 * is followed by initRenderScript so the brightness allocations match the new bitmap. Pixel edits
 * live in the shared bitmap field, stickers in stickerView and the frame in imageFrames. The text,
 * filter and frame screens return through onActivityResult by request code, and saving captures
 * galleryLayout as a JPEG and hands it to the share screen.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.ImageUtils;
import apps.mobistack.photoeditor.airplanephotoframes.edit.FilterActivity;
import apps.mobistack.photoeditor.airplanephotoframes.gallery.GlideImageLoader;
import apps.mobistack.photoeditor.airplanephotoframes.gallery.RequestControlTask;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import renderscript.brightness.BrightnessScript;

/**
 * Keeps all editor state in plain fields shared by the click listeners, the gallery callback and
 * onActivityResult. The isIdle flag and the back key together decide whether a back press hides
 * panels or asks to exit.
 */
public class FramesActivity extends AppCompatActivity {

    /**
     * Filled from R.array.FontFamily in onCreate; each entry is used as an asset path for
     * Typeface.createFromAsset when a text sticker is built.
     */
    String[] fontFamilies;
    private final int maxSelection = 3;
    public String[] mediaPaths;

    ThemeConfig pickerTheme;
    ImageLoader imageLoader;
    RequestControlTask pauseOnScrollListener;
    FunctionConfig photoPickerConfig;
    CoreConfig pickerSession;
    ViewGroup galleryLayout;

    /**
     * Taken from the default display's metrics in onCreate, in pixels.
     */
    int screenWidth, screenHeight;
    ImageView imageFrames;
    Button backColorButton, saveButton, textButton, effectButton, frameButton,
            brightnessButton, changeImageButton, blurButton, flipButton, smileyButton;
    /**
     * bitmap is the working picture that brightness and flip change in place or replace.
     * baseBitmap is set to the same object on each load, not to a copy.
     */
    Bitmap bitmap, baseBitmap;
    String imagePath;
    /**
     * Holds the sample-decoded picture from the most recent loadBitmap call, before EXIF rotation.
     */
    Bitmap decodedBitmap;
    /**
     * Set to 1000 in onCreate and passed to GalleryFinal.openGallerySingle. galleryCallback only
     * reloads when the returned request code matches it.
     */
    Integer pickerRequestCode;
    ImageUtils helper = null;
    private Activity activity;
    private StickerView stickerView;
    private TextSticker textSticker;
    private TextView textView;
    private GridView smileyGrid;
    private StickerAdapter stickerAdapter;
    /**
     * savedPath holds the full JPEG path written by saveBitmap. The save button only proceeds
     * while savedFile is null, and adding a text sticker sets it back to null.
     */
    String savedPath;
    File savedFile;
    SeekBar brightnessSeekBar;
    String overlayText;
    private BrightnessScript brightnessFilter;
    int mode = 0; // 2: "pic" holds a content URI, otherwise a file path
    /**
     * True after a tool button is used. A back press while true calls hideControls, which sets it
     * false, so a second back press reaches the exit dialog.
     */
    boolean isIdle = true;
    LinearLayout brightnessBar;
    /**
     * The exit dialog in onBackPressed is only shown while this is false.
     */
    Boolean backDisabled = false;

    /**
     * Rebuilt by each initRenderScript call. inputAllocation is made from the bitmap of that
     * moment, and outputAllocation has the same type, so copying out fits the bitmap exactly.
     */
    private RenderScript renderScript;
    private Allocation inputAllocation;
    private Allocation outputAllocation;
    FrameLayout previewLayout;
    View currentView;

    private List<PhotoInfo> selectedPhotos;

    /**
     * Receives the result of the single-photo picker opened by changeImageButton.
     */
    private GalleryFinal.OnHanlderResultCallback galleryCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // The previous selection is replaced, not extended, and only the first photo's
                // path is used.
                selectedPhotos.clear();
                selectedPhotos.addAll(resultList);
                String path = selectedPhotos.get(0).getPhotoPath();
                if (requestCode == pickerRequestCode) {
                    if (resultList != null) {
                        // The old TouchImageView is dropped before a new one is built around the
                        // reloaded bitmap.
                        previewLayout.removeAllViews();

                        imagePath = path;
                        bitmap = loadBitmap(imagePath);
                        baseBitmap = bitmap;
                        currentView = new TouchImageView(FramesActivity.this, bitmap);
                        previewLayout.addView(currentView);
                        // initRenderScript must run before the seek bar reset. If the progress was
                        // non-zero, setProgress(0) fires onProgressChanged, which uses
                        // brightnessFilter and outputAllocation built for the new bitmap.
                        initRenderScript();
                        brightnessSeekBar.setProgress(0);
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the picker's own error message as a short toast.
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames_new);

        helper = new ImageUtils();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // mediaPaths comes from helper.getFilePaths for MainActivity.photoFolderPath and is not
        // read again in this class.
        mediaPaths = helper.getFilePaths(MainActivity.photoFolderPath);

        pickerRequestCode = 1000;
        activity = this;

        // Sets up the sticker layer with delete, scale and flip-horizontal icons, each wired to
        // its event class, on a transparent background.
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
        stickerView.setBackgroundColor(Color.TRANSPARENT);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Every touch unlocks the sticker view again after hideControls locked it. Returning false
        // leaves the touch unconsumed, so the sticker view still handles it.
        stickerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                stickerView.setLocked(false);
                return false;
            }
        });

        smileyGrid = (GridView) findViewById(R.id.gridView_Smiley);
        smileyGrid.setVisibility(View.GONE);

        fontFamilies = getResources().getStringArray(R.array.FontFamily);
        galleryLayout = (ViewGroup) findViewById(R.id.galleryImageLayout);
        previewLayout = (FrameLayout) findViewById(R.id.camera_preview1);
        imageFrames = (ImageView) findViewById(R.id.imgFrames);
        backColorButton = (Button) findViewById(R.id.btn_BackColor);

        frameButton = (Button) findViewById(R.id.frame);
        effectButton = (Button) findViewById(R.id.effect);
        textButton = (Button) findViewById(R.id.text);
        saveButton = (Button) findViewById(R.id.save);
        brightnessButton = (Button) findViewById(R.id.brightness);
        changeImageButton = (Button) findViewById(R.id.change_image);
        blurButton = (Button) findViewById(R.id.blur);
        flipButton = (Button) findViewById(R.id.flip);
        smileyButton = (Button) findViewById(R.id.smiley);
        brightnessSeekBar = (SeekBar) findViewById(R.id.sb_bright);
        brightnessBar = (LinearLayout) findViewById(R.id.topBar_Brightness);

        // Picker theme, image loader, scroll listener and function config are built once here and
        // reused each time changeImageButton opens the picker.
        pickerTheme = new ThemeConfig.Builder()
                .a(getApplicationContext().getResources().getDrawable(R.drawable.bg_button))
                .b(getApplicationContext().getResources().getDrawable(R.drawable.bg_button))
                .a(R.color.overlay)
                .d(R.color.overlay)
                .b(R.color.overlay)
                .a(R.color.white)
                .g(R.color.overlay)
                .c(Color.BLACK)
                .build();

        imageLoader = new GlideImageLoader();

        pauseOnScrollListener = new RequestControlTask(false, true);

        photoPickerConfig = new FunctionConfig.Builder()
                .a(true)
                .b(true)
                .c(true)
                .g(true)
                .e(false)
                .d(false)
                .f(false)
                .build();
        selectedPhotos = new ArrayList<>();

        // The launching intent must carry extras with an int "index" and a String "pic". Without
        // extras, getExtras() returns null and onCreate fails.
        Intent intent = getIntent();
        mode = intent.getExtras().getInt("index");
        if (mode == 2) {
            // In mode 2, "pic" is a content URI, and the MediaStore DATA column of its first row
            // gives the file path that loadBitmap needs.
            Uri contentUri = Uri.parse(intent.getExtras().getString("pic"));
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
            cursor.moveToFirst();
            imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();
            bitmap = loadBitmap(imagePath);
        } else if(mode==0){
            imagePath = intent.getExtras().getString("pic");
        } else {
            imagePath = intent.getExtras().getString("pic");
        }
        // In every mode the picture at imagePath is loaded here, and both bitmap fields point at
        // the result.
        bitmap = loadBitmap(imagePath);
        baseBitmap = bitmap;

        currentView = new TouchImageView(FramesActivity.this, bitmap);
        previewLayout.addView(currentView);
        initRenderScript();
        // The seek bar is reset before its listener is attached below, so this call triggers no
        // brightness pass.
        brightnessSeekBar.setProgress(0);

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress onto 0.0 to 1.0 for the script, for example progress 128 gives 128
                // / 255.0, about 0.50.
                brightnessFilter.setBrightness((float) (progress / 255.0));
                // The script's result is copied back into bitmap itself. The TouchImageView is
                // then given that bitmap and re-added to previewLayout.
                applyBrightness();
                TouchImageView.setBitmap(bitmap);
                previewLayout.removeView(currentView);
                previewLayout.addView(currentView);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Toggles the sticker grid. Each opening builds a fresh StickerAdapter listing 101 images
        // from asset folder 1 and hides the brightness bar.
        smileyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessBar.setVisibility(View.INVISIBLE);
                if (smileyGrid.getVisibility() == View.VISIBLE) {
                    smileyGrid.setVisibility(View.GONE);
                } else {
                    stickerAdapter = new StickerAdapter(FramesActivity.this, 101, 1);
                    smileyGrid.setAdapter(stickerAdapter);
                    smileyGrid.setVisibility(View.VISIBLE);
                }
                isIdle = true;
            }
        });
        backColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smileyGrid.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.INVISIBLE);
                showColorPicker();
            }
        });

        // INVISIBLE, not GONE, keeps the brightness bar's space in the layout while it is hidden.
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smileyGrid.setVisibility(View.GONE);
                if (brightnessBar.getVisibility() == View.VISIBLE) {
                    brightnessBar.setVisibility(View.INVISIBLE);
                } else {
                    brightnessBar.setVisibility(View.VISIBLE);
                }
                isIdle = true;
            }
        });

        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smileyGrid.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.INVISIBLE);
                // The blurred copy becomes previewLayout's background, behind the sharp
                // TouchImageView. It replaces any colour set by the colour picker, and a later
                // colour choice replaces the blur.
                Bitmap output = blurBitmap(FramesActivity.this, bitmap, 0.4f, 7.5f);
                previewLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), output));
            }
        });

        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smileyGrid.setVisibility(View.GONE);
                brightnessBar.setVisibility(View.INVISIBLE);
                // flipBitmap returns a new bitmap, so the allocations are made again from it and
                // later brightness changes start from the flipped picture.
                bitmap = flipBitmap(bitmap);
                initRenderScript();
                brightnessSeekBar.setProgress(0);
                TouchImageView.setBitmap(bitmap);
                previewLayout.removeView(currentView);
                previewLayout.addView(currentView);
            }
        });

        // The frame picker answers with request code 6, handled in onActivityResult.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessBar.setVisibility(View.GONE);
                smileyGrid.setVisibility(View.GONE);

                try {
                    Intent intent = new Intent(FramesActivity.this, ViewFramesActivity.class);
                    startActivityForResult(intent, 6);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isIdle = true;
            }
        });

        changeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brightnessBar.setVisibility(View.GONE);
                smileyGrid.setVisibility(View.GONE);
                // The picker session is rebuilt and handed to GalleryFinal.init on each click,
                // just before the picker opens. Its result arrives in galleryCallback.
                pickerSession = new CoreConfig.Builder(getApplicationContext(), imageLoader, pickerTheme)
                        .setFunctionConfig(photoPickerConfig)
                        .setPauseOnScrollListener(new RequestControlTask(false, true))
                        .build();
                GalleryFinal.init(pickerSession);
                GalleryFinal.openGallerySingle(pickerRequestCode, photoPickerConfig, galleryCallback);
                isIdle = true;
            }
        });

        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brightnessBar.setVisibility(View.GONE);
                smileyGrid.setVisibility(View.GONE);

                // FilterActivity is given the file at imagePath, not the bitmap in memory.
                // Brightness and flip edits held only in bitmap are therefore not part of what it
                // filters.
                Intent ii = new Intent(getApplicationContext(), FilterActivity.class);
                ii.putExtra("image", imagePath);
                Log.e("Path ONE", "" + imagePath);
                startActivityForResult(ii, 11);
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brightnessBar.setVisibility(View.GONE);
                smileyGrid.setVisibility(View.GONE);
                // The text screen answers with request code 1, handled in onActivityResult.
                Intent txt = new Intent(getApplicationContext(), TextActivity.class);
                startActivityForResult(txt, 1);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideControls runs first so the panels are GONE and stickers locked before
                // helper.viewToBitmap captures galleryLayout.
                if (savedFile == null) {

                    hideControls();
                    saveBitmap(helper.viewToBitmap(galleryLayout));
                }
            }
        });
    }

    /**
     * Runs the brightness script from inputAllocation into outputAllocation. Callers must have run
     * initRenderScript for the current bitmap first, or the copy will not match its size.
     */
    protected void applyBrightness() {
        brightnessFilter.applyFilter();

        // Copy the result back into the bitmap
        outputAllocation.copyTo(bitmap);
    }

    /**
     * Builds a new RenderScript context, allocations sized from the current bitmap, and a
     * BrightnessScript from R.raw.brightness. It must be called again whenever bitmap is replaced,
     * as each load path and the flip button do.
     */
    private void initRenderScript() {
        renderScript = RenderScript.create(this);

        // Create an Allocation from the bitmap
        inputAllocation = Allocation.createFromBitmap(renderScript,
                bitmap,
                Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);

        // Create the output allocation
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        // Create the brightness script
        brightnessFilter = new BrightnessScript(renderScript, getResources(), R.raw.brightness);

        brightnessFilter.setInput(inputAllocation);
        brightnessFilter.setOutput(outputAllocation);
        brightnessFilter.setScript(brightnessFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from the text screen, 11 from the filter screen, and 6 from the
        // frame picker.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    textView = new TextView(this);
                    overlayText = data.getStringExtra("text");
                    // An empty string adds no sticker; the font index selects an entry of
                    // fontFamilies, and an index out of range is swallowed by the catch below.
                    // The font takes the text screen's bold or italic style.
                    if (!"".equals(overlayText)) {
                        Typeface type = Typeface.create(Typeface.createFromAsset(getAssets(), fontFamilies[data.getExtras().getInt("textTypeface")]), data.getExtras().getInt("textStyle"));
                        textSticker = new TextSticker(this);
                        textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
                        textSticker.setText(overlayText);
                        textSticker.setTypeface(type);
                        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                        if (ThemeColors.shader != null) {
                            textSticker.setShader(ThemeColors.shader);
                        } else {
                            textSticker.setTextColor(data.getExtras().getInt("textColor"));
                        }
                        textSticker.resizeText();
                        stickerView.addSticker(textSticker);
                        savedFile = null;
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // The filter screen returns a URI string under "ImageUri". Only its path part is
                // kept and reloaded like a new pick.
                String FinalFilterImagePath = Uri.parse(data.getStringExtra("ImageUri")).getPath();
                previewLayout.removeAllViews();

                imagePath = FinalFilterImagePath;
                bitmap = loadBitmap(imagePath);
                baseBitmap = bitmap;
                currentView = new TouchImageView(FramesActivity.this, bitmap);
                previewLayout.addView(currentView);
                initRenderScript();
                brightnessSeekBar.setProgress(0);
            }
        } else if (requestCode == 6) {
            // This branch checks only that data is non-null, not resultCode. A missing or
            // non-existent FILE_PATH leaves the frame unchanged, since the error is caught and
            // printed.
            if (data != null) {
                try {
                    String FILE_PATH = data.getStringExtra("FILE_PATH");

                    File file = new File(FILE_PATH);
                    if (file.exists()) {
                        // The decoded frame image becomes imageFrames' background.
                        BitmapDrawable ob = new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getAbsolutePath()));
                        imageFrames.setBackground(ob);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // The superclass is called last for every request code, after this screen has handled its
        // own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the tool panels, calls stickerView.setLocked(true), and clears isIdle, so the next back
     * press shows the exit dialog instead of hiding controls again.
     */
    private void hideControls() {
        brightnessBar.setVisibility(View.GONE);
        smileyGrid.setVisibility(View.GONE);
        stickerView.setLocked(true);
        isIdle = false;
    }

    /**
     * Decodes the picture at url at reduced size and returns a copy turned upright by its EXIF
     * orientation.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bit = null;
        // The file length is divided by 10000, and the quotient picks the inSampleSize. For
        // example, a 6,000,000-byte file gives 600, which falls in the 250 to 1500 band and
        // selects a factor of 4.
        long imageSizeKb = totalSize(new File(url)) / 10000;
        int imageRatio = 1;

        // Pick a downsampling factor from the file size
        if (imageSizeKb <= 50) {
            imageRatio = 1;
        } else if (imageSizeKb > 50 && imageSizeKb <= 250) {
            imageRatio = 2;
        } else if (imageSizeKb > 250 && imageSizeKb < 1500) {
            imageRatio = 4;
        } else if (imageSizeKb >= 1500 && imageSizeKb < 3000) {
            imageRatio = 8;
        } else if (imageSizeKb >= 3000 && imageSizeKb <= 4500) {
            imageRatio = 12;
        } else if (imageSizeKb >= 4500) {
            imageRatio = 16;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = imageRatio;
        decodedBitmap = BitmapFactory.decodeFile(url, options);
        ExifInterface exif = null;
        int orientation = 0;
        try {
            exif = new ExifInterface(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A file without an orientation tag reads as ORIENTATION_NORMAL and falls through to the
        // unrotated copy below.
        orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
            bit = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {

            // A 90 or 270 degree rotation swaps width and height, so a 1000x750 decode returns
            // 750x1000.
            matrix.postRotate(90);
            bit = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
            bit = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        } else {
            matrix.postRotate(0);
            bit = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
        }
        return bit;
    }

    /**
     * Returns a file's length, or for a directory the summed lengths of everything under it. Null
     * or missing input gives 0.
     */
    public long totalSize(File file) {
        long size = 0;

        if (file == null || !file.exists())
            return size;

        if (!file.isDirectory()) {
            size = file.length();
            return size;
        }

        // Walks the tree breadth-first. Each folder is taken from the head of the list, its
        // children's lengths are added, and its subdirectories are queued.
        List<File> folders = new LinkedList<>();

        folders.add(file);
        while (!folders.isEmpty()) {
            File currentFolder = folders.remove(0);
            if (!currentFolder.exists())
                continue;
            File files[] = currentFolder.listFiles();
            if (files == null || files.length == 0)
                continue;

            for (File child : files) {
                size += child.length();
                if (child.isDirectory())
                    folders.add(child);
            }
        }

        return size;
    }

    /**
     * Writes the given bitmap as a JPEG at quality 100 under external storage, at app_file_path
     * plus a name from the pattern yyyy-MM-dd_HH-mm-ss. It then opens the share screen and
     * finishes this one.
     */
    private void saveBitmap(Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String dateString = formatter.format(date);
            savedPath = Environment.getExternalStorageDirectory() + getResources().getString(R.string.app_file_path) + dateString + ".jpeg";
            out = new FileOutputStream(savedPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            File file = new File(savedPath);

            // The media scanner broadcast lets other apps see the new file through MediaStore.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            Toast.makeText(getApplicationContext(), "Image Saved in " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // The share screen receives the saved file's path under "ImagePath". The interstitial
            // is requested after finish() has been called.
            Intent shareIntent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            shareIntent.putExtra("ImagePath", savedPath);
            startActivity(shareIntent);
            finish();
            MainActivity.adManager.showInterstitial();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Failed to Save", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to Save", Toast.LENGTH_LONG).show();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * A first back press after using a tool only hides the panels. After that, it shows a
     * non-cancelable dialog offering to exit, which recycles bitmap, or to save.
     */
    @Override
    public void onBackPressed() {
        if (isIdle) {
            hideControls();
        } else {
            if (!backDisabled) {
                LayoutInflater factory = getLayoutInflater();
                final View exitDialogView = factory.inflate(R.layout.custom_dialog, null);
                AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
                LinearLayout llAdDialog = (LinearLayout) exitDialogView.findViewById(R.id.llAdDialog);
                exitDialog.setTitle("Won't be able to recover this file?");
                exitDialog.setView(exitDialogView);
                exitDialog.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                        bitmap.recycle();
                        System.gc();
                    }
                });
                exitDialog.setNegativeButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        hideControls();
                        saveBitmap(helper.viewToBitmap(galleryLayout));
                        dialogInterface.dismiss();
                    }
                });
                // Consumes every key while the dialog is open. Back dismisses it without exiting,
                // which stands in for the cancel that setCancelable(false) turns off.
                exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }
                        return true;
                    }
                });
                exitDialog.setCancelable(false);
                exitDialog.show();
                // The native ad is placed into the llAdDialog container inflated with the dialog's
                // view.
                MainActivity.adManager.showNextNativeAd(llAdDialog);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // bitmap is recycled here whenever the activity is destroyed, so nothing may draw it after
        // this point.
        bitmap.recycle();
        System.gc();
        super.onDestroy();
    }

    /**
     * Opens a circular colour wheel that starts at ThemeColors.color. On OK, the choice is stored
     * back into that static field and used as previewLayout's background, so the next opening
     * starts from it.
     */
    public void showColorPicker() {
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(this).setTitle("Choose color").initialColor(ThemeColors.color).wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.CIRCLE).density(12)
                .setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        ThemeColors.color = selectedColor;
                        previewLayout.setBackgroundColor(ThemeColors.color);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build().show();
    }

    /**
     * Shrinks bmp by scale, blurs the small copy with ScriptIntrinsicBlur at the given radius and
     * returns it. For example, 1000x800 at scale 0.4 becomes 400x320, and the result stays that
     * small.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bmp, float scale, float radius) {
        bmp = Bitmap.createScaledBitmap(bmp, Math.round(bmp.getWidth() * scale),
                Math.round(bmp.getHeight() * scale), false);
        // A second bitmap of the same size serves as the blur's output target, so the scaled input
        // is read while the output is written separately.
        Bitmap bitmap = Bitmap.createBitmap(bmp);

        RenderScript rs = RenderScript.create(context);

        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bmp);
        Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(bitmap);

        return bitmap;
    }

    /**
     * Mirrors bmp left to right into a new bitmap of the same size and leaves the argument
     * untouched.
     */
    public Bitmap flipBitmap(Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        Bitmap flippedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return flippedBitmap;
    }

    /**
     * Serves count grid cells, one per numbered PNG in asset folder assetFolder, for example
     * positions 0 to 100 for the smiley grid.
     */
    private class StickerAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        int count;
        int assetFolder;
        int selectedIndex;

        StickerAdapter(Context context, int count, int assetFolder) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.count = count;
            this.assetFolder = assetFolder;
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns count for every position rather than a per-item object.
         */
        public Object getItem(int position) {
            return count;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView and its ViewHolder when the grid passes one in, so only the image and
         * the click listener are reset per position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.sticker_category_item_view, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.imgSticker);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String url = "file:///android_asset/" + assetFolder
                    + "/" + position + ".png";
            Glide.with(context).load(url).placeholder(R.drawable.image_preview).centerCrop().into(holder.imageView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        smileyGrid.setVisibility(View.GONE);
                        selectedIndex = position;
                        String url = assetFolder
                                + "/" + selectedIndex + ".png";
                        InputStream stream = getAssets().open(url);
                        Drawable drawable = Drawable.createFromStream(stream, null);
                        stream.close();
                        stickerView.addSticker(new DrawableSticker(drawable));
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
        }
    }
}
