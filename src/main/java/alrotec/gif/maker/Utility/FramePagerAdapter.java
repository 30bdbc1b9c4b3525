/*
 * Holds a list of fragments that the pager shows in insertion order. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, and the others stay
 * started.
 */
package alrotec.gif.maker.Utility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of fragments added in order; getItem returns the very fragment that was added. */
public class FramePagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> pages = new ArrayList<>();

    public FramePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** The title is not kept: the pager shows no titles. */
    public void addPage(Fragment fragment, String title) {
        pages.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance; a position outside 0 to getCount minus one throws
        // IndexOutOfBoundsException.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
