/* Stand-in for GalleryFinal's CoreConfig: what the picker draws with and whom it tells of scrolls. */
package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Holds only what the picker screen reads: the context that starts it, the thumbnail loader, the
 * theme and the scroll listener. The function options are stored but never read.
 */
public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final ThemeConfig theme;
    final FunctionConfig functionConfig;
    final PauseOnScrollListener pauseOnScrollListener;

    private CoreConfig(Builder builder) {
        context = builder.context;
        imageLoader = builder.imageLoader;
        theme = builder.theme;
        functionConfig = builder.functionConfig;
        pauseOnScrollListener = builder.pauseOnScrollListener;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig theme;
        private FunctionConfig functionConfig;
        private PauseOnScrollListener pauseOnScrollListener;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            this.context = context;
            this.imageLoader = imageLoader;
            this.theme = theme;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            this.functionConfig = functionConfig;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            this.pauseOnScrollListener = listener;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
