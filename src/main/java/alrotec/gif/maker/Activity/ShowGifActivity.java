/*
 * Finds the image view, then asks GifCreator.getGifs for the folder's files sorted newest first
 * and has Glide play the first one as an animated GIF.
 */
package alrotec.gif.maker.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;

import alrotec.gif.maker.R;
import alrotec.gif.maker.Utility.GifCreator;

/** Shows, animated, the newest GIF in the GIF folder: the one just made. */
public class ShowGifActivity extends BaseActivity {
    public ImageView gifView;
    public File gifFile;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.show_gif_activity);
        setupToolbar("GIF");
        initViews();
        initData();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        File[] gifs = GifCreator.getGifs();
        // With an empty or missing folder nothing loads and gifFile stays null.
        if (gifs.length > 0) {
            gifFile = gifs[0];
            Glide.with(this).asGif().load(gifFile).into(gifView);
        }
    }

    @Override
    public void initViews() {
        gifView = findViewById(R.id.imgGif);
    }
}
