/*
 * Serves a list of fragments given by the caller as pager pages, with tab titles that may be
 * missing.
 */
package com.branotor.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; the pages are the caller's own fragment instances.
 */
public class FixedPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;
    private List<String> titles;

    public FixedPagerAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance. FragmentPagerAdapter asks for it only when no fragment
        // for this position is already attached.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be absent or shorter than the page list. Three fragments with two
        // titles leave the third tab with a null title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
