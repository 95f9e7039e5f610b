/*
 * Supplies the history screen's pages to a ViewPager from a fragment list the caller builds, with
 * two tab titles read from resources once at construction. getCount follows the list's size, but
 * titles has two entries, so the list must hold exactly two fragments in title order.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorronor.shbstaff.R;

import java.util.List;

/**
 * The history screen's pages: completed orders, then abnormal orders, with their tab titles.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        // Position 0 takes the first title and position 1 the second; any other position makes
        // getPageTitle throw.
        titles = new String[]{context.getString(R.string.已完成订单), context.getString(R.string.异常订单)};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
