/*
 * Edit screen that shows each stored frame as a page in a ViewPager, with one seek bar that sets a
 * duration for every frame. initData loads FrameItems from the FrameRepository, builds one
 * FramePageFragment per item, and keeps every page alive so they can be drawn later. On submit,
 * collectBitmaps renders each page's contentLayout to a bitmap, and those bitmaps go with the
 * items and the pager to GifCreator.makeGif. When it reports completion, a loaded interstitial is
 * shown. ShowGifActivity then opens, either right away or after the ad is dismissed.
 */
package alrotec.gif.maker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import alrotec.gif.maker.CustomText.TextMedium;
import alrotec.gif.maker.CustomText.TextMediumBold;
import alrotec.gif.maker.R;
import alrotec.gif.maker.Utility.FramePagerAdapter;
import alrotec.gif.maker.Utility.FramePageFragment;
import alrotec.gif.maker.Utility.OnGifCreatedListener;
import alrotec.gif.maker.Utility.FrameItem;
import alrotec.gif.maker.Utility.GifCreator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

public class EditActivity extends BaseActivity {
    public TextMediumBold submitButton;
    private SeekBar seekBar;
    private ViewPager pager;
    private TextMedium slowerLabel;
    private TextMedium fasterLabel;
    public FramePagerAdapter pagerAdapter;
    public ArrayList<FrameItem> items;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    /**
     * Creates the interstitial and starts loading it. Its listener acts only on dismissal, so the
     * ad sits between GIF creation and ShowGifActivity.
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
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reached when the ad shown from onGifCreated closes. It continues to the result
                // screen with the same fade as the path without an ad.
                Intent intent = new Intent(context, ShowGifActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        };

        // Load the interstitial ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());

    }

    /**
     * Adds a 50 dp banner to R.id.banner_container and starts loading it. Any exception, such as a
     * layout without the container, is printed, and the screen runs without a banner.
     */
    private void loadBannerAd() {
        try {
            bannerAd = new AdView(this, getString(R.string.FB_BANNER), AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.banner_container);
            bannerAd.setVisibility(View.VISIBLE);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

    // This function returns a Bitmap representing the given LinearLayout
    private Bitmap captureLayout(LinearLayout layout) {
        // Create a bitmap of the layout dimensions
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        // The layout must already be measured and laid out, because Bitmap.createBitmap rejects a
        // zero width or height. ARGB_8888 costs 4 bytes per pixel, so an 800 by 800 page takes
        // 2,560,000 bytes. collectBitmaps holds one such bitmap per page at once.
        Canvas canvas = new Canvas(bitmap);

        // Draw the background and the LinearLayout to the bitmap
        Drawable background = layout.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // Fill with white if no background is set
            canvas.drawColor(Color.WHITE);
        }
        // Drawing the view after the fill puts the page content on top of its background or the
        // white fill.
        layout.draw(canvas);

        return bitmap;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_activity);
        setupToolbar("EDIT");
        initViews();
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
        // bannerAd stays null if the AdView constructor threw in loadBannerAd, so only the banner
        // is checked before destroy.
        interstitialAd.destroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns one bitmap per adapter page, in page order. It is called before Observable.just, so
     * capture happens on the clicking thread. Each page's contentLayout must exist and be laid
     * out, which the offscreen limit set in initData provides.
     */
    public ArrayList<Bitmap> collectBitmaps() {
        ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // The cast requires every page to be a FramePageFragment, which holds for the pages
            // added in initData.
            FramePageFragment page = (FramePageFragment) pagerAdapter.getItem(i);
            LinearLayout layout = page.contentLayout;

            // Use the captureLayout function to get the Bitmap
            Bitmap bitmap = captureLayout(layout);

            // Add the captured Bitmap to the list
            bitmapList.add(bitmap);
        }
        return bitmapList;
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Observable.just evaluates collectBitmaps immediately on the main thread. With no
                // scheduler, onNext runs synchronously inside this click, so capture and
                // GifCreator construction both happen before onClick returns.
                Observable.just(EditActivity.this.collectBitmaps()).subscribe(new Observer<ArrayList<Bitmap>>() {
                    @Override
                    public void onError(Throwable th) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ArrayList<Bitmap> list) {
                        // items carries each frame's duration as last set by the seek bar, and the
                        // bitmaps are in the same page order as items.
                        new GifCreator((BaseActivity) context, list, items,
                                pager, new OnGifCreatedListener() {
                            @Override
                            public void onGifCreated() {
                                    if (interstitialAd == null || interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        // With no loaded ad, the result screen opens directly with
                                        // a fade.
                                        Intent intent = new Intent(context, ShowGifActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                                    }
                            }
                        }).makeGif();
                    }
                });
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
            }
        });
    }

    @Override
    public void initData() {
        // A fresh copy of the repository's frames, so the adapter pages and the items used for
        // durations line up index for index.
        items = new ArrayList<>();
        items.addAll(frameRepository.getFrames());
        pagerAdapter = new FramePagerAdapter(getSupportFragmentManager());
        Iterator<FrameItem> it = items.iterator();
        while (it.hasNext()) {
            pagerAdapter.addPage(new FramePageFragment(it.next().getSource()), "");
        }
        pager.setAdapter(pagerAdapter);
        // A limit of items.size() keeps every page on both sides of the current one, so no page is
        // destroyed. collectBitmaps relies on this to read each contentLayout. With zero items the
        // adapter is empty and submit captures an empty list.
        pager.setOffscreenPageLimit(items.size());
    }

    @Override
    public void initViews() {
        pager = findViewById(R.id.pager);
        seekBar = findViewById(R.id.seekBarAll);
        fasterLabel = findViewById(R.id.txtFaster);
        slowerLabel = findViewById(R.id.txtSlower);
        submitButton = toolbar.findViewById(R.id.txtNext);
        submitButton.setVisibility(View.VISIBLE);
        pager.setClipToPadding(false);
        // A 120 px side padding with clipToPadding off lets neighbouring pages show at both edges.
        // The 40 px margin separates them.
        pager.setPadding(120, 0, 120, 0);
        pager.setPageMargin(40);
        // Set before the seek bar listener is attached further down, so onProgressChanged does not
        // run for it and the label is written by hand.
        seekBar.setProgress(5000);
        slowerLabel.setText("5.Sec ");
        fasterLabel.setText("20.Sec ");
        submitButton.setText("SUBMIT");
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float f) {
                // position is the page's offset from the current slot in page widths: 0 when
                // centred, -1 or 1 one page away. Example with a 1080 px wide, 1000 px tall pager:
                // contentWidth is 840 and lift is -100. A centred page moves up 100 px, a page at
                // 0.5 moves up 50 px, and pages more than one width away sit at 0.
                int contentWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
                int height = pager.getHeight();
                float position = (view.getLeft() - (pager.getScrollX() + pager.getPaddingLeft())) / (float) contentWidth;
                int lift = -height / 10;
                if (position < -1.0f) {
                    view.setTranslationY(0.0f);
                } else if (position <= 1.0f) {
                    view.setTranslationY(lift * (1.0f - Math.abs(position)));
                } else {
                    view.setTranslationY(0.0f);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the thumb while dragging. Progress is shown as
                // milliseconds with integer division, so 7500 shows 7.Sec.
                slowerLabel.setText((progress / 1000) + ".Sec");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The duration is written to every frame only when a drag ends, so all frames
                // share one value. Until the bar is first released, frames keep the durations the
                // repository gave them.
                int i = 0;
                for (FrameItem next : items) {
                    next.setDuration(seekBar.getProgress());
                    items.set(i, next);
                    i++;
                }
            }
        });
    }
}
