/*
 * onCreate fills the static fields, creates the app's photo folder, wires three buttons and starts
 * LoadRemoteTask, whose result later sets up the banner and the promoted-apps list. A picked or
 * taken photo comes back through onActivityResult, which opens FramesActivity with an index mode
 * and the picture. The statics are reassigned on every onCreate, so readers see the values from
 * the latest creation.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import ads.AdConfig;
import ads.AesDecryptor;
import ads.AppInfo;
import ads.RemoteAdsClient;

import com.startapp.common.c.CookieHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen: sets up what the other screens share, fetches the ad config and the promoted apps,
 * and starts the editor on a picked or a taken photo, or the gallery of saved photos.
 */
public class MainActivity extends AppCompatActivity {

    public static AirplaneAdManager adManager;
    public static String urlPrefix;
    public static String baseUrl;
    /**
     * The folder of downloaded frames, not the saved-photos folder.
     */
    public static String photoFolderPath;
    public static AesDecryptor decoder;

    /**
     * Tell the two editor sources apart in onActivityResult; promoted-app launches use 0, which
     * matches neither.
     */
    static final int REQUEST_PICK = 100, REQUEST_CAMERA = 101;

    LinearLayout llAds;
    ListView appsList;
    String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // While no manager exists CookieHelper skips cookies, so this runs before LoadRemoteTask
        // starts.
        CookieHelper.init(getApplicationContext());
        adManager = new AirplaneAdManager(getApplicationContext(), this);
        urlPrefix = getString(R.string.url_prefix);
        baseUrl = getString(R.string.base_url);
        photoFolderPath = getExternalFilesDir("frames").getAbsolutePath();
        decoder = new AesDecryptor(getString(R.string.aes_iv), getString(R.string.aes_key));
        // The editor saves into this folder without creating it.
        new File(Environment.getExternalStorageDirectory() + getString(R.string.app_file_path)).mkdirs();

        llAds = (LinearLayout) findViewById(R.id.llAds);
        appsList = (ListView) findViewById(R.id.appsList);

        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
            }
        });
        findViewById(R.id.btnCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new name per shot, from the current time in milliseconds; the path is kept
                // because onActivityResult reads this file rather than the result intent.
                File photo = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
                cameraPath = photo.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The authority, package name plus ".provider", has to match a FileProvider
                // declared for the app, or getUriForFile throws.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".provider", photo));
                // Lets the camera app write to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                start(intent, REQUEST_CAMERA);
            }
        });
        findViewById(R.id.btnMyPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, GalleryActivity.class));
            }
        });

        new LoadRemoteTask().execute();
    }

    /**
     * A missing handler for the intent gives a toast instead of a crash.
     */
    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app can do this", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot opens nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent editor = new Intent(this, FramesActivity.class);
        // The pick needs a URI in the result; the camera branch instead requires the file at
        // cameraPath to be non-empty, and File.length() gives 0 for a missing file, so an aborted
        // shot opens nothing.
        if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            // FramesActivity reads a content URI through its DATA column in mode 2.
            startActivity(editor.putExtra("index", 2).putExtra("pic", data.getData().toString()));
        } else if (requestCode == REQUEST_CAMERA && new File(cameraPath).length() > 0) {
            // Mode 0 gets the plain file path rather than a content URI.
            startActivity(editor.putExtra("index", 0).putExtra("pic", cameraPath));
        }
    }

    /**
     * Fetches the ad config and the promoted apps off the UI thread, then applies and shows them.
     */
    class LoadRemoteTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set on the background thread and read in onPostExecute, which AsyncTask runs on the UI
         * thread after doInBackground.
         */
        AdConfig config;
        ArrayList<AppInfo> apps;

        @Override
        protected Void doInBackground(Void... params) {
            RemoteAdsClient client = new RemoteAdsClient(MainActivity.this);
            config = client.fetchAdConfig(getPackageName(), getString(R.string.ads_url));
            apps = client.fetchApps(getString(R.string.no_apps), getString(R.string.apps_url), getPackageName());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The config is applied before the first banner so the fetched network switches decide
            // it.
            adManager.applyConfig(config);
            adManager.showNextBanner(llAds);
            appsList.setAdapter(new FrameListAdapter(MainActivity.this, apps));
            appsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions map directly to the fetched list; going through start gives the
                    // toast when no app can open the URL.
                    start(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getUrl())), 0);
                }
            });
        }
    }
}
