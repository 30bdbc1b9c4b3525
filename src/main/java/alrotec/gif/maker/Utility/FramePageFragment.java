/*
 * Inflates frame_page, keeps its contentLayout for callers and asks Glide to load the source into
 * imgFrame; the image appears asynchronously, after onCreateView returns.
 */
package alrotec.gif.maker.Utility;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import alrotec.gif.maker.R;

/** One frame's page: its image inside contentLayout, the view that EditActivity captures. */
public class FramePageFragment extends Fragment {
    /**
     * Null until onCreateView has run, so callers must wait for the page's view to exist before
     * reading it.
     */
    public LinearLayout contentLayout;
    private final String source;

    public FramePageFragment(String source) {
        this.source = source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_page, container, false);
        contentLayout = view.findViewById(R.id.contentLayout);
        Glide.with(this).load(source).into((ImageView) view.findViewById(R.id.imgFrame));
        return view;
    }
}
