package rk.android.app.broadcast.BarChart;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over the given week fragments. getItem returns the list's own instance, so highlights set
 * on it reach the page that is shown.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    ArrayList<ViewPagerItemFragment> fragments;

    public MyPagerAdapter(FragmentManager fragmentManager, int behavior, ArrayList<ViewPagerItemFragment> fragments) {
        super(fragmentManager, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public ViewPagerItemFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
