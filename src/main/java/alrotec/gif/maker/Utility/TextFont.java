/*
 * Both constructors pass straight to AppCompatTextView and set no typeface, so the font comes from
 * the theme or the XML attributes.
 */
package alrotec.gif.maker.Utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's plain text view, in the system's font. */
public class TextFont extends AppCompatTextView {
    public TextFont(Context context) {
        super(context);
    }

    public TextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
