package rk.android.app.broadcast.BarChart;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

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
        // Pages restored from saved state would be shown instead of these; drop them.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) transaction.remove(fragment);
        transaction.commitNow();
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
