/*
 * Lists every saved GIF in a three-column grid. onCreate finds the RecyclerView and gives it a
 * grid layout. It then wraps each file from GifCreator.getGifs as a GifItem whose URL is the
 * file's absolute path, so GifAdapter loads local files the same way it loads web URLs.
 */
package alrotec.gif.maker.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import alrotec.gif.maker.R;
import alrotec.gif.maker.Utility.GifAdapter;
import alrotec.gif.maker.Utility.GifCreator;
import alrotec.gif.maker.Utility.GifItem;

/** The GIFs the app has made, newest first, in a grid. */
public class MyGifActivity extends BaseActivity {
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_gif_activity);
        setupToolbar("My GIF");
        initViews();
        // initData needs recyclerView, so initViews must run first; swapping these two calls would
        // throw a NullPointerException.
        initData();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        ArrayList<GifItem> gifs = new ArrayList<>();
        for (File file : GifCreator.getGifs()) {
            gifs.add(new GifItem(file.getAbsolutePath()));
        }
        recyclerView.setAdapter(new GifAdapter(context, gifs));
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerData);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }
}
