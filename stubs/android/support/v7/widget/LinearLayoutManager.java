/* Stand-in for the Android support library's LinearLayoutManager: reports on the list it lays out. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    public int getItemCount() {
        return recyclerView.getCount();
    }

    public int findLastVisibleItemPosition() {
        return recyclerView.getLastVisiblePosition();
    }
}
