/*
 * Turns raw touches on a RecyclerView into item click and long-click callbacks using a
 * GestureDetector. Every intercepted touch over an item goes to the detector; a completed single
 * tap reports onItemClick with the item's adapter position, and a long press reports
 * onItemLongClick. Events are never consumed, so scrolling and child views keep working.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

//create Recycler Touch Listener
public class RecyclerTouchListener implements android.support.v7.widget.RecyclerView.OnItemTouchListener
{

    private OnItemClickListener listener;
    private GestureDetector gestureDetector;

    //click listener interface
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    //Constructor
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener)
    {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e) { return true; }

            @Override
            public void onLongPress(MotionEvent e)
            {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
    {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Short-circuiting means touches over empty space never reach the detector.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e))
            listener.onItemClick(child, rv.getChildAdapterPosition(child));

        // False leaves the event with the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) { }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }
}
