/*
 * Follows the same pattern as TextMedium but asks Typeface.create for the BOLD style of the medium
 * family; the constructor chain applies it however the view is created.
 */
package alrotec.gif.maker.CustomText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text in the system's medium sans-serif, bold. */
public class TextMediumBold extends AppCompatTextView {
    public TextMediumBold(Context context) {
        this(context, null);
    }

    public TextMediumBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
    }
}
