/*
 * Builds a fresh AlertDialog on each show call, tied to the given activity, and writes the flag to
 * the app's default shared preferences.
 */
package alrotec.gif.maker.Utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks for a rating. Rating stores ratingGiven, which HomeActivity.handleExit reads, and opens the
 * app's store page; "Later" only closes the dialog.
 */
public class RateDialog {
    private final Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Rate GIF Maker")
                .setMessage("Enjoying GIF Maker? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // The flag is applied before the store page opens, so it stays set even if
                    // starting the view intent fails.
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                            .edit().putBoolean("ratingGiven", true).apply();
                    // The store link is built from the running package name, so the page matches
                    // whatever id the app is installed under.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
