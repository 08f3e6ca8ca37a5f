/*
 * Backs a ViewPager with one page per image path. instantiateItem inflates R.layout.pager_item,
 * shows the path parsed as a Uri, adds the page to the container and returns that view as the page
 * key; destroyItem removes the same view.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

class ImagePagerAdapter extends PagerAdapter {

    List<String> imagePaths;
    Context context;
    LayoutInflater inflater;

    //constructor
    public ImagePagerAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the inflated view itself, so an identity check is enough; the cast
        // requires the root of pager_item to be a RelativeLayout, here and in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setImageURI(Uri.parse(imagePaths.get(position)));

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((RelativeLayout) object);
    }


}
