/*
 * Feeds a FragmentPagerAdapter from a list of ViewPagerFragmentModel pairs, each holding a
 * fragment and an optional title. getItem and getPageTitle index that list by position, and
 * getCount reports its size, or 0 when the list is null. The list is kept by reference, and
 * setTitleName swaps it wholesale, so the caller must notify the adapter for the pager to pick up
 * the new pages.
 */
package com.app.xiaoju.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.xiaoju.mvp.view.baseview.BaseAppView;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter<S> extends FragmentPagerAdapter {

    /**
     * Read by getItem, getCount and getPageTitle; may be null, which getCount turns into zero
     * pages.
     */
    private List<ViewPagerFragmentModel> data;

    public BaseFragmentAdapter(@NonNull FragmentManager fm, List<ViewPagerFragmentModel> list) {
        super(fm);
        this.data = list;
    }


    @Override
    public Fragment getItem(final int position) {
        // Returns the stored Fragment instance itself, with no null check, so it relies on
        // getCount having reported at least position + 1 pages.
        return data.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Null when the model came from the one-argument constructor, giving an untitled page.
        return data.get(position).getTitleName();
    }


    /**
     * Replaces the whole page list despite its name; null is accepted and yields zero pages.
     */
    public void setTitleName(ArrayList<ViewPagerFragmentModel> data) {
        this.data = data;
    }

    public static class ViewPagerFragmentModel {
        private Fragment fragment;
        private String titleName;

        public ViewPagerFragmentModel(Fragment fragment) {
            this.fragment = fragment;
        }

        public ViewPagerFragmentModel(Fragment fragment, String title) {
            this.fragment = fragment;
            this.titleName = title;
        }


        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }

}
