/*
 * Feeds a ViewPager from two parallel lists supplied by the caller.
 */
package com.landenix.lezhu.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页适配器: 第 i 页是 fragmentList.get(i), 标题是 titleList.get(i).
 * 用旧的构造方法 (setUserVisibleHint 通知可见), BaseFragment 据此调用 lazyLoad.
 */
public class FamilyFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied. getCount follows fragmentList, so titleList needs at least as
     * many entries, or getPageTitle throws for the missing positions.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;

    @SuppressWarnings("deprecation")
    public FamilyFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instance for the position; the pager asks only when it holds no
        // fragment for that position yet.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
