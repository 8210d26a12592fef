/*
 * Shows the user's family members on three tabs: approved, application records and resident
 * review. A ViewPager pages between the fragments, and TabLayout builds its tabs from titles
 * supplied by FamilyFragmentAdapter. A separate button opens AddFamilyActivity. The fragments and
 * titles are built in initView, and initData does nothing.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.FamilyFragmentAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.fragments.AuthedFragment;
import com.landenix.lezhu.fragments.FamilyAuthFragment;
import com.landenix.lezhu.fragments.WaitAuthFragment;
import com.landenix.lezhu.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FamilyListActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.text_add_family)
    TextView textAddFamily;
    @BindView(R.id.ll_root)
    RelativeLayout llRoot;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Titles are matched to fragmentList by index; Arrays.asList gives a fixed-size list.
     */
    private List<String> titleList = Arrays.asList("审核通过", "申请记录","住户审核");
    private List<Fragment> fragmentList = new ArrayList<>();
    private FamilyFragmentAdapter fragmentAdapter;
    private AuthedFragment authedFragment;
    private WaitAuthFragment waitAuthFragment;
    private FamilyAuthFragment familyAuthFragment;

    @Override
    protected void initView() {
        title.setText("我的家人");
        authedFragment = new AuthedFragment();
        waitAuthFragment = new WaitAuthFragment();
        familyAuthFragment = new FamilyAuthFragment();
        // The order of these additions must follow titleList, or tabs will show the wrong labels.
        fragmentList.add(authedFragment);
        fragmentList.add(waitAuthFragment);
        fragmentList.add(familyAuthFragment);
        fragmentAdapter = new FamilyFragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager creates one tab per adapter page, labelled with the adapter's page
        // titles, and keeps tab selection and paging in step.
        tabLayout.setupWithViewPager(viewPager);
        //tab固定宽度，不可滑动
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_list;
    }

    @OnClick(R.id.text_add_family)
    public void click(View view) {
        // The new screen is opened only when SPUtils.isRepeatClick returns true for the button's
        // id.
        if (SPUtils.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.text_add_family :
                    startActivity(new Intent(this, AddFamilyActivity.class));
                    break;
            }
        }
    }
    /**
     * Nothing to load here; each fragment handles its own data.
     */
    @Override
    protected void initData() {

    }
}
