/*
 * Checks SplashActivity's permission gate under Robolectric. With every permission granted, it
 * starts MainActivity and finishes. With one denied, it shows a toast and asks again while a
 * rationale would be shown, and it stops asking once the rationale flag is false.
 */
package apps.mobistack.photoeditor.airplanephotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void allPermissionsGrantedStartsMainAndFinishes() {
        // Granting through the application's shadow before setup lets the splash's permission
        // check pass on create, so no request is raised.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // getNextStartedActivity takes the first queued intent, so the launch of MainActivity must
        // be the first thing started.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denialShowsToastAndAsksAgainUntilTheUserSaysNever() {
        // Nothing is granted here, so setup makes the splash request the permissions.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        // The result below is fed back under this same request code, 1.
        assertEquals(1, first.requestCode);
        // Results match requestedPermissions index by index, so only the second requested
        // permission is denied.
        int[] readDenied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // A true rationale flag stands for a plain denial the user can still reverse, so the
        // splash is expected to ask again.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);

        // Called directly, as the system would after the permission dialog closes.
        splash.onRequestPermissionsResult(1, first.requestedPermissions, readDenied);

        assertEquals("Permission Not Granted", ShadowToast.getTextOfLatestToast());
        // Only permission requests were started: the home screen was not.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            // Draining the queue this way fails on any explicit screen launch, since those carry a
            // component.
            assertNull(started.getComponent());
        }
        assertFalse(splash.isFinishing());
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        // A different object proves a fresh request was recorded rather than the first one left in
        // place.
        assertNotSame(first, second);
        assertEquals(1, second.requestCode);

        // "Don't ask again": Android answers at once with a denial and no dialog, so asking stops.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        // Clearing the toast makes the next check see only the toast from this second denial.
        ShadowToast.reset();
        splash.onRequestPermissionsResult(1, second.requestedPermissions, readDenied);
        assertEquals("Permission Not Granted", ShadowToast.getTextOfLatestToast());
        // The same object means no new request followed the permanent denial.
        assertSame(second, shadow.getLastRequestedPermission());
    }
}
