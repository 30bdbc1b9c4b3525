/*
 * Drives the whole making path end to end. Three single-colour PNGs come back from a simulated
 * image picker, EditActivity shows them, every frame time is set to 2000 through seekBarAll, and
 * submit opens ShowGifActivity. The saved file is then decoded with Glide's GIF decoder to check
 * three frames, each lasting 2000 ms and keeping its colour in pick order.
 */
package alrotec.gif.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import alrotec.gif.maker.Activity.EditActivity;
import alrotec.gif.maker.Activity.ShowGifActivity;
import alrotec.gif.maker.ImageChooser.SelectImageActivity;
import alrotec.gif.maker.Utility.FramePageFragment;
import alrotec.gif.maker.Utility.GifCreator;

/**
 * NATIVE graphics mode makes Bitmap hold real pixels, which both the colour checks and the
 * encoder's getPixels need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGifTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Uri image(String name, int color) throws Exception {
        // A 60 by 40 solid image saved as PNG, which is lossless, so the colour survives exactly.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static boolean framesShown(EditActivity editor) {
        for (int i = 0; i < editor.pagerAdapter.getCount(); i++) {
            FramePageFragment page = (FramePageFragment) editor.pagerAdapter.getItem(i);
            // True once every page's first contentLayout child, the frame image, has a drawable;
            // Glide loads these asynchronously.
            if (((ImageView) page.contentLayout.getChildAt(0)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    /** Idles the main thread until the activity starts another one, as GifCreator works off it. */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        // Runs up to 300 rounds of 50 ms, about 15 seconds. idle runs main-thread posts such as
        // GifCreator's completion, and the sleep gives the IO thread time to encode.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no screen was opened");
    }

    @Test
    public void pickedImagesBecomeAGifAtTheChosenFrameTime() throws Exception {
        // Granted before any screen starts, since the GIF is written to shared storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        select.findViewById(R.id.imgAdd).performClick();
        Intent chooser = shadowOf(select).getNextStartedActivity();
        // createChooser wraps the real picker intent in EXTRA_INTENT, so its action and type are
        // checked there.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        Intent picked = new Intent();
        // The order of the ClipData items sets the frame order (red, green, blue), matching colors
        // below.
        ClipData clip = ClipData.newRawUri("images", image("red.png", Color.RED));
        clip.addItem(new ClipData.Item(image("green.png", Color.GREEN)));
        clip.addItem(new ClipData.Item(image("blue.png", Color.BLUE)));
        picked.setClipData(clip);
        // Delivers the result to the request the chooser was started for, which reaches
        // onActivityResult with PICK_IMAGES.
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, picked);
        Intent edit = shadowOf(select).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, editor.pagerAdapter.getCount());
        for (int i = 0; i < 300 && !framesShown(editor); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        SeekBar seekBar = editor.findViewById(R.id.seekBarAll);
        seekBar.setProgress(2000);
        // setProgress from code does not call onStopTrackingTouch, so the listener is invoked
        // directly, as a lifted finger would trigger it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        editor.submitButton.performClick();
        Intent show = waitForStart(editor);
        assertEquals(ShowGifActivity.class.getName(), show.getComponent().getClassName());

        // The folder must hold exactly this one file for gifs[0] to be the one just made.
        File[] gifs = GifCreator.getGifFolder().listFiles();
        assertEquals(1, gifs.length);
        byte[] bytes = Files.readAllBytes(gifs[0].toPath());
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                new GifHeaderParser().setData(bytes).parseHeader(), ByteBuffer.wrap(bytes));
        assertEquals(3, decoder.getFrameCount());
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            assertEquals(2000, decoder.getDelay(i));
            // The decoder starts before the first frame, so advance is needed before each
            // getNextFrame.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            // The centre pixel is compared exactly, so any colour shift in encoding fails the
            // test.
            assertEquals(colors[i], frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));
        }

        ShowGifActivity shown = Robolectric.buildActivity(ShowGifActivity.class, show).setup().get();
        // ShowGifActivity picks the newest file, which here is the only one.
        assertEquals(gifs[0], shown.gifFile);
        assertNotNull(shown.gifView);
    }
}
