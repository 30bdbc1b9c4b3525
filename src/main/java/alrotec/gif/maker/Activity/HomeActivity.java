/*
 * Home screen whose four buttons open SelectImageActivity, MyGifActivity, GiphyActivity and
 * SettingActivity, each behind the interstitial ad when one has loaded. A click records its target
 * in pendingAction before showing the ad, and the ad listener reads it on dismissal to open the
 * matching screen. The first three buttons also require the storage write permission. Back presses
 * go through handleExit, which counts exits in shared preferences and shows a rating dialog on a
 * cycle while no rating is recorded.
 */
package alrotec.gif.maker.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import alrotec.gif.maker.ImageChooser.SelectImageActivity;
import alrotec.gif.maker.R;
import alrotec.gif.maker.Utility.RatingConfig;
import alrotec.gif.maker.Utility.RateDialog;

public class HomeActivity extends BaseActivity {
    private ImageView createGifButton;
    private ImageView myGifButton;
    private ImageView searchGifButton;
    private ImageView settingsButton;
    /**
     * Read only in onInterstitialDismissed. Each click overwrites it, so the last button clicked
     * decides where the dismissed ad leads.
     */
    public int pendingAction = 0; // 0 = no action, 1 = CreateGIF, 2 = MyGIF, 3 = SearchGIF, 4 = settingsButton
    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    /**
     * The one interstitial is loaded once in onCreate and shared by all four buttons.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.FB_INTRESTITIAL));

        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Interstitial ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Optional: Handle ad click if needed
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Optional: Handle impression logging if needed
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Optional: Handle ad displayed event if needed
            }
            // Opens the screen for pendingAction 1 to 4. The value 0 set in onCreate matches no
            // branch, so dismissal then stays on this screen.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Proceed with the pending action after the ad is dismissed
                if (pendingAction == 1) {
                    Intent intent = new Intent(context, SelectImageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (pendingAction == 2) {
                    Intent intent = new Intent(context, MyGifActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (pendingAction == 3) {
                    Intent intent = new Intent(context, GiphyActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else if (pendingAction == 4) {
                    Intent intent = new Intent(context, SettingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        };

        // Load the interstitial ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());

    }

    private void loadBannerAd() {
        try {
            // This screen uses the 90 dp banner height. On any exception the stack trace is
            // printed and no banner is shown.
            bannerAd = new AdView(this, getString(R.string.FB_BANNER), AdSize.BANNER_HEIGHT_90);

            LinearLayout adContainer = findViewById(R.id.banner_container);
            bannerAd.setVisibility(View.VISIBLE);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initData() {
        // The click handlers are wired here in initData, and initListeners is empty. initViews
        // must run first so the buttons are found.
        createGifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 1;
                // When the permission is missing, this click opens nothing and a permission
                // request with code 10 is made instead.
                if (hasStoragePermission()) {
                    if (interstitialAd == null || interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        // With no loaded ad, the screen opens at once with the fade transition.
                        Intent intent = new Intent(context, SelectImageActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 10);
                }
            }
        });

        // onClickListener on myGifButton
        myGifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 2;
                if (hasStoragePermission()) {
                    if (interstitialAd == null || interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(context, MyGifActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            10);
                }
            }
        });

        // onClickListener on searchGifButton
        searchGifButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingAction = 3;
                if (hasStoragePermission()) {
                    if (interstitialAd == null || interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(context, GiphyActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                            10);
                }
            }
        });

        // onclicklistener on settingsButton
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings is reached without the storage permission check the other three buttons
                // make.
                pendingAction = 4;

                if (interstitialAd == null || interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent intent = new Intent(context, SettingActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        createGifButton = findViewById(R.id.lnvCreateGIF);
        myGifButton = findViewById(R.id.lnvMyGIF);
        searchGifButton = findViewById(R.id.lnvSerchGIF);
        settingsButton = findViewById(R.id.lnvSetting);
    }

    /**
     * Assigned in onCreate, before any back press can reach handleExit.
     */
    public SharedPreferences preferences;

    /**
     * While ratingGiven is false, ratingCnt counts exits. A count of 0, or one equal to
     * RatingConfig.ratingLimit, shows RateDialog and resets the count to 1 without finishing. Any
     * other count is incremented, then finishAffinity finishes the activities of this task's
     * affinity. With a limit of 3, exits go: dialog (0 to 1), finish (1 to 2), finish (2 to 3),
     * dialog (3 to 1). Once ratingGiven is true, every back press finishes.
     */
    public void handleExit() {
        if (!this.preferences.getBoolean("ratingGiven", false)) {
            if (this.preferences.getInt("ratingCnt", 0) != RatingConfig.ratingLimit && this.preferences.getInt("ratingCnt", 0) != 0) {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putInt("ratingCnt", this.preferences.getInt("ratingCnt", 0) + 1);
                editor.apply();
                finishAffinity();
            } else {
                SharedPreferences.Editor editor = this.preferences.edit();
                editor.putInt("ratingCnt", 1);
                editor.apply();
                new RateDialog(this).show();
            }
        } else {
            finishAffinity();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never takes the default finish path; handleExit chooses between the rating dialog
        // and finishAffinity.
        handleExit();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home_activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        initViews();
        // Set to 0 before the buttons are wired, so an ad dismissed before any click opens
        // nothing.
        pendingAction = 0;
        initData();
        initListeners();
        loadInterstitialAd();
        loadBannerAd();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // bannerAd is null if its constructor threw in loadBannerAd, so only the banner is checked
        // before destroy.
        interstitialAd.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
