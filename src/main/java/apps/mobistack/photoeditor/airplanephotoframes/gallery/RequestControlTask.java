/*
 * Pauses and resumes Picasso requests tagged with the current activity while GalleryFinal reports
 * scrolling or flinging, as the two flags select.
 */
package apps.mobistack.photoeditor.airplanephotoframes.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.squareup.picasso.Picasso;

public class RequestControlTask extends PauseOnScrollListener {

    public RequestControlTask(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void resume() {
        Picasso.with(getActivity()).resumeTag(getActivity());
    }

    @Override
    public void pause() {
        Picasso.with(getActivity()).pauseTag(getActivity());
    }
}
