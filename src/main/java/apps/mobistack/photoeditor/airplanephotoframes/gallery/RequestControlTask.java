package apps.mobistack.photoeditor.airplanephotoframes.gallery;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

import com.b.a.t;

public class RequestControlTask extends PauseOnScrollListener {

    public RequestControlTask(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    /**
     * Both overrides pass the current activity, read from PauseOnScrollListener on each call.
     */
    @Override
    public void a() {
        t.a(getActivity()).b(getActivity());
    }

    @Override
    public void b() {
        t.a(getActivity()).a((Object)getActivity());
    }
}
