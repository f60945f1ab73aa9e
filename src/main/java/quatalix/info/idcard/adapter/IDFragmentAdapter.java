/*
 * Supplies a list of BaseFragment pages to a ViewPager, and takes each tab title from that
 * fragment's getTitle. The list is given after construction through setFragments, which refreshes
 * the pager. Until then getCount returns 0, so the pager has no pages to request.
 */
package quatalix.info.idcard.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import quatalix.info.idcard.fragments.BaseFragment;

public class IDFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    public IDFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
