/*
 * Shows a list of saved images in a swipeable pager and lets the user share, edit or delete the
 * image on screen. onCreate builds the static imagePaths list from the launching intent, wires the
 * share buttons and binds the pager. Every button, menu action and edit result uses the pager's
 * current item as an index into that list. The edit action starts FilterActivity with request code
 * 0, and onActivityResult copies the returned file over the current image. Deleting removes the
 * file, returns RESULT_OK and closes the screen.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends AppCompatActivity
{

    /**
     * Path of the file removed by the delete dialog, set just before the deletion.
     */
    String deletePath;
    ViewPager viewPager;
    ImagePagerAdapter pagerAdapter;
    ImageView facebookButton,whatsappButton,instagramButton, moreButton;
    /**
     * Static, so it is shared by every instance and replaced on each onCreate. Depending on the
     * intent branch it is either a growable ArrayList or a fixed-size Arrays.asList view.
     */
    static List<String> imagePaths;
    /**
     * Assigned only in the branch without an "ImagePath" extra; the other branch leaves the
     * previous value in place.
     */
    static String[]imageNames;
    /**
     * currentPage is the page onResume returns to; page selection, button taps and the edit action
     * all update it. scrollPosition keeps the last position reported by onPageScrolled.
     */
    Integer currentPage, scrollPosition = 0, pendingPage = 0, hiddenVisibility = View.GONE;
    Toolbar toolbar;

    /**
     * requestWindowFeature has to run before super.onCreate and setContentView, because window
     * features must be requested before any content is added.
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
        // The toolbar must be installed as the support action bar before the getSupportActionBar()
        // calls act on it.
        getSupportActionBar().setTitle("Photo Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.llAds);
        // The banner goes through the static adManager on MainActivity, so that field must be set
        // before this screen starts.
        MainActivity.adManager.showNextBanner(adContainer);

        facebookButton = (ImageView)findViewById(R.id.facebook);
        instagramButton = (ImageView)findViewById(R.id.instagram);
        whatsappButton = (ImageView)findViewById(R.id.whatsapp);
        moreButton = (ImageView)findViewById(R.id.more);

        // get position of photo to show
        currentPage = getIntent().getIntExtra("current", 0);

        // With an "ImagePath" extra, that path is appended after the "FilePathStrings" entries and
        // becomes the last page. For example, three paths plus the new one put the new image at
        // index 3.
        if(getIntent().hasExtra("ImagePath"))
        {
            String imagePath = getIntent().getStringExtra("ImagePath");
            // get array of image file strings
            String[] filePathStrings = getIntent().getStringArrayExtra("FilePathStrings");
            // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
            // size, and add on it throws UnsupportedOperationException.
            imagePaths = new ArrayList<String>(Arrays.asList(filePathStrings));
            imagePaths.add(imagePath);
        }
        else
        {
            // get array of image file strings
            String[] filePathStrings = getIntent().getStringArrayExtra("FilePathStrings");

            String[] fileNameStrings = getIntent().getStringArrayExtra("FileNameStrings");

            // create list of image paths
            imagePaths = Arrays.asList(filePathStrings);
            // Only this branch fills imageNames from "FileNameStrings".
            imageNames = fileNameStrings;
        }



        // Facebook Click
        facebookButton.setOnClickListener(new View.OnClickListener()
        {
            // Each share handler follows the same steps. The pager's current item indexes
            // imagePaths, and FileProvider turns that file into a content URI under the authority
            // "<package>.provider". That authority must match a provider declared for the app.
            @Override
            public void onClick(View v)
            {
                // get current view position
                currentPage = viewPager.getCurrentItem();

                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePaths.get(viewPager.getCurrentItem()));

                // initialize image uri
                Uri imageUri = FileProvider.getUriForFile(ShareActivity.this,getApplicationContext().getPackageName() + ".provider",shareFile);

                // initialize sharing text
                String sharingText = "Made with https://play.google.com/store/apps/details?id="+getPackageName();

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
                // get current view position
                currentPage = viewPager.getCurrentItem();

                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePaths.get(viewPager.getCurrentItem()));

                // initialize image uri
                Uri imageUri = FileProvider.getUriForFile(ShareActivity.this,getApplicationContext().getPackageName() + ".provider",shareFile);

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
                // get current view position
                currentPage = viewPager.getCurrentItem();

                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePaths.get(viewPager.getCurrentItem()));

                // initialize image uri
                Uri imageUri = FileProvider.getUriForFile(ShareActivity.this,getApplicationContext().getPackageName() + ".provider",shareFile);

                // initialize sharing text
                String sharingText = "Made with https://play.google.com/store/apps/details?id="+getPackageName();

                // share to WhatsApp
                shareToWhatsApp("image/jpg", imageUri, sharingText);
            }
        });

        // More Share
        moreButton.setOnClickListener(new View.OnClickListener()
        {
            // Opens the system chooser instead of one fixed app, so any app that accepts an
            // ACTION_SEND image can receive it.
            @Override
            public void onClick(View v)
            {
                // get current view position
                currentPage = viewPager.getCurrentItem();

                // get image file to be shared
                File shareFile = null;

                // create file from file path
                shareFile = new File(imagePaths.get(viewPager.getCurrentItem()));

                // goto sharing of image file
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                // "image/jpg" narrows the chooser to apps that accept JPEG images.
                shareIntent.setType("image/jpg");

                String shareSubject = getResources().getString(R.string.app_name);

                // The content URI lets the receiving app read the file without being given its raw
                // path.
                Uri shareBody = FileProvider.getUriForFile(ShareActivity.this,getApplicationContext().getPackageName() + ".provider",shareFile);

                // show of share via
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
                // The text holds the app name followed by the store listing address on a new line.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Made with '" + shareSubject + "' at"+"\n"+"https://play.google.com/store/apps/details?id="+getPackageName());
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, shareBody);
                // Request code 11 is shared by every share path. onActivityResult acts only on
                // code 0, so share results are ignored.
                startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), 11);
            }
        });

        // create image page view adapter to bind images with pager
        pagerAdapter = new ImagePagerAdapter(ShareActivity.this,imagePaths);

        // locate the ViewPager
        viewPager = (ViewPager) findViewById(R.id.pager);

        // bind view pager with image adapter
        viewPager.setAdapter(pagerAdapter);

        // show active page
        viewPager.setCurrentItem(currentPage, true);

        // make the pager visible
        viewPager.setVisibility(View.VISIBLE);

        // set on scroll changed listener
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            // lastIdle and snapPending form a small state machine driven by
            // onPageScrollStateChanged. A settle that follows a non-settle state sets snapPending,
            // which the next onPageScrolled call handles.
            private boolean lastIdle = true;
            private boolean snapPending = false;
            // Every offsetPixels value since the last handled snap, in arrival order; the list
            // grows until a pending snap is handled.
            ArrayList<Integer> offsets = new ArrayList<Integer>();

            @Override
            public void onPageSelected(int position)
            {
                // Keeps currentPage on the page the user landed on, so onResume comes back to it.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels)
            {
                // Each scroll callback appends its offset; the direction test below reads these
                // entries.
                offsets.add(offsetPixels);
                scrollPosition = position;

                // offsets.get(2) throws IndexOutOfBoundsException while fewer than three offsets
                // exist. The empty catch swallows it, snapPending stays true, and a later callback
                // tries again.
                try
                {
                    // after a settling scroll, move the pager by the recorded scroll direction
                    if (snapPending)
                    {
                        // Compares the third recorded offset with the latest to tell the scroll
                        // direction. For example, offsets [0, 40, 120, 300] give 120 < 300, so the
                        // first branch runs. When the two values are equal, neither branch runs
                        // but the flag and list are still reset.
                        if (offsets.get(2) < offsets.get(offsets.size() - 1))
                        {
                            currentPage = viewPager.getCurrentItem();
                            viewPager.setCurrentItem(currentPage++);
                        }
                        else if (offsets.get(2) > offsets.get(offsets.size() - 1))
                        {

                            currentPage = viewPager.getCurrentItem();
                            viewPager.setCurrentItem(currentPage--);
                        }

                        // Clearing the flag and the list makes the next gesture start a fresh
                        // record.
                        snapPending = false;
                        offsets = new ArrayList<Integer>();
                    }
                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // Trace from the start: DRAGGING takes the else branch and sets lastIdle to false.
                // The following SETTLING then sets snapPending and lastIdle. The next IDLE sets
                // lastIdle back to false.
                if (!lastIdle && (state == ViewPager.SCROLL_STATE_SETTLING))
                {
                    lastIdle = true;
                    snapPending = true;
                }
                else
                {
                    lastIdle = false;
                }
            }
        });
    }

    /**
     * The share menu resource supplies the edit and delete actions handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Handles only the edit result, which is request code 0 with RESULT_OK. The returned intent
     * must carry an "ImageUri" string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        // check if this is request for editing image
        if (requestCode == 0 && resultCode == RESULT_OK)
        {
            // getPath drops the scheme, so a file URI turns into a plain filesystem path that
            // FileInputStream can open.
            String imagePath	=	Uri.parse(data.getStringExtra("ImageUri")).getPath();

            try
            {
                // copy edited image with original image
                in = new BufferedInputStream(new FileInputStream(imagePath));
                // Passing false truncates the target, so the file at the current page is fully
                // replaced by the edited bytes.
                out = new BufferedOutputStream(new FileOutputStream(imagePaths.get(viewPager.getCurrentItem()),false));
                // The copy runs in 1024-byte chunks until read returns -1 at end of stream.
                byte[] bytes = new byte[1024];
                int length = in.read(bytes);
                while (length != -1) {
                    out.write(bytes, 0, length);
                    length = in.read(bytes);
                }

            } catch (IOException e)
            {
            } finally {

                // Closing out flushes the last buffered bytes to the file; without the close, the
                // end of the image could be left unwritten.
                try
                {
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

        // The up arrow simply closes the screen.
        if (id == android.R.id.home) 
        {
            finish();
        }
        else if (id == R.id.action_edit)
        {

            // get current view position
            currentPage = viewPager.getCurrentItem();

            // goto filter activity
            Intent filterIntent = new Intent(ShareActivity.this, FilterActivity.class);
            // The file URI string goes to FilterActivity under "ImageUri", the same key
            // onActivityResult reads back.
            Uri imagePath  = Uri.fromFile(new File(imagePaths.get(viewPager.getCurrentItem())));
            Log.e("ImageUri",""+imagePath.toString());
            filterIntent.putExtra("ImageUri", imagePath.toString());
            // Request code 0 ties the result to the copy branch in onActivityResult.
            startActivityForResult(filterIntent, 0);
        }
        else  if (id == R.id.action_delete)
        {
            // The custom_dialog layout contains the container that the native ad fills after the
            // dialog is shown.
            View dialLayout = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            android.support.v7.app.AlertDialog.Builder mbuilder = new android.support.v7.app.AlertDialog.Builder(this);

            LinearLayout adContainer = (LinearLayout) dialLayout.findViewById(R.id.llAdDialog);

            mbuilder.setTitle(getResources().getString(R.string.title_confirm));
            mbuilder.setMessage(getResources().getString(R.string.msg_sure_delete));
            mbuilder.setView(dialLayout);
            // The positive slot carries the cancel label and only dismisses the dialog; the
            // negative slot carries the delete action.
            mbuilder.setPositiveButton(getResources().getString(R.string.action_cancel),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            mbuilder.setNegativeButton(getResources().getString(R.string.action_delete),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Reads the current page when the user confirms, so the file removed is the
                    // one on screen at that moment.
                    deletePath=imagePaths.get(viewPager.getCurrentItem());
                    File file = new File(deletePath);
                    file.delete();
                    dialog.dismiss();
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.msg_delete),Toast.LENGTH_SHORT).show();
                    Intent resultIntent=new Intent();
                    // Sends RESULT_OK with an empty intent back to the activity that started this
                    // one.
                    setResult(RESULT_OK,resultIntent);
                    finish();
                    MainActivity.adManager.showInterstitial();
                }
            });

            // Not cancelable, so back or a touch outside the dialog does nothing; one of the two
            // buttons must be used.
            mbuilder.setCancelable(false);
            mbuilder.show();
            // The ad is placed after show, into the dialog's own layout.
            MainActivity.adManager.showNextNativeAd(adContainer);

        }

        // Every item, including the ones handled above, also falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }


    // sharing image to Instagram
    private void shareToInstagram(final String type, final Uri mediaPath, String sharingText)
    {
        // setPackage limits the intent to the named app. If starting it throws
        // ActivityNotFoundException, a toast appears instead.
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, mediaPath);
        // This text is built from the app name, not taken from the sharingText parameter.
        share.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");
        share.setPackage("com.instagram.android");

        try 
        {
            startActivityForResult( Intent.createChooser(share, "Share to Instagram"), 11);
        } 
        catch (android.content.ActivityNotFoundException ex) 
        {
            //When Instagram app is not installed on user's phone
            Toast.makeText(ShareActivity.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    // sharing image to Facebook
    private void shareToFacebook(final String type, final Uri mediaPath, String sharingText)
    {
        // Same pattern as shareToInstagram, but here sharingText is used as EXTRA_TEXT.
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, mediaPath);
        share.putExtra(Intent.EXTRA_TEXT, sharingText);
        share.setPackage("com.facebook.katana");

        try
        {
            startActivityForResult(Intent.createChooser(share, "Share to Facebook"), 11);
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            //When Facebook app is not installed on user's phone
            Toast.makeText(ShareActivity.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    // sharing image to WhatsApp
    private void shareToWhatsApp(final String type, final Uri mediaPath, String sharingText)
    {
        // Same pattern again, with the package set before the extras; the order of these calls
        // does not change the intent.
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
            Toast.makeText(ShareActivity.this, "Failded to Share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls finish before the superclass back handling.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    /**
     * This runs after every return, including from edit. The adapter is set again so pages reload
     * from their files, and the pager goes back to currentPage, the last page shown.
     */
    @Override
    protected void onResume()
    {
        // super.onResume must run first, as the activity lifecycle requires.
        super.onResume();
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        // show active page
        viewPager.setCurrentItem(currentPage, true);
    }
}
