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
        File[] files = GifCreator.getGifFolder().listFiles((dir, name) -> name.endsWith(".gif"));
        if (files != null) {
            for (File file : files) {
                if (gifFile == null || file.lastModified() > gifFile.lastModified()) {
                    gifFile = file;
                }
            }
        }
        if (gifFile != null) {
            Glide.with(this).asGif().load(gifFile).into(gifView);
        }
    }

    @Override
    public void initViews() {
        gifView = findViewById(R.id.imgGif);
    }
}
