/*
 * Lists the .webp frame files in MainActivity.photoFolderPath and returns the tapped one to the
 * caller. onCreate sets up the RecyclerView and starts a LoadFramesTask. The task makes sure the
 * folder exists, scans it in the background into the static frames list, and then copies that list
 * into the adapter's items. The download button opens GetFramesActivity; when it returns under
 * request code 5, the folder is scanned again. Tapping a frame row finishes with its file path and
 * position as the result.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import apps.mobistack.photoeditor.airplanephotoframes.ConnectionDetector;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewFramesActivity extends Activity {

    RecyclerView recyclerView;
    FrameAdapter adapter;
    /**
     * Backing list shared with FrameAdapter; showFrames replaces its contents in place so the
     * adapter sees them.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Static, so it outlives this activity; it is cleared at the start of each scan that finds
     * files and when the back button is pressed.
     */
    public static ArrayList<FrameItem> frames = new ArrayList<FrameItem>();
    LoadFramesTask loadTask;
    ConnectionDetector connectionDetector;
    String folderPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, leaving the screen partly built.
        try {

            setContentView(R.layout.activity_view_frames);

            LinearLayout linearLayoutAd = (LinearLayout) findViewById(R.id.llAds);
            MainActivity.adManager.showNextBanner(linearLayoutAd);

            findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    frames.clear();
                    finish();
                }
            });
            connectionDetector = new ConnectionDetector(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

            folderPath = MainActivity.urlPrefix + getResources().getString(R.string.folder);

            loadTask = new LoadFramesTask();
            loadTask.execute();

            findViewById(R.id.imgDownload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(ViewFramesActivity.this, GetFramesActivity.class);
                        // Request code 5 is what onActivityResult checks before rescanning; the
                        // result code is not checked, so any return from that screen triggers a
                        // reload.
                        startActivityForResult(intent, 5);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }
            });

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

            recyclerView.setLayoutManager(linearLayoutManager);

            adapter = new FrameAdapter(this, items, false);

            recyclerView.setAdapter(adapter);

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Only rows the adapter reports as view type 0 are handled, and those are read
                    // as FrameItems.
                    if (adapter.getItemViewType(position) == 0) {

                        FrameItem frmItem = ((FrameItem) items.get(position));
                        Intent intent = new Intent();
                        intent.putExtra("FILE_PATH", frmItem.getFilePath());
                        // The position is the row's index in items, which matches its index in the
                        // scanned list.
                        intent.putExtra("POSITION", position);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            try {
                // Each reload builds a new task, because an AsyncTask instance can be executed
                // only once.
                reloadFrames();
            } catch (Exception ex) {

            }
        }
    }

    private void reloadFrames() {
        loadTask = new LoadFramesTask();
        loadTask.execute();
    }

    void showFrames(ArrayList<FrameItem> gls) {
        try {
            int i = 0;
            // An empty scan leaves the current rows as they are; only a non-empty one replaces
            // them.
            if (gls.size() > 0) {

                items.clear();
                for (i = 0; i < gls.size(); i++) {
                    items.add(gls.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Toast.makeText(this, "ex  " + ex.getMessage(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }


    public class LoadFramesTask extends AsyncTask<Void, Void, Void> {
        File directory;

        protected Void scanFrames(Void... params) {
            try {

                // directory is set in onPreExecute, which runs on the main thread before this
                // background step.
                if (directory != null) {

                    File[] files = directory.listFiles();

                    // listFiles returns null when the path is not a readable directory, and then
                    // frames is left as it was.
                    if (files != null) {
                        int i = 0;
                        int len = files.length - 1;

                        frames.clear();
                        for (i = 0; i <= len; i++) {

                            // Only names ending in .webp become frames; the check is
                            // case-sensitive, so a .WEBP file is skipped.
                            if (!files[i].getName().endsWith(".webp"))
                                continue;

                            do {
                                File image = files[i];
                                FrameItem frameItem = new FrameItem();
                                frameItem.setFilePath(image.getAbsolutePath());
                                frameItem.setName(files[i].getName());
                                // The key uses the index among all files, non-webp ones included,
                                // so with files a.png and b.webp the only frame gets the key pos1.
                                frameItem.setKey("pos" + i);
                                frames.add(frameItem);
                            } while (isCancelled());
                        }
                    }
                }

                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        protected void deliverFrames(Void result) {
            // Runs from onPostExecute on the main thread, so showFrames can update the adapter.
            super.onPostExecute(result);
            showFrames(frames);

        }

        @Override
        protected void onPreExecute() {

            File pth = new File(MainActivity.photoFolderPath);
            boolean exists = pth.isDirectory();
            if (!exists) {
                // mkdir creates only the last folder of the path; if its parent is missing nothing
                // is created and the scan finds no files.
                pth.mkdir();
            }
            directory = pth;
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            return scanFrames(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            deliverFrames(result);
        }

    }

}
