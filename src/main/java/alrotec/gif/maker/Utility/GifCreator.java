/*
 * Two entry points share one folder: makeGif writes a new GIF into it and getGifs lists it back.
 * makeGif touches the loading dialog's views directly, so it must be called on the main thread.
 * bitmaps and items are read by index together, so both lists need one entry per frame in the same
 * order.
 */
package alrotec.gif.maker.Utility;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import alrotec.gif.maker.Activity.BaseActivity;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Encodes the bitmaps, in order, as one looping GIF, each frame shown for its FrameItem's
 * duration, and saves it as a new file in the GIF folder. The activity's loading dialog shows
 * while it works, off the main thread; the listener is then called on the main thread.
 */
public class GifCreator {
    private final BaseActivity activity;
    private final ArrayList<Bitmap> bitmaps;
    private final ArrayList<FrameItem> items;
    private final OnGifCreatedListener listener;

    public GifCreator(BaseActivity activity, ArrayList<Bitmap> bitmaps, ArrayList<FrameItem> items,
                      ViewPager pager, OnGifCreatedListener listener) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.items = items;
        this.listener = listener;
    }

    /** The folder on shared storage that holds the GIFs the app makes. */
    public static File getGifFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GIF Maker");
    }

    /** The GIFs in the GIF folder, newest first. */
    public static File[] getGifs() {
        // listFiles returns null when the folder is missing or unreadable, and that case becomes
        // an empty array so callers can test its length. The ".gif" suffix test is case-sensitive.
        File[] files = getGifFolder().listFiles((dir, name) -> name.endsWith(".gif"));
        if (files == null) {
            return new File[0];
        }
        // Sorts in place by modification time, largest first, so index 0 is the file written last.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return files;
    }

    public void makeGif() {
        activity.loadingDialog.showLoading();
        activity.loadingDialog.progressView.setVisibility(View.VISIBLE);
        activity.loadingDialog.messageView.setText("Creating GIF...");
        Completable.fromAction(this::encode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    activity.loadingDialog.hideLoading();
                    listener.onGifCreated();
                }, throwable -> {
                    activity.loadingDialog.hideLoading();
                    Toast.makeText(activity, "Could not create the GIF", Toast.LENGTH_LONG).show();
                });
    }

    private void encode() throws IOException {
        File folder = getGifFolder();
        // Creates the folder on first use; if that fails, the error reaches makeGif's failure path
        // before any file is opened.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, "GIF_" + System.currentTimeMillis() + ".gif");
        // The first bitmap sets the canvas size. An empty list throws here, before the file is
        // written, and every later bitmap must be at least this large or getPixels throws.
        int width = bitmaps.get(0).getWidth();
        int height = bitmaps.get(0).getHeight();
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            // The last argument is the loop count, where 0 makes the GIF repeat without end.
            GifEncoder encoder = new GifEncoder(out, width, height, 0);
            // One buffer is reused for all frames; a 60 by 40 frame fills 2400 packed ARGB ints,
            // with a row stride equal to the width.
            int[] pixels = new int[width * height];
            for (int i = 0; i < bitmaps.size(); i++) {
                bitmaps.get(i).getPixels(pixels, 0, width, 0, 0, width, height);
                // The delay comes from the FrameItem at the same index. A GIF stores delays in
                // hundredths of a second, so 2000 ms is written as 200.
                encoder.addImage(pixels, width, new ImageOptions()
                        .setDelay(items.get(i).getDuration(), TimeUnit.MILLISECONDS));
            }
            encoder.finishEncoding();
        } catch (IOException | RuntimeException e) {
            // The stream is already closed when the catch runs, so the partial file can be deleted
            // and does not show up in getGifs; the exception is rethrown to makeGif's error path.
            file.delete();
            throw e;
        }
    }
}
