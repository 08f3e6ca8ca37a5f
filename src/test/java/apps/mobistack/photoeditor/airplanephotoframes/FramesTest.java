/*
 * Tests frame browsing and downloads against a BackendServer that TestSupport.startServer starts
 * before each test; it is stopped after. ViewFramesActivity lists the .webp frames in
 * MainActivity.photoFolderPath. GetFramesActivity pages the server's frame list into frames and
 * its adapter, and shows a loading row, view type 2, while more may come. It also downloads frames
 * into that same folder. Async work is awaited with TestSupport.idleUntil. Failures are made by
 * clearing the active network, stopping the server or pointing MainActivity.baseUrl at an endpoint
 * that refuses.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;

/** Frames: the downloaded frames, the frames list from the server, and downloads, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    /**
     * The server for the current test. Some tests stop it early to make requests fail.
     */
    BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.startServer();
        TestSupport.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void copyFrame(String name) throws Exception {
        // Copies without REPLACE_EXISTING, so copying to a name already in the folder throws
        // FileAlreadyExistsException.
        Files.copy(new File("stubs/server/data/frames/frame_1.webp").toPath(), new File(MainActivity.photoFolderPath, name).toPath());
    }

    @Test
    public void viewFramesListsTheWebpFramesReturnsATappedOneAndRescansAfterDownloads() throws Exception {
        File folder = new File(MainActivity.photoFolderPath);
        // File.delete removes a directory only if it is empty. The wait below checks that the
        // screen creates the folder.
        folder.delete();
        ViewFramesActivity frames = Robolectric.buildActivity(ViewFramesActivity.class).setup().get();
        TestSupport.idleUntil(folder::isDirectory, 5000);

        // The download icon opens GetFramesActivity for a result.
        frames.findViewById(R.id.imgDownload).performClick();
        Intent download = shadowOf(frames).getNextStartedActivityForResult().intent;
        assertEquals(GetFramesActivity.class.getName(), download.getComponent().getClassName());
        copyFrame("sunset.webp");
        // A text file beside the frame checks that only .webp files are listed.
        Files.write(new File(folder, "notes.txt").toPath(), "not a frame".getBytes());
        shadowOf(frames).receiveResult(download, Activity.RESULT_OK, new Intent());
        RecyclerView list = frames.findViewById(R.id.recycler_view);
        // Exactly one row appears after the screen rescans on return: sunset.webp.
        TestSupport.idleUntil(() -> list.getChildCount() == 1, 5000);

        TestSupport.tapChild(list, 0);
        // Tapping a row returns its file under FILE_PATH and its position under POSITION, then
        // finishes.
        assertEquals(new File(folder, "sunset.webp").getPath(), shadowOf(frames).getResultIntent().getStringExtra("FILE_PATH"));
        assertEquals(0, shadowOf(frames).getResultIntent().getIntExtra("POSITION", -1));
        assertTrue(frames.isFinishing());
    }

    @Test
    public void getFramesListsThePagesDownloadsAndBackClears() throws Exception {
        // A frame the server also lists is already in the folder before the screen opens.
        copyFrame("frame_10.webp");
        GetFramesActivity activity = Robolectric.buildActivity(GetFramesActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.llNoInternet).getVisibility());
        // The first page holds 4 frames.
        TestSupport.idleUntil(() -> activity.frames.size() == 4, 10000);
        // Each frame's path is urlPrefix + "frames/" + its name.
        assertEquals(MainActivity.urlPrefix + "frames/frame_1.webp", activity.frames.get(0).getFilePath());
        assertEquals("frame_1.webp", activity.frames.get(0).getName());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getChildCount() > 1, 5000);
        View first = list.getChildAt(0).findViewById(R.id.imgDL), second = list.getChildAt(1).findViewById(R.id.imgDL);
        // The first row's download label shows. The second row's is hidden, and frame_10.webp was
        // copied to the folder beforehand.
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, second.getVisibility());

        first.performClick();
        // Tapping hides the label while the download runs.
        assertEquals(View.INVISIBLE, first.getVisibility());
        File downloaded = new File(MainActivity.photoFolderPath, "frame_1.webp");
        TestSupport.idleUntil(downloaded::exists, 5000);
        // The downloaded file is byte-for-byte as long as the file the server serves.
        assertEquals(new File("stubs/server/data/frames/frame_1.webp").length(), downloaded.length());

        // The end of the list is in view: the loading row shows, then the next pages come. After
        // the last one, every frame the server listed is in the list, and the loading row is gone.
        TestSupport.idleUntil(() -> activity.adapter.getItemCount() == 5 && activity.adapter.getItemViewType(4) == 2, 5000);
        // Each round advances the clock a second and scrolls to the end, so the next page can be
        // asked for, until 10 frames arrive.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.setSelection(list.getCount() - 1);
            return activity.frames.size() == 10;
        }, 20000);
        // More rounds after the last page show that no further page or loading row appears.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(10, activity.frames.size());
        assertEquals(10, activity.adapter.getItemCount());
        // Position 9 is a frame, view type 0, not the loading row.
        assertEquals(0, activity.adapter.getItemViewType(9));

        // Leaving clears the loaded frames.
        activity.onBackPressed();
        assertTrue(activity.frames.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecreatedScreenListsEachFrameOnce() throws Exception {
        ActivityController<GetFramesActivity> controller = Robolectric.buildActivity(GetFramesActivity.class).setup();
        TestSupport.idleUntil(() -> controller.get().frames.size() == 4, 10000);
        // recreate() builds a new activity. The list must still hold 4 frames, not the first page
        // added twice.
        GetFramesActivity activity = controller.recreate().get();
        TestSupport.idleUntil(() -> activity.adapter.getItemCount() >= 4, 10000);
        assertEquals(4, activity.frames.size());
    }

    @Test
    public void aFailedDownloadShowsTheLabelAgain() throws Exception {
        GetFramesActivity activity = Robolectric.buildActivity(GetFramesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getChildCount() > 0, 10000);
        // Stopped after the first rows show, so the download below fails.
        server.stop();
        View label = list.getChildAt(0).findViewById(R.id.imgDL);

        label.performClick();
        assertEquals(View.INVISIBLE, label.getVisibility());
        // The failed download shows the label again and leaves no file.
        TestSupport.idleUntil(() -> label.getVisibility() == View.VISIBLE, 5000);
        assertFalse(new File(MainActivity.photoFolderPath, "frame_1.webp").exists());

        // The back icon clears frames like back does.
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.frames.isEmpty());
    }

    @Test
    public void whenTheNetworkGoesTheLoadingRowStillShows() throws Exception {
        GetFramesActivity activity = Robolectric.buildActivity(GetFramesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Five items: one page of 4 frames plus the loading row at position 4.
        TestSupport.idleUntil(() -> activity.adapter.getItemCount() == 5 && list.getChildCount() > 0, 10000);
        ConnectivityManager connectivity = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.stop();

        // With no network and no server, 5 s of clock pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestSupport.idleUntil(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getLastVisiblePosition() == 4;
        }, 5000);

        assertEquals(4, activity.frames.size());
        // Position 4, taken relative to the first visible row, is still the loading row with its
        // ProgressBar.
        View loading = list.getChildAt(4 - list.getFirstVisiblePosition());
        assertTrue(loading.findViewById(R.id.progressBar1) instanceof ProgressBar);
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        // The server refuses this endpoint, and the screen toasts the server's message.
        MainActivity.baseUrl = MainActivity.urlPrefix + "api/closed";
        GetFramesActivity activity = Robolectric.buildActivity(GetFramesActivity.class).setup().get();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("unknown call closed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.frames.isEmpty());
    }

    @Test
    public void withoutNetworkNothingIsAsked() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GetFramesActivity activity = Robolectric.buildActivity(GetFramesActivity.class).setup().get();
        // The sleep and the idle give any started background work time to post back. There is
        // none: the no-internet panel shows and nothing loads.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoInternet).getVisibility());
        assertTrue(activity.frames.isEmpty());
    }

    @Test
    public void theLoadingRowIsFoundAtAMultipleOfEight() {
        // Eight frames, then a null entry at position 8.
        List<Object> items = new ArrayList<>(Arrays.asList(new Object[8]));
        for (int i = 0; i < 8; i++) items.set(i, new FrameItem());
        items.add(null);
        FrameAdapter adapter = new FrameAdapter(TestSupport.app(), items, true);
        assertEquals(0, adapter.getItemViewType(0));
        // The null after the eight frames reports the loading row's view type, 2. A frame reports
        // 0.
        assertEquals(2, adapter.getItemViewType(8));
    }
}
