/*
 * Stores the picked URIs under one preferences key and rebuilds FrameItems from them, each with
 * the default duration.
 */
package alrotec.gif.maker.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Keeps the images picked for the next GIF, one URI a line, in the app's preferences. */
public class FrameRepository {
    private final SharedPreferences preferences;

    public FrameRepository(Context context) {
        preferences = context.getSharedPreferences("frames", Context.MODE_PRIVATE);
    }

    /** Replaces the stored frames with these images. */
    public void saveFrames(List<Uri> images) {
        // apply writes to disk later but updates the in-memory value at once, so a screen opened
        // right after sees the new frames.
        preferences.edit().putString("sources", TextUtils.join("\n", images)).apply();
    }

    public ArrayList<FrameItem> getFrames() {
        ArrayList<FrameItem> frames = new ArrayList<>();
        String sources = preferences.getString("sources", "");
        // Guards the empty case, since splitting an empty string would yield one empty source and
        // so a bogus frame. For example, "a\nb" gives two frames.
        if (!sources.isEmpty()) {
            for (String source : sources.split("\n")) {
                frames.add(new FrameItem(source));
            }
        }
        return frames;
    }
}
