/*
 * Shows one saved image, named by the "ImagePath" extra, and offers to share it to fixed apps or
 * to any chooser target. It also offers text-only promotion of the app, a feedback email with
 * device details, and a link to the store listing. The edit menu sends the image's file URI to
 * FilterActivity with request code 0. onActivityResult displays the returned image and copies it
 * over the file at imagePath, so later shares send the edited file. It reuses the activity_share
 * layout and shows its single-image view.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import apps.mobistack.photoeditor.airplanephotoframes.edit.FilterActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivitySingle  extends AppCompatActivity
{
    /**
     * The path from the intent. Every share builds its file from it, and it is also the copy
     * target for edits, so the extra must be present.
     */
    String imagePath;
    File imageFile;
    ImageView facebookButton,whatsappButton,instagramButton, moreButton;
    Button feedbackButton,rateButton;
    Toolbar toolbar;
    ImageView mainImage;
    CardView shareCard;


    /**
     * Window features are requested before super.onCreate and setContentView, since they must
     * precede any content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // set fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        LinearLayout adContainer = (LinearLayout) findViewById(R.id.llAds);
        // Uses the static adManager on MainActivity, which must already be set up.
        MainActivity.adManager.showNextBanner(adContainer);

        facebookButton = (ImageView)findViewById(R.id.facebook);
        instagramButton = (ImageView)findViewById(R.id.instagram);
        whatsappButton = (ImageView)findViewById(R.id.whatsapp);
        moreButton = (ImageView)findViewById(R.id.more);
        shareCard = (CardView)findViewById(R.id.CardViewShare);
        feedbackButton = (Button)findViewById(R.id.btn_feedbak);
        rateButton = (Button)findViewById(R.id.btn_ratenow);

        mainImage = (ImageView)findViewById(R.id.img_share_single);

        imagePath = getIntent().getStringExtra("ImagePath");

        // The image view is made visible here and the image loaded into it.
        mainImage.setVisibility(View.VISIBLE);
        imageFile = new File(imagePath);
        // Parsing a plain path gives a URI without a scheme, whose string is the path itself.
        mainImage.setImageURI(Uri.parse(imagePath));


        // Shares only a text message promoting the app, as "text/plain"; no image is attached.
        shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Check out "+getResources().getString(R.string.app_name)+", the free app for edit your photo with "+getResources().getString(R.string.app_name)+". https://play.google.com/store/apps/details?id=" +getPackageName());
                Intent shareIntent = Intent.createChooser(sendIntent, "Share " +getResources().getString(R.string.app_name));
                startActivity(shareIntent);
            }
        });

        // Facebook Click
        facebookButton.setOnClickListener(new View.OnClickListener()
        {
            // Each image share handler turns imagePath into a content URI under the
            // "<package>.provider" authority, which must match the app's declared provider.
            @Override
            public void onClick(View v)
            {
                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePath);

                // initialize image uri
                Uri imageUri = FileProvider.getUriForFile(ShareActivitySingle.this,getApplicationContext().getPackageName() + ".provider",shareFile);

                // initialize sharing text
                String sharingText =  "Made with #" + getResources().getString(R.string.app_name) + " android app";

                // share to facebook
                shareToFacebook("image/*", imageUri, sharingText);
            }
        });

        // Instagram Click
        instagramButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePath);

                // initialize image uri
                Uri imageUri = FileProvider.getUriForFile(ShareActivitySingle.this,getApplicationContext().getPackageName() + ".provider",shareFile);

                // initialize sharing text
                String sharingText =  "Made with #" + getResources().getString(R.string.app_name) + " android app";

                // share to Instagram
                shareToInstagram("image/*", imageUri, sharingText);
            }
        });

        //WhatsApp Click
        whatsappButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePath);

                // initialize image uri
                Uri imageUri = FileProvider.getUriForFile(ShareActivitySingle.this,getApplicationContext().getPackageName() + ".provider",shareFile);

                // initialize sharing text
                String sharingText = "Made with https://play.google.com/store/apps/details?id=" + getPackageName();

                // share to WhatsApp
                shareToWhatsApp("image/jpg", imageUri, sharingText);
            }
        });

        // More Share
        moreButton.setOnClickListener(new View.OnClickListener()
        {
            // Uses startActivity, so no result comes back from this chooser.
            @Override
            public void onClick(View v)
            {

                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePath);

                // initialize image uri
                Uri imageUri = FileProvider.getUriForFile(ShareActivitySingle.this,getApplicationContext().getPackageName() + ".provider",shareFile);


                // goto sharing of image file
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name));

                startActivity(Intent.createChooser(shareIntent, "Share photo"));

            }
        });

        // Builds a feedback email whose body lists the device name, SDK level and display size in
        // pixels.
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // These are the default display's pixel sizes as reported by DisplayMetrics.
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                String verName = "";

                PackageManager packageManager = getApplicationContext().getPackageManager();
                PackageInfo packageInfo = null;

                try {
                    // Looks up this app's own package to read its version name.
                    packageInfo =   packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                verName = packageInfo.versionName;

                Intent Email = new Intent(Intent.ACTION_SEND);
                // The "message/rfc822" type narrows the chooser to apps that handle email.
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                // The version name is appended directly after the app name with no separator; for
                // example, "App" and "1.2" give "App1.2".
                Email.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name)+verName);
                Email.putExtra(Intent.EXTRA_TEXT,
                        "\n"+" Device"+" :" + getDeviceName() +
                                "\n"+" SystemVersion:" + Build.VERSION.SDK_INT +"\n"+
                                " Display Height"+"  :" + height + "px"+"\n"+
                                " Display Width"+"  :" + width + "px"+"\n"+"\n"+
                                " Please write your problem to us"+" " +"we will try our best to solve it .." +"\n");
                startActivity(Intent.createChooser(Email, "Send Email"));
            }
        });

        // The market scheme targets an installed store app. If no app handles it,
        // ActivityNotFoundException is caught and the web listing opens instead.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id="+getPackageName())));
                }
                catch (ActivityNotFoundException anf)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_single, menu);
        return true;
    }

    /**
     * Handles only the edit result, which is request code 0 with RESULT_OK, and expects an
     * "ImageUri" string extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        // check if this is request for editing image
        if (requestCode == 0 && resultCode == RESULT_OK)
        {
            Uri imagePath1=Uri.parse(data.getStringExtra("ImageUri"));
            // Clearing the drawable first resets the view's stored URI, so setImageURI reloads
            // even when the returned URI matches the previous one.
            mainImage.setImageDrawable(null);
            mainImage.setImageURI(imagePath1);
            // getPath drops the scheme, leaving a filesystem path for FileInputStream.
            String editedImagePath	=	imagePath1.getPath();

            try
            {
                // copy edited image with original image
                in = new BufferedInputStream(new FileInputStream(editedImagePath));
                // false truncates, so the original file is fully replaced by the edited image.
                out = new BufferedOutputStream(new FileOutputStream(imagePath,false));
                // The copy runs in 1024-byte chunks until read returns -1.
                byte[] bytes = new byte[1024];
                int length = in.read(bytes);
                while (length != -1) {
                    out.write(bytes, 0, length);
                    length = in.read(bytes);
                }

            } catch (IOException e)
            {
                // A read or write failure shows a toast; the displayed image has already switched
                // to the edited file.
                Toast.makeText(this, "Failed to Save", Toast.LENGTH_LONG).show();
            } finally {

                try
                {
                    // Closing out flushes its buffer; without it, the last bytes might not reach
                    // the file.
                    if (in != null) {
                        in.close();
                    }

                    if (out != null) {
                        out.close();
                    }

                } catch (IOException e) {
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The up arrow closes the screen.
        if (id == android.R.id.home)
        {
            finish();
        }
        else if (id == R.id.action_edit)
        {

            // goto filter activity
            Intent filterIntent = new Intent(getApplicationContext(), FilterActivity.class);
            Uri imageUri  = Uri.fromFile(new File(imagePath));
            filterIntent.putExtra("ImageUri", imageUri.toString());
            // Request code 0 matches the copy branch in onActivityResult.
            startActivityForResult(filterIntent, 0);
        }
        // Every item also falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }


    // sharing image to Instagram
    private void shareToInstagram(final String type, final Uri mediaPath, String sharingText)
    {
        // The intent is restricted to one app package; an ActivityNotFoundException is turned into
        // a toast.
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);

        share.putExtra(Intent.EXTRA_STREAM, mediaPath);

        share.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");
        share.setPackage("com.instagram.android");

        try
        {
            startActivityForResult( Intent.createChooser(share, "Share to Instagram"), 11);
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            //When Instagram app is not installed on user's phone
            Toast.makeText(ShareActivitySingle.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    // sharing image to Facebook
    private void shareToFacebook(final String type, final Uri mediaPath, String sharingText)
    {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, mediaPath);

        // This text is built from the app name, not taken from the sharingText parameter.
        share.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");

        share.setPackage("com.facebook.katana");

        try
        {
            startActivityForResult(Intent.createChooser(share, "Share to Facebook"), 11);
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            //When Facebook app is not installed on user's phone
            Toast.makeText(ShareActivitySingle.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    // sharing image to WhatsApp
    private void shareToWhatsApp(final String type, final Uri mediaPath, String sharingText)
    {
        // Unlike the other two helpers, this one uses the sharingText parameter as the message.
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_STREAM, mediaPath);
        share.putExtra(Intent.EXTRA_TEXT, sharingText);

        try
        {
            startActivityForResult(Intent.createChooser(share, "Share to WhatsApp"), 11);
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            //When WhatsApp app is not installed on user's phone
            Toast.makeText(ShareActivitySingle.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the model alone when it already starts with the manufacturer, to avoid repeating the
     * maker. For example, "acme" and "acme X1" give "Acme X1", while "acme" and "Z5" give "Acme
     * Z5". startsWith is case-sensitive, so "Acme" against "acme X1" yields "Acme acme X1".
     */
    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer))
        {
            return capitalizeWords(model);
        }
        else
        {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases the first letter at the start of the string and after each whitespace run;
     * characters that are neither letters nor whitespace keep the flag set. For example, "(abc
     * def" gives "(Abc Def", and "x-ray" gives "X-ray".
     */
    private static String capitalizeWords(String s)
    {
        // Returns null or empty input unchanged.
        if (TextUtils.isEmpty(s))
        {
            return s;
        }
        char[] charArray = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : charArray)
        {
            if (capitalizeNext && Character.isLetter(c))
            {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            }
            else if (Character.isWhitespace(c))
            {
                capitalizeNext = true;
            }
            // Reached by every character except a capitalized letter, which takes the continue
            // above.
            phrase += c;
        }
        return phrase;
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
