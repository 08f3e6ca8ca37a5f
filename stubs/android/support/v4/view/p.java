/* Stand-in for the Android support library's PagerAdapter (named p where the app calls it). */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class p {
    ViewPager pager;

    /** The number of pages. */
    public abstract int a();

    /** Whether the view is the page of the object instantiate gave. */
    public abstract boolean a(View view, Object object);

    /** Adds the page at the position to the container; returns its object. */
    public abstract Object a(ViewGroup container, int position);

    /** Removes the page of the object from the container. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** The data changed: the pager shows its pages again. */
    public void c() {
        if (pager != null) {
            pager.showPage(pager.getCurrentItem());
        }
    }
}
