/*
 * Browses GIFs from the Giphy API in a three-column grid, starting with trending results and
 * switching to a search as the user types. Each request is built with Retrofit and RxJava and runs
 * on the io scheduler. Its list reaches showGifs on the main thread, which swaps in a new
 * GifAdapter. One CompositeDisposable holds the current request, so a newer request or onDestroy
 * cancels it. A loading dialog opened in initData is closed by the first response or error.
 */
package alrotec.gif.maker.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import alrotec.gif.maker.CustomText.EditTextMedium;
import alrotec.gif.maker.R;
import alrotec.gif.maker.Utility.GifAdapter;
import alrotec.gif.maker.Utility.GiphyApi;
import alrotec.gif.maker.Utility.GifItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.ArrayList;

public class GiphyActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public EditTextMedium queryEdit;
    public AdView bannerAd;

    /**
     * Any failure, including a layout without R.id.banner_container, is printed and leaves the
     * screen without a banner.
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

    public GifAdapter adapter;
    public ArrayList<GifItem> gifs = new ArrayList<GifItem>();
    private CompositeDisposable disposables;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gify_activity);
        setupToolbar("Gify");
        initViews();
        initData();
        initListeners();
        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        // Cancels any in-flight request so no callback touches views after destroy.
        disposables.dispose();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void initListeners() {
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A new request starts on every text change and drops the one before. Clearing the
                // field or leaving one character returns to trending.
                if (editable.length() > 1) {
                    searchGifs(editable.toString());
                } else {
                    loadTrending();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is shown with its spinner hidden and an empty message, and it stays up until
        // showGifs or handleError hides it.
        loadingDialog.showLoading();
        loadingDialog.progressView.setVisibility(View.INVISIBLE);
        loadingDialog.messageView.setText("");
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerData);
        queryEdit = findViewById(R.id.edtQuery);
        // Three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        // Must exist before loadTrending below, which clears it and adds to it.
        disposables = new CompositeDisposable();
        // The keyboard is not opened when the screen starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The response arrives through a post to the main thread, which cannot run before onCreate
        // returns. So initData's showLoading always comes before the hideLoading in showGifs or
        // handleError.
        loadTrending();
    }

    /**
     * The request is subscribed on Schedulers.io() and observed on
     * AndroidSchedulers.mainThread(). showGifs depends on that, because it touches views.
     */
    public void loadTrending() {
        // The base URL comes from the giphy.url system property when it is set, else the default.
        // Retrofit requires it to end with a slash. A new Retrofit client and GiphyApi are built
        // on every call.
        disposables.clear();
        disposables.add(
                new Retrofit.Builder()
                        .baseUrl(System.getProperty("giphy.url", "https://api.giphy.com/v1/gifs/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(GiphyApi.class).trending().
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map(response -> response.data)
                        .subscribe(list -> showGifs(list), throwable -> handleError(throwable))
        );
    }

    /**
     * Errors only close the dialog. The grid keeps whatever adapter it had, or stays empty on the
     * first load, and the user is shown no message.
     */
    private void handleError(Throwable throwable) {
        loadingDialog.hideLoading();
    }

    /**
     * Same pipeline as loadTrending, but with the query passed to GiphyApi.search. Since
     * afterTextChanged calls it, every keystroke past the first character builds a new client and
     * request.
     */
    public void searchGifs(String query) {
        disposables.clear();
        disposables.add(
                new Retrofit.Builder()
                        .baseUrl(System.getProperty("giphy.url", "https://api.giphy.com/v1/gifs/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(GiphyApi.class).search(query).
                        observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .map(response -> response.data)
                        .subscribe(list -> showGifs(list), throwable -> handleError(throwable))
        );
    }


    /**
     * Each response replaces the grid with a new adapter rather than appending. Only the latest
     * request's response gets here, because each new request drops the ones before.
     */
    private void showGifs(ArrayList<GifItem> arrayList) {
        loadingDialog.hideLoading();
        adapter = new GifAdapter(context, arrayList);
        recyclerView.setAdapter(adapter);
    }
}
