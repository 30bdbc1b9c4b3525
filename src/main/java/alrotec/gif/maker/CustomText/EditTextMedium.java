/*
 * Sets the typeface once at construction. The one-argument constructor delegates to the
 * two-argument one, which XML inflation uses, so both paths get the same font.
 */
package alrotec.gif.maker.CustomText;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** An edit field in the system's medium sans-serif. */
public class EditTextMedium extends AppCompatEditText {
    public EditTextMedium(Context context) {
        this(context, null);
    }

    public EditTextMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
