/*
 * A mutable frame record: the source string is fixed, while duration starts at 5000 ms and
 * setDuration stores any int as given.
 */
package alrotec.gif.maker.Utility;

/** One frame of the GIF to make: the image it shows and how long, in milliseconds. */
public class FrameItem {
    private final String source;
    private int duration = 5000;

    public FrameItem(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
