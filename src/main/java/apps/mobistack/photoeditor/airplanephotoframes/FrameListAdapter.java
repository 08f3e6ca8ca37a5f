/*
 * Lists AppInfo entries as rows of an image and a name. R.layout.items is inflated only when no
 * recycled row is passed in, and Glide loads each entry's image into the row's ImageView, cropped
 * to fill it.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import ads.AppInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FrameListAdapter extends BaseAdapter {

    ArrayList<AppInfo> items = new ArrayList<>();
    TextView titleView;

    Context context;
    ImageView imageView;
    LayoutInflater inflater;

    //constructor
    public FrameListAdapter(Context context, ArrayList<AppInfo> items) {
        this.context = context;
        // Keeps the caller's list object itself, so changes the caller makes to it show after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int item) {
        return items.get(item);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(view==null)
            view = inflater.inflate(R.layout.items, parent, false);

        imageView=(ImageView)view.findViewById(R.id.image_orignal);
        titleView =(TextView)view.findViewById(R.id.text);
        // Resets a recycled row to the preview drawable at once, so the previous entry's picture
        // is not shown while Glide loads the new one.
        imageView.setImageResource(R.drawable.image_preview);
        titleView.setText(items.get(position).getName());
        //Download image using glide
        Glide.with(context).load(items.get(position).getImage()).placeholder(R.drawable.image_preview).centerCrop().into(imageView);
        return view;
    }


}
