/*
 * Stand-in for GalleryFinal's picker screen: a grid of the image files under the shared Pictures
 * and DCIM folders, each drawn through the configured ImageLoader; a tap hands that photo on.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Photos are found by walking the shared Pictures and DCIM folders and matching four file endings,
 * not by querying the media store as the real picker does. There are no folder lists, no multiple
 * selection and no editing. Only the first theme colour, the third theme colour and the first
 * drawable are used.
 */
public class PhotoSelectActivity extends Activity {
    private final List<String> photos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CoreConfig config = GalleryFinal.coreConfig;
        for (String folder : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            collect(Environment.getExternalStoragePublicDirectory(folder));
        }
        Collections.sort(photos);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Choose a photo");
        title.setTextSize(20);
        title.setPadding(24, 24, 24, 24);
        if (config.theme.colors[0] != 0) title.setBackgroundColor(getResources().getColor(config.theme.colors[0]));
        root.addView(title);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setBackgroundColor(config.theme.colors[2] != 0 ? config.theme.colors[2] : Color.BLACK);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() {
                return photos.size();
            }

            public Object getItem(int position) {
                return photos.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                GFImageView view = convertView instanceof GFImageView ? (GFImageView) convertView : new GFImageView(PhotoSelectActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                config.imageLoader.displayImage(PhotoSelectActivity.this, photos.get(position), view, config.theme.drawables[0], size, size);
                return view;
            }
        });
        if (config.pauseOnScrollListener != null) {
            config.pauseOnScrollListener.setActivity(this);
            grid.setOnScrollListener(config.pauseOnScrollListener);
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<PhotoInfo> result = new ArrayList<>();
                result.add(new PhotoInfo(photos.get(position)));
                // A single tap closes the screen and returns that one photo at once. Nothing is
                // ever marked as selected or confirmed first.
                finish();
                GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) collect(file);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) photos.add(file.getAbsolutePath());
        }
    }
}
