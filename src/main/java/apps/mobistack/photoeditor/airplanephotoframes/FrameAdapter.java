/*
 * Feeds a RecyclerView with frame thumbnails: null list entries become a loading row with a
 * spinner, and every other entry is a FrameItem drawn with Glide. When built with a RecyclerView,
 * a scroll listener calls the load-more callback once the last visible position comes within
 * prefetchDistance of the end. The loadingMore flag then blocks further calls until resetLoading
 * clears it. With showDownload on, each thumbnail gets a download label that hides once a file of
 * the item's name exists in MainActivity.photoFolderPath. Tapping the label downloads the item's
 * file path into that folder.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

import customfonts.MyTextView;

import apps.mobistack.photoeditor.airplanephotoframes.ConnectionDetector;

import java.io.File;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Null entries are drawn as loading rows (type 2); every other entry must be a FrameItem,
     * since binding casts it.
     */
    private final List<Object> items;
    /**
     * Controls two things: whether each item holder shows its download row, and whether binding
     * wires a click handler on the label.
     */
    private Boolean showDownload = false;
    /**
     * Only the constructor that takes it sets this; the other constructors leave it false.
     */
    private Boolean showAd = false;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * True from the moment the load-more callback fires until resetLoading runs, so scroll events
     * in between do not fire it again.
     */
    private boolean loadingMore;
    /**
     * May stay null; the scroll listener then skips the call but still sets loadingMore.
     */
    private AdLoadCallback loadMoreListener;
    /**
     * Scroll check threshold in items, added to the last visible position.
     */
    private int prefetchDistance = 8;

    /**
     * No scroll listener is added here, so a listener given to setLoadMoreListener is never
     * called.
     */
    public FrameAdapter(Context context, List<Object> items, Boolean showDownload) {
        this.context = context;
        this.items = items;
        this.showDownload = showDownload;
    }

    public FrameAdapter(Context context, List<Object> items, Boolean showDownload, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.showDownload = showDownload;
        // The RecyclerView must already have a LinearLayoutManager when this runs, because it is
        // read and cast once here and then reused by every scroll event.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 40 items, a last visible position of 32 gives 40 <= 32 + 8, so the
                // callback fires; at position 31 it does not.
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem=layoutManager.findLastVisibleItemPosition();
                // Ask for more items once the end of the list comes near
                if (!loadingMore && (totalItemCount <= lastVisibleItem + prefetchDistance)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.execute();
                    }
                    // This is set even without a listener, so nothing fires again until
                    // resetLoading is called.
                    loadingMore = true;
                }
            }
        });
    }


    /**
     * No scroll listener is added here either, so more items are never requested.
     */
    public FrameAdapter(Context context, List<Object> items, Boolean showDownload, Boolean showAd) {
        this.context = context;
        this.items = items;
        this.showDownload = showDownload;
        this.showAd = showAd;
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries.
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A new detector is built on every call; when offline, a null entry still reports the
        // loading row and every other position type 0.
        ConnectionDetector cd = new ConnectionDetector(context);
        if (cd.isConnected()) {
            // Positions 0, 8, 16 and so on report type 0 unless null, whatever showAd holds.
            if (position % 8 == 0 && items.get(position) != null) {
                if (showAd) {
                    return 0;
                } else {
                    return 0;
                }
            } else if (items.get(position) == null) {
                return 2;
            }
        }
        return items.get(position) == null ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 2 gets the loading layout; every other type, including 0, gets the item layout.
        switch (viewType) {
            case 2:
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_loading, parent, false);
                holder = new LoadingViewHolder(view);
                break;

            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_items, parent, false);
                holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here rather than read from the holder. Every path of
        // getItemViewType returns 2 exactly for null entries, so the holder casts below match the
        // holders created in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 2:
                ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
                break;

            default:
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Any non-null entry that is not a FrameItem makes this cast throw.
                final FrameItem frameItem = (FrameItem) items.get(position);
                // The file's last-modified time is part of the cache key, so an edited file loads again.
                Glide.with(context).load(frameItem.getFilePath()).signature(new StringSignature(String.valueOf(new File(frameItem.getFilePath()).lastModified())))
                        .placeholder(R.drawable.image_preview).centerCrop().into(itemHolder.picture);


                if (showDownload) {
                    // The existence check uses the item's name, which is the same name the
                    // download below writes to. A downloaded frame therefore stays hidden on later
                    // binds.
                    if (new File(MainActivity.photoFolderPath, frameItem.getName()).exists()) {
                        itemHolder.downloadLabel.setVisibility(View.INVISIBLE);
                    } else {
                        itemHolder.downloadLabel.setVisibility(View.VISIBLE);
                    }

                    // The click handler reads the item from the tag rather than from the captured
                    // frameItem. Both are set again on every bind, so either one names the item
                    // now shown.
                    itemHolder.downloadLabel.setTag(frameItem);
                    itemHolder.downloadLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            try {
                                final FrameItem item = (FrameItem) view.getTag();

                                File folder = new File(MainActivity.photoFolderPath);
                                // The folder must exist before the download writes into it.
                                if (!folder.isDirectory()) {
                                    folder.mkdirs();
                                }

                                // The file path is used as the download URL. The file is saved
                                // under photoFolderPath with the item's name.
                                AndroidNetworking.download(item.getFilePath(), MainActivity.photoFolderPath, item.getName())
                                        .setPriority(Priority.HIGH)
                                        .build()
                                        .setDownloadProgressListener(new DownloadProgressListener() {
                                            @Override
                                            public void onProgress(long bytesDownloaded, long totalBytes) {

                                            }
                                        })
                                        .startDownload(new DownloadListener() {
                                            @Override
                                            public void onDownloadComplete() {

                                            }

                                            @Override
                                            public void onError(ANError error) {
                                                // A failed download shows the label again so it can
                                                // be tapped once more.
                                                view.setVisibility(View.VISIBLE);
                                            }
                                        });
                                // The label hides as soon as the request is started, not when it
                                // completes; only onError brings it back.
                                view.setVisibility(View.INVISIBLE);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * This only takes effect with the constructor that installs the scroll listener.
     */
    public void setLoadMoreListener(AdLoadCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Must be called once more items have loaded; otherwise no later scroll near the end triggers
     * the callback again.
     */
    public void resetLoading() {
        loadingMore = false;
    }

    /**
     * The holder is an inner class so it can read showDownload. The row is made INVISIBLE rather
     * than GONE, so it keeps its space when hidden.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private MyTextView downloadLabel;

        ItemViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.picture);
            downloadLabel = (MyTextView) view.findViewById(R.id.imgDL);
            LinearLayout layLD = (LinearLayout) view.findViewById(R.id.btnDwnld);
            if (showDownload) {
                layLD.setVisibility(View.VISIBLE);
            } else {
                layLD.setVisibility(View.INVISIBLE);
            }
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
