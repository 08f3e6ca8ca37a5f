/* Stand-in for the Android support library's PagerAdapter. */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    /** The number of pages. */
    public abstract int getCount();

    /** Whether the view is the page of the object instantiateItem gave. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page at the position to the container; returns its object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page of the object from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** The data changed: the pager shows its pages again. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.showPage(pager.getCurrentItem());
        }
    }
}
