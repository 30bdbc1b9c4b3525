/*
 * Writes an 8 by 8 single-frame GIF filled with one RGB value, with no alpha byte, so 0xFF0000 is
 * red. The folder is created if missing, and the file is returned to the caller.
 */
package alrotec.gif.maker;

import com.squareup.gifencoder.GifEncoder;
import com.squareup.gifencoder.ImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

/** Writes small one-colour GIFs for the tests. */
final class Gifs {
    static File write(File folder, String name, int rgb) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        int[] pixels = new int[8 * 8];
        Arrays.fill(pixels, rgb);
        try (OutputStream out = new FileOutputStream(file)) {
            GifEncoder encoder = new GifEncoder(out, 8, 8, 0);
            encoder.addImage(pixels, 8, new ImageOptions());
            encoder.finishEncoding();
        }
        return file;
    }
}
