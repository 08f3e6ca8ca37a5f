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

    private p adapter;
    private int current;
    private Object page;
    private f listener;
    private float downX;

    /** Page change listener. */
    public interface f {
        /** A page was selected. */
        void a(int position);

        /** The pager scrolled. */
        void a(int position, float offset, int offsetPixels);

        /** The scroll state changed. */
        void b(int state);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(p adapter) {
        if (this.adapter != null && page != null) {
            this.adapter.a(this, current, page);
        }
        page = null;
        this.adapter = adapter;
        adapter.pager = this;
        showPage(Math.min(current, Math.max(0, adapter.a() - 1)));
    }

    public void setOnPageChangeListener(f listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.a() || (item == current && page != null)) {
            return;
        }
        showPage(item);
        if (listener != null) {
            listener.a(item, 0f, 0);
            listener.a(item);
        }
    }

    void showPage(int item) {
        if (page != null) {
            adapter.a(this, current, page);
            page = null;
        }
        current = item;
        if (item >= 0 && item < adapter.a()) {
            page = adapter.a(this, item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            if (listener != null) listener.b(SCROLL_STATE_DRAGGING);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (listener != null) listener.b(SCROLL_STATE_SETTLING);
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(dx < 0 ? current + 1 : current - 1, true);
            }
            if (listener != null) listener.b(SCROLL_STATE_IDLE);
        }
        return true;
    }
}
