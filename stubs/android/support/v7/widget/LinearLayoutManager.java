/* Stand-in for the Android support library's LinearLayoutManager: reports on the list it lays out. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    /** The number of items in the list. */
    public int G() {
        return recyclerView.getCount();
    }

    /** The position of the last visible item. */
    public int o() {
        return recyclerView.getLastVisiblePosition();
    }
}
