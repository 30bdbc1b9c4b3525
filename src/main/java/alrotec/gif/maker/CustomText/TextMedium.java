/*
 * The code-built constructor passes a null attribute set to the inflation constructor, so views
 * made in code or in XML both get the medium typeface.
 */
package alrotec.gif.maker.CustomText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text in the system's medium sans-serif. */
public class TextMedium extends AppCompatTextView {
    public TextMedium(Context context) {
        this(context, null);
    }

    public TextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
