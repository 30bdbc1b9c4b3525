// Stand-in for the ad service's SDK: the app's code compiles and runs against it, and it serves no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in banner: an empty view that never loads an ad. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    /** No ad is held, so there is nothing to release. */
    public void destroy() {
    }

    /** With no ad to show, the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }
}
