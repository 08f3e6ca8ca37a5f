/*
 * Covers My photos and sharing. Before each test, two 40 x 20 photos are put in the app's saved
 * folder. GalleryActivity is checked to list them newest first, open ShareActivity with them all,
 * and reload on return. ShareActivity pages, shares and deletes. ShareActivitySingle shares the
 * app, the photo, feedback and rating. A last test reads a file back through the app's
 * FileProvider. chosen unwraps the intent inside a chooser, and providerUri builds the content URI
 * the share intents must carry.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ads.AdConfig;
import ads.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** My photos and sharing: GalleryActivity, ShareActivity and ShareActivitySingle. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The saved folder and its two photos. newer is written second, and its name sorts after
     * older's.
     */
    File folder, older, newer;

    @Before
    public void savedPhotos() throws Exception {
        TestSupport.launch();
        // The same folder the editor saves into: external storage plus app_file_path.
        folder = new File(Environment.getExternalStorageDirectory() + TestSupport.app().getString(R.string.app_file_path));
        older = TestSupport.photo(new File(folder, "2026-01-05_10-00-00.jpeg"), 40, 20);
        newer = TestSupport.photo(new File(folder, "2026-03-07_10-00-00.jpeg"), 40, 20);
    }

    /** The intent inside the chooser that the screen started last, checked to be a chooser. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real intent under EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static Uri providerUri(File file) {
        // Authority is the package name plus ".provider", and the path is the file's full path
        // appended.
        return new Uri.Builder().scheme("content").authority(TestSupport.app().getPackageName() + ".provider").path(file.getPath()).build();
    }

    @Test
    public void galleryListsNewestFirstOpensThePhotoAndReloadsOnReturn() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> list.getChildCount() == 2, 5000);
        // galleryFiles lists the newer photo first.
        assertEquals(newer.getName(), GalleryActivity.galleryFiles.get(0).getName());

        TestSupport.tapChild(list, 0);
        Intent share = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets every path in list order and opens at index 0, the tapped row.
        assertArrayEquals(new String[]{newer.getPath(), older.getPath()}, share.getStringArrayExtra("FilePathStrings"));
        assertEquals(newer.getName(), share.getStringArrayExtra("FileNameStrings")[0]);
        assertEquals(0, share.getIntExtra("current", -1));

        // A third photo appears while the share screen is open. Returning must reload the list to
        // 3.
        TestSupport.photo(new File(folder, "2026-05-01_10-00-00.jpeg"), 40, 20);
        shadowOf(gallery).receiveResult(share, Activity.RESULT_OK, new Intent());
        TestSupport.idleUntil(() -> list.getCount() == 3, 5000);
    }

    @Test
    public void theListChangesOnlyWhenTheLoadHandsItsPhotosToTheUiThread() {
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected instead of run, so the test chooses when the load runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();

        background.remove(0).run();
        // Running the load alone leaves the adapter empty.
        assertEquals(0, gallery.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Only idling the main looper delivers the two photos, so the list changes on the UI
        // thread.
        assertEquals(2, gallery.adapter.getItemCount());
    }

    /** The colour that the first row's thumbnail shows a quarter in from its left. */
    static int thumbnailLeft(RecyclerView list) {
        // Gives image loading a second of clock before the snapshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap shot = new ImageUtils().viewToBitmap(list.getChildAt(0).findViewById(R.id.picture));
        // Reads a quarter of the way in from the left and halfway down, where the test photos are
        // red.
        return shot.getPixel(shot.getWidth() / 4, shot.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEditedPhotoShowsItsNewThumbnail() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.recycler_view);
        // Waits until the first thumbnail has loaded and shows red.
        TestSupport.idleUntil(() -> list.getChildCount() > 0 && EditorTest.reddish(thumbnailLeft(list)), 5000);

        TestSupport.tapChild(list, 0);
        Intent shareIntent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        share.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        Intent filterIntent = shadowOf(share).getNextStartedActivityForResult().intent;
        shadowOf(share).receiveResult(filterIntent, Activity.RESULT_OK, EffectsTest.applyEffect(filterIntent, R.id.btnInvert));
        // Returning to the gallery with the edited photo.
        shadowOf(gallery).receiveResult(shareIntent, Activity.RESULT_OK, new Intent());

        TestSupport.idleUntil(() -> {
            int left = thumbnailLeft(list);
            // The thumbnail must switch to the inverted colours and not keep showing the old
            // image.
            return Color.green(left) > 200 && Color.blue(left) > 200 && Color.red(left) < 60;
        }, 5000);
    }

    ActivityController<ShareActivity> shareScreen() {
        // Pages in order newer, then older, so page 1 is older.
        return Robolectric.buildActivity(ShareActivity.class, new Intent()
                .putExtra("FilePathStrings", new String[]{newer.getPath(), older.getPath()})
                .putExtra("FileNameStrings", new String[]{newer.getName(), older.getName()})).setup();
    }

    ShareActivity share() {
        return shareScreen().get();
    }

    @Test
    public void shareScreenSwipesAndSharesThePhotoOnScreen() {
        ShareActivity share = share();
        ViewPager pager = share.findViewById(R.id.pager);
        // Drags from x 280 to x 20, a leftward swipe to page 1.
        TestSupport.drag(pager, 280, 100, 150, 100, 20, 100);
        assertEquals(1, pager.getCurrentItem());

        share.findViewById(R.id.facebook).performClick();
        Intent facebook = chosen(share);
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        // Shares the photo on screen, older, and not the first one.
        assertEquals(providerUri(older), facebook.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.more).performClick();
        Intent more = chosen(share);
        // More leaves the target open so the chooser lists every app.
        assertEquals(null, more.getPackage());
        assertEquals(providerUri(older), more.getParcelableExtra(Intent.EXTRA_STREAM));

        // Nothing on this device takes the share: the app says so.
        shadowOf(TestSupport.app()).checkActivities(true);
        share.findViewById(R.id.instagram).performClick();
        assertEquals("Failded to Share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwipedToPageStaysAfterLeavingAndComingBack() {
        ActivityController<ShareActivity> controller = shareScreen();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        TestSupport.drag(pager, 280, 100, 150, 100, 20, 100);
        assertEquals(1, pager.getCurrentItem());

        // A full stop and restart keeps the page that was swiped to.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void deleteAsksThenDeletesAndShowsAnInterstitialAndCancelKeeps() throws Exception {
        AdConfig config = new AdConfig();
        // Turns on an interstitial, so the delete below should start one.
        config.setFbActive(true);
        config.setFbInterEnabled(true);
        MainActivity.adManager.applyConfig(config);
        TestSupport.idleUntil(() -> true, 0);
        ShareActivity share = share();

        share.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.llAdDialog) != null);
        // Here the positive button keeps the photo and the screen open.
        TestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(newer.exists());
        assertFalse(share.isFinishing());

        share.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // The negative button deletes the photo on screen, page 0, which is newer; older stays.
        TestSupport.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(share.getString(R.string.msg_delete), ShadowToast.getTextOfLatestToast());
        // On delete the screen finishes with RESULT_OK and starts the interstitial.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(share.isFinishing());
        assertEquals("standin.InterstitialActivity", shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void singleShareScreenSharesTheAppThePhotoFeedbackAndRating() {
        ShareActivitySingle single = Robolectric.buildActivity(ShareActivitySingle.class,
                new Intent().putExtra("ImagePath", older.getPath())).setup().get();
        assertEquals(View.VISIBLE, single.mainImage.getVisibility());
        // The store page that the app-share text must end with.
        String store = "https://play.google.com/store/apps/details?id=" + single.getPackageName();

        single.findViewById(R.id.CardViewShare).performClick();
        // The share card shares a text naming the app's store page.
        assertTrue(chosen(single).getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        single.findViewById(R.id.whatsapp).performClick();
        Intent whatsapp = chosen(single);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The photo goes to the package the button names, as a provider URI.
        assertEquals(providerUri(older), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        single.findViewById(R.id.btn_feedbak).performClick();
        Intent email = chosen(single);
        // Feedback is an email to the address in R.string.email, with the app name plus "1.0" as
        // subject.
        assertArrayEquals(new String[]{single.getString(R.string.email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(single.getString(R.string.app_name) + "1.0", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("SystemVersion:35"));

        single.findViewById(R.id.btn_ratenow).performClick();
        // Rating first opens the market URI.
        assertEquals(Uri.parse("market://details?id=" + single.getPackageName()), shadowOf(single).getNextStartedActivity().getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + single.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler for the web store page only.
        shadowOf(single.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(TestSupport.app()).checkActivities(true);
        // With only the web page resolvable and unresolved starts throwing, the press must end on
        // the web address.
        single.findViewById(R.id.btn_ratenow).performClick();
        assertEquals(web.getData(), shadowOf(single).getNextStartedActivity().getData());
    }

    @Test
    public void fileProviderServesTheFileBehindItsUri() throws Exception {
        Uri uri = providerUri(older);
        // The provider reports the file as image/jpeg and serves its exact bytes.
        assertEquals("image/jpeg", TestSupport.app().getContentResolver().getType(uri));
        try (InputStream in = TestSupport.app().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(older.toPath()), in.readAllBytes());
        }
    }
}
