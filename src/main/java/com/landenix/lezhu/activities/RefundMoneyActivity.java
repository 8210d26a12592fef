/*
 * Shows a deposit-refund screen whose three tabs each hold a separate RefundMoneyFragment in a
 * ViewPager. initView creates the fragments, hands them with their titles to the pager adapter and
 * links the TabLayout to the pager. initData reads the FamilyInfo extra and gives every fragment a
 * Bundle holding that object plus a tabType of "1", "2" or "3". Selecting a tab sends the matching
 * fragment a fresh Bundle again. sendBundle dereferences the three fragment fields, so initView
 * must have run before it is called.
 */
package com.landenix.lezhu.activities;

import android.app.FragmentManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.FamilyFragmentAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.fragments.RefundMoneyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RefundMoneyActivity  extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Tab titles in page order; index 0..2 lines up with fragmentList and with tabType "1".."3".
     * Arrays.asList gives a fixed-size list, so titles cannot be added later.
     */
    private List<String> titleList = Arrays.asList("可退款", "退款中", "已退款");
    private List<Fragment> fragmentList = new ArrayList();
    private FamilyFragmentAdapter fragmentAdapter;
    private FamilyInfo familyInfo;
    private FragmentManager fragmentManager;
    /**
     * One fragment per tab, kept in fields so sendBundle can reach each by its tabType.
     */
    private RefundMoneyFragment refundMoneyFragment01,refundMoneyFragment02,refundMoneyFragment03;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_money;
    }

    @Override
    protected void initView() {
        title.setText("押金退款");
        refundMoneyFragment01= new RefundMoneyFragment();
        refundMoneyFragment02= new RefundMoneyFragment();
        refundMoneyFragment03= new RefundMoneyFragment();
        fragmentList.add(refundMoneyFragment01);
        fragmentList.add(refundMoneyFragment02);
        fragmentList.add(refundMoneyFragment03);
        // The adapter gets the fragment list and title list, which must stay the same length and
        // in the same order.
        fragmentAdapter = new FamilyFragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so tab position
        // equals page index.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The listener is added after setupWithViewPager, so it only reacts to later selections
        // and not to the initial one; initData covers that first state.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps to tabType as position + 1; for example, the second tab
                // (position 1) re-sends "2" to refundMoneyFragment02. Any other position sends
                // nothing.
                if (tab.getPosition()==0){
                    sendBundle("1");
                }else  if (tab.getPosition()==1){
                    sendBundle("2");
                }else  if (tab.getPosition()==2){
                    sendBundle("3");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // If the intent has no "familyInfo" extra this is null, and the null is still put into
        // every Bundle.
        familyInfo = (FamilyInfo) getIntent().getSerializableExtra("familyInfo");
        // All three fragments get their arguments up front, so each page carries its tabType even
        // before its tab is ever selected.
        sendBundle("1");
        sendBundle("2");
        sendBundle("3");
    }

    /**
     * Builds a new Bundle on every call, replacing the fragment's previous arguments. A tabType
     * other than "1", "2" or "3" sets nothing. A null tabType throws NullPointerException.
     */
    public void sendBundle(String tabType) {
        if (tabType.equals("1")) {
            Bundle data = new Bundle();
            data.putSerializable("familyInfo", familyInfo);
            data.putString("tabType", tabType);
            refundMoneyFragment01.setArguments(data);
        } else if (tabType.equals("2")) {
            Bundle data = new Bundle();
            data.putSerializable("familyInfo", familyInfo);
            data.putString("tabType", tabType);
            refundMoneyFragment02.setArguments(data);
        }else if (tabType.equals("3")) {
            Bundle data = new Bundle();
            data.putSerializable("familyInfo", familyInfo);
            data.putString("tabType", tabType);
            refundMoneyFragment03.setArguments(data);
        }
        // This is the platform android.app.FragmentManager, not the support manager given to the
        // adapter. The transaction committed here carries no operations.
        fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().commit();
    }
}
