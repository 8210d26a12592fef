/*
 * Lists the devices the signed-in user may use in the residential area saved under "plotMap", each
 * offering a remote open and a video call. getData fetches devices for the user id, keeps those in
 * the saved area, and switches the LoadingLayout between empty, content and state views. It runs
 * from onCreateAnimation when the saved area differs from the last one seen, and from
 * pull-to-refresh. The adapter shares the list field, so each change is followed by
 * notifyDataSetChanged. Taps come back through OnOperateListener to openListener and
 * videoListener.
 */
package com.landenix.lezhu.fragments;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.doormaster.vphone.inter.DMVPhoneModel;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.OneKeyOpenAdapter;
import com.landenix.lezhu.base.BaseFragment;
import com.landenix.lezhu.beans.AuthDeviceInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

public class OneKeyOpenFragment extends BaseFragment implements OneKeyOpenAdapter.OnOperateListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout load_layout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private OneKeyOpenAdapter openAdapter;
    private List<AuthDeviceInfo> list = new ArrayList<>();
    /**
     * Area id seen at the last reload. It is null until the first animation, which always triggers
     * getData.
     */
    private String plot;

    /**
     * The logged-in user, read again by getData for each request.
     */
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();

    /**
     * Acts as a show hook: each fragment animation compares the saved area with plot and reloads
     * only on a change. For example, with plot A and saved B it reloads and sets plot to B; a
     * later saved B does nothing. The login-check callback is empty.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        //检查是否登录、是否已认证
        CheckLoginAndAuth.check(mActivity, () -> {
            return;
        });
        if (null != plot) {
            if (!SPUtils.getString(mActivity, "plotMap").equals(plot)) {
                plot = SPUtils.getString(mActivity, "plotMap");
                getData();
            }
        } else {
            plot = SPUtils.getString(mActivity, "plotMap");
            getData();
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    protected void initView() {
        openAdapter = new OneKeyOpenAdapter(list, mActivity);
        // The list's own pull and load-more are off, so refreshing comes only from the surrounding
        // RefreshLayout.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(openAdapter);
        openAdapter.setOnOperateListener(this);

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Clearing first blanks the list while the request runs, and getData refills it.
                list.clear();
                openAdapter.notifyDataSetChanged();
                getData();
                // The host is cast to MainFragmentActivity before the check, and the callback uses
                // that reference.
                MainFragmentActivity mainFragmentActivity = (MainFragmentActivity) getActivity();
                CheckLoginAndAuth.check(mActivity, () -> {
                    mainFragmentActivity.requestData(false, mActivity);
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_key_open;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loginVideo() {
        // Asks Presenter to log in to video only while LOGIN_VIDEO_SUCCESS is false.
        if (BaseApplication.LOGIN_VIDEO_SUCCESS == false) {
            Presenter.loginVideo(mActivity, true);
        }
    }

    public void getData() {
        userInfo = CheckLoginAndAuth.getUserInfo();
        // Without a user, the empty view shows and the header closes without any request.
        if (userInfo == null) {
            load_layout.showEmpty();
            refreshLayout.finishRefresh();
            return;
        }
        Presenter.startRequest((RxFragment) fragment, Presenter.getAuthDeviceByMemberId(mActivity, "" + userInfo.getId()),
                new RequestCallBackWithDialog<RequestResult<AuthDeviceInfo>>(mActivity) {
                    @Override
                    public void onSuccess(RequestResult<AuthDeviceInfo> result) {
                        // A null or empty response only switches to the empty view and does not
                        // clear list here. Pull-to-refresh clears it beforehand.
                        if (null != result.getList() && result.getList().size() > 0) {
                            list.removeAll(list);
                            String plotID = SPUtils.getString(mActivity, "plotMap");
                            if (!StringUtil.isNullOrEmpty(plotID)) {
                                for (AuthDeviceInfo authDeviceInfo : result.getList()) {
                                    if (authDeviceInfo.getResidentialId().equals(plotID)) {
                                        list.add(authDeviceInfo);
                                    }
                                }
                            }
                            // list is the non-null field, so only the size decides. The empty view
                            // shows when no device matched the saved area.
                            if (null == list || list.size() <= 0) {
                                load_layout.showEmpty();
                            } else {
                                load_layout.showContent();
                            }
                        } else {
                            load_layout.showEmpty();
                        }
                        openAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(RequestResult<AuthDeviceInfo> result) {
                        super.onFailed(result);
                        // On failure the state view is shown and the header closes as failed.
                        // onComplete closes it normally. The views are null once unbound. Only a
                        // header that is refreshing is closed: a pull still opening when another
                        // reload ends would be cancelled before its onRefresh.
                        if (null != load_layout) {
                            load_layout.showState();
                        }
                        if (null != refreshLayout && refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (null != refreshLayout && refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void openListener(AuthDeviceInfo authDeviceInfo) {
        SPTGToast.make("正在远程开门");
        Presenter.startRequest((RxFragment) fragment, Presenter.openDoor(mActivity, CheckLoginAndAuth.getUserInfo().getId() + "", authDeviceInfo.getId() + ""),
                new RequestCallBackWithDialog<RequestResult<Object>>(mActivity) {
                    @Override
                    public void onSuccess(RequestResult<Object> result) {
                        SPTGToast.make("开门成功");
                    }
                });
    }

    @Override
    public void videoListener(AuthDeviceInfo authDeviceInfo) {
        // Registers a call-state listener that ignores every state, then calls the device's
        // account with the user's phone number.
        DMVPhoneModel.addCallStateListener((state, s) -> {
        });
        DMVPhoneModel.callAccount(authDeviceInfo.getAccountId(), CheckLoginAndAuth.getUserInfo().getTel());
    }

    @Override
    protected void loadData() {
    }

}
