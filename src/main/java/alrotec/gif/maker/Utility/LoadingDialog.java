/*
 * Builds its views in the constructor, so progressView and messageView can be set before
 * showLoading. setCancelable(false) stops back presses and outside taps from closing it, so the
 * owner must close it with hideLoading.
 */
package alrotec.gif.maker.Utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import alrotec.gif.maker.R;

/** A dialog with a spinner and a message, shown while the app works. */
public class LoadingDialog extends Dialog {
    public View progressView;
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
        progressView = findViewById(R.id.progress);
        messageView = findViewById(R.id.message);
    }

    public void showLoading() {
        show();
    }

    public void hideLoading() {
        dismiss();
    }
}
