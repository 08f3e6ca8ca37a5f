/*
 * Stand-in for the Android support library's ViewPager: shows one page of its adapter at a time;
 * a horizontal swipe turns to the next or the previous page.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter adapter;
    private int current;
    /**
     * Only the current page is ever instantiated; the library also keeps neighbouring pages, one
     * on each side by default.
     */
    private Object page;
    private OnPageChangeListener listener;
    private float downX;

    /** Page change listener. */
    public interface OnPageChangeListener {
        /** A page was selected. */
        void onPageSelected(int position);

        /** The pager scrolled. */
        void onPageScrolled(int position, float offset, int offsetPixels);

        /** The scroll state changed. */
        void onPageScrollStateChanged(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && page != null) {
            this.adapter.destroyItem(this, current, page);
        }
        page = null;
        this.adapter = adapter;
        adapter.pager = this;
        showPage(Math.min(current, Math.max(0, adapter.getCount() - 1)));
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /**
     * smoothScroll is ignored, and the page changes at once with no animation.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || (item == current && page != null)) {
            return;
        }
        showPage(item);
        if (listener != null) {
            listener.onPageScrolled(item, 0f, 0);
            listener.onPageSelected(item);
        }
    }

    void showPage(int item) {
        if (page != null) {
            adapter.destroyItem(this, current, page);
            page = null;
        }
        current = item;
        if (item >= 0 && item < adapter.getCount()) {
            page = adapter.instantiateItem(this, item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Never intercepting means a child that handles touches keeps the swipe, unlike the
        // library, which takes over horizontal drags.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            if (listener != null) listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (listener != null) listener.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
            // Only the distance past a quarter of the width decides the turn; the library also
            // weighs fling velocity.
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(dx < 0 ? current + 1 : current - 1, true);
            }
            if (listener != null) listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
        return true;
    }
}
