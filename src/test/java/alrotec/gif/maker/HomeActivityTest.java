/*
 * Checks the home screen's launch, its four entries, the storage gate on three of them, the
 * toolbar buttons seen from SettingActivity, and the back-button rating flow with its stored flag.
 */
package alrotec.gif.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alrotec.gif.maker.Activity.GiphyActivity;
import alrotec.gif.maker.Activity.HomeActivity;
import alrotec.gif.maker.Activity.MyGifActivity;
import alrotec.gif.maker.Activity.SettingActivity;
import alrotec.gif.maker.ImageChooser.SelectImageActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HomeActivity startHome() {
        // The launcher intent comes from the manifest, so this also proves HomeActivity is the
        // launch screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    /** The screen the activity started last, past any permission request. */
    private static Class<?> started(android.app.Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents with no component are passed over; null means no screen was started.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void startsAtHomeWithFourEntries() {
        HomeActivity home = startHome();
        for (int id : new int[]{R.id.lnvCreateGIF, R.id.lnvMyGIF, R.id.lnvSerchGIF, R.id.lnvSetting}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
            // isShown also requires every ancestor to be visible, so a hidden container would fail
            // it.
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void entriesOpenTheirScreensOnlyWithTheStorageGrant() throws Exception {
        HomeActivity home = startHome();
        int[] gated = {R.id.lnvCreateGIF, R.id.lnvMyGIF, R.id.lnvSerchGIF};
        for (int id : gated) {
            home.findViewById(id).performClick();
            // Without the grant nothing starts, and the permission request carries request code
            // 10.
            assertNull(started(home));
            assertEquals(10, shadowOf(home).getLastRequestedPermission().requestCode);
        }
        home.findViewById(R.id.lnvSetting).performClick();
        // Settings needs no permission and opens at once.
        assertEquals(SettingActivity.class, started(home));

        // After the grant, the same clicks open the picker, the saved-GIF list and the GIPHY
        // screen, in that order.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Class<?>[] screens = {SelectImageActivity.class, MyGifActivity.class, GiphyActivity.class};
        for (int i = 0; i < gated.length; i++) {
            home.findViewById(gated[i]).performClick();
            assertEquals(screens[i], started(home));
        }
    }

    @Test
    public void toolbarButtonsReachTheirScreens() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.imgMyGIF).performClick();
        assertEquals(MyGifActivity.class, started(settings));
        settings.findViewById(R.id.imgSettings).performClick();
        // imgSettings opens SettingActivity again, even from SettingActivity itself.
        assertEquals(SettingActivity.class, started(settings));
        settings.findViewById(R.id.imgBack).performClick();
        // Back finishes the current screen rather than starting one.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void backAsksForARatingThenExits() {
        HomeActivity home = startHome();
        home.onBackPressed();
        // The first back press shows the rating dialog and leaves the screen open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(home.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismiss posted by the button click.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        // A second press, right after Later, finishes the screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingIsStoredAndThenBackExitsAtOnce() {
        HomeActivity home = startHome();
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ratingGiven", false));
        // Rate also starts a view intent to the store page for this package.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=alrotec.gif.maker"));

        // The stored flag outlives the first activity, so a new home screen exits on its first
        // back press without asking.
        HomeActivity again = startHome();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
