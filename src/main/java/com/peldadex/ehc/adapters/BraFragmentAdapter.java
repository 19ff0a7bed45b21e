/*
 * Feeds a ViewPager the fragments of the given list in order, with the page count equal to the
 * list's size.
 */
package com.peldadex.ehc.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 手环页面的 ViewPager 适配器
 */
public class BraFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Kept as passed, so later changes the caller makes to the list show up here.
     */
    private List<Fragment> list;

    public BraFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
