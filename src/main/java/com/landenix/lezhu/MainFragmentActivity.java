/*
 * Hosts the three bottom tabs in one container: each tab's fragment is created only when first
 * shown, and switching hides the current fragment and then shows or adds the chosen one. The
 * current village lives in SPUtils. A launch or returning intent carrying a village overwrites it,
 * and the room request fills it from the first room only when none is stored. Each returning
 * intent removes the open-door and mine fragments so they are rebuilt for the present user, while
 * home is kept. Login state is read through CheckLoginAndAuth.getUserInfo() at each decision, not
 * cached.
 */
package com.landenix.lezhu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.landenix.lezhu.activities.ChooseVillageActivity;
import com.landenix.lezhu.activities.LoginActivity;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.beans.UserJson;
import com.landenix.lezhu.beans.VillageInfo;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.db.DBManager;
import com.landenix.lezhu.fragments.HomeFragment;
import com.landenix.lezhu.fragments.MineFragment;
import com.landenix.lezhu.fragments.OneKeyOpenFragment;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.SPUtils;

/**
 * 主页：首页、一键开门、我的三个页签，用 show/hide 切换（MineFragment 依赖 onHiddenChanged）。
 * "plotMap"（当前小区 id）和 "plot"（小区名）由这里保存。
 */
public class MainFragmentActivity extends BaseActivity {
    /**
     * Slot 0 is home, 1 is OneKeyOpenFragment and 2 is MineFragment, in the same order as tabs. A
     * slot stays null until showTab first needs it, and becomes null again after onNewIntent
     * removes it.
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    private TextView textPlot;
    /**
     * Index of the tab now shown, or -1 when none is; -1 tells showTab there is nothing to hide
     * and no same-tab return to make.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_open), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            // Copied on each pass because the lambda must capture a value that does not change, so
            // each listener opens its own tab.
            int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
        // 当前小区: 点击进入小区选择 ("extra" 模式), 选中后带 "village" 回到这里
        textPlot = findViewById(R.id.text_plot);
        textPlot.setOnClickListener(v -> startActivity(CheckLoginAndAuth.getUserInfo() == null
                ? new Intent(this, LoginActivity.class)
                : new Intent(this, ChooseVillageActivity.class).putExtra("extra", "main")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a village saved by saveVillage or by the room request
        // while another page was on top appears on return.
        textPlot.setText(SPUtils.getString(this, "plot"));
    }

    @Override
    protected void initData() {
        // Stored before requestData runs, so a village from the launch intent is already set and
        // the room request will not replace it.
        saveVillage(getIntent());
        if (CheckLoginAndAuth.getUserInfo() != null) {
            requestData(false, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then see this intent instead of the launch one.
        setIntent(intent);
        saveVillage(intent);
        // 登录、退出、被挤下线或换了小区后回到这里: "一键开门"和"我的"按当前用户和小区重新创建
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 1; i < fragments.length; i++) {
            if (fragments[i] != null) {
                // 不走退出动画: OneKeyOpenFragment 的 onCreateAnimation 会按已退出的用户重新加载
                if (fragments[i].getView() != null) {
                    fragments[i].getView().setVisibility(View.GONE);
                }
                transaction.remove(fragments[i]);
                fragments[i] = null;
            }
        }
        // Applies the removals at once, before showTab below adds fresh instances in its own
        // transaction.
        transaction.commitNow();
        int tab = current;
        // When current is 1 or 2, the shown fragment was just removed, so current is reset;
        // otherwise showTab would return early for the same index or try to hide a null slot.
        // Example: on tab 2 after logging out, tab is 2 and current becomes -1. With no user,
        // showTab(0) then shows the hidden home fragment without hiding anything.
        if (current > 0) {
            current = -1;
        }
        // 没有用户时回到首页, "一键开门"和"我的"等用户点到时再要求登录
        showTab(tab > 0 && CheckLoginAndAuth.getUserInfo() == null ? 0 : tab);
        if (CheckLoginAndAuth.getUserInfo() != null) {
            requestData(true, this);
        }
    }

    // 从小区选择页带回的 "village"
    private void saveVillage(Intent intent) {
        VillageInfo village = (VillageInfo) intent.getSerializableExtra("village");
        if (village != null) {
            SPUtils.putString(this, "plotMap", village.getId() + "");
            SPUtils.putString(this, "plot", village.getName());
        }
    }

    public void showTab(int index) {
        // "我的"需要已登录的用户
        if (index == 2 && CheckLoginAndAuth.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (index == current) {
            return;
        }
        // A removed or never-shown slot gets a new instance here; index 1 has no login check at
        // this point.
        if (fragments[index] == null) {
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new OneKeyOpenFragment() : new MineFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // An existing fragment was only hidden before, so it is shown again with its state kept; a
        // new one is added to main_content.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_content, fragments[index]);
        }
        // commit() runs later, but current and the tab highlight are updated right away.
        transaction.commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    /**
     * 重新获取会员信息和房屋：会员存回数据库，当前小区没有选过时取第一套房屋所在的小区。
     * isLogin 为 true（回到主页时）重新登录视频对讲，失败会提示。
     */
    public void requestData(boolean isLogin, Activity activity) {
        UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        if (userInfo == null) {
            return;
        }
        Presenter.startRequest(this, Presenter.getMemberByMemberId(activity, "" + userInfo.getId()),
                new RequestCallBack<RequestResult<Object>>(activity) {
                    @Override
                    public void onSuccess(RequestResult<Object> result) {
                        if (result.getMember() != null) {
                            // Clearing the table before the insert leaves it holding only this
                            // member.
                            DBManager.getDaoMaster().newSession().getUserJsonDao().deleteAll();
                            UserJson userJson = new UserJson();
                            userJson.setUserJson(GsonUtil.beanToJson(result.getMember(), UserInfo.class));
                            DBManager.getDaoMaster().newSession().getUserJsonDao().insertOrReplace(userJson);
                        }
                        // Video login is redone on every return (isLogin true); from initData it
                        // runs only when an earlier attempt has not succeeded.
                        if (isLogin || !BaseApplication.LOGIN_VIDEO_SUCCESS) {
                            Presenter.loginVideo(activity, isLogin);
                        }
                    }
                });
        Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(activity, "" + userInfo.getId()),
                new RequestCallBack<RequestResult<RoomInfo>>(activity) {
                    @Override
                    public void onSuccess(RequestResult<RoomInfo> result) {
                        // Only an empty plotMap is filled, so a village the user picked is never
                        // overwritten; an empty or missing room list changes nothing.
                        if (result.getList() != null && !result.getList().isEmpty()
                                && SPUtils.getString(MainFragmentActivity.this, "plotMap").isEmpty()) {
                            RoomInfo room = result.getList().get(0);
                            SPUtils.putString(MainFragmentActivity.this, "plotMap", room.getResidentialId());
                            SPUtils.putString(MainFragmentActivity.this, "plot", room.getResidentialName());
                            textPlot.setText(room.getResidentialName());
                            // "一键开门"可能已按空的 "plotMap" 加载过, 按存好的小区重新加载
                            if (fragments[1] != null && fragments[1].getView() != null) {
                                ((OneKeyOpenFragment) fragments[1]).getData();
                            }
                        }
                    }

                    // A failed room request leaves the stored village and the label unchanged.
                    @Override
                    public void onFailed(RequestResult<RoomInfo> result) {
                    }
                });
    }
}
