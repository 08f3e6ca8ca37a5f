/*
 * Stand-in for the Android support library's RecyclerView: a vertical scrolling list (a ListView
 * underneath) fed by a RecyclerView.Adapter, with item-touch and scroll listeners.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView underneath, not the support library's own view group, so there is no view recycling,
 * no item animation and no horizontal layout. The touch listeners are never sent
 * onRequestDisallowInterceptTouchEvent, which the real list forwards to them.
 */
public class RecyclerView extends ListView {

    private LinearLayoutManager layoutManager;
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private OnItemTouchListener intercepting;
    private int lastFirst, lastCount, lastTop;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Like the support library's list, listeners hear of scrolls and of layouts that
            // change the visible range, not of layouts that change nothing.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int top = getChildCount() == 0 ? 0 : getChildAt(0).getTop();
                if (firstVisibleItem == lastFirst && visibleItemCount == lastCount && top == lastTop) {
                    return;
                }
                // Scroll listeners always get dx 0. When the first visible row changes, dy is also
                // 0, whereas the real list reports the pixels scrolled. For example, moving from
                // row 3 to row 4 reports 0 here.
                int dy = firstVisibleItem == lastFirst ? lastTop - top : 0;
                lastFirst = firstVisibleItem;
                lastCount = visibleItemCount;
                lastTop = top;
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    public void setAdapter(final Adapter<? extends ViewHolder> adapter) {
        setAdapter(new AdapterBridge(adapter));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The fixed-size hint is ignored.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        return getPositionForView(child);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * Offers a touch to the item-touch listeners, as the support library does: one that takes a
     * gesture over gets the rest of it.
     */
    private boolean dispatchItemTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (intercepting != null) {
            intercepting.onTouchEvent(this, event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) intercepting = null;
            return true;
        }
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                intercepting = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? null : listener;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dispatchItemTouch(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press reached the listeners through onInterceptTouchEvent already.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN && dispatchItemTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Hands a RecyclerView.Adapter to the ListView underneath. */
    private static class AdapterBridge extends BaseAdapter {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        AdapterBridge(Adapter<? extends ViewHolder> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
            this.adapter.bridge = this;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call creates and binds a new holder. convertView is never reused, unlike the
            // real adapter, which rebinds recycled holders.
            ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private BaseAdapter bridge;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (bridge != null) {
                bridge.notifyDataSetChanged();
            }
        }

        /**
         * Insertions and removals redraw the whole list as a full data change, without the
         * per-item animation of the real adapter.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnItemTouchListener {
        /** Sees each touch first; true takes the gesture over. */
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        /** A touch of a gesture taken over. */
        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
