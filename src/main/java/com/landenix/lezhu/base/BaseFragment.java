/*
 * Fragment base. onCreateView inflates and binds the layout, hides any reused title bar, and runs
 * initView, then initData; onViewCreated then runs loadData and the lazy-load check. The flags
 * viewReady and lazyLoaded, together with the visibility hint, decide when lazyLoad fires.
 * onDestroyView clears both flags and releases the ButterKnife bindings.
 */
package com.landenix.lezhu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landenix.lezhu.R;
import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * lazyLoad 规则: 每个创建出来的视图只调用一次, 时机是"视图已创建"且"getUserVisibleHint() 为 true"
 * 两个条件第一次同时成立的时候.
 * - ViewPager 里 (FamilyFragmentAdapter 用旧的 FragmentPagerAdapter(FragmentManager) 构造):
 *   当前页在视图创建时就可见, 其它页在被滑到、收到 setUserVisibleHint(true) 时加载.
 * - Activity 直接 add 的 fragment 不会收到 setUserVisibleHint, 提示默认为 true, 所以视图创建后立即加载.
 * 视图被销毁 (onDestroyView) 后再次创建时重新计一次.
 */
public abstract class BaseFragment extends RxFragment {
    protected Activity mActivity;
    /**
     * Refers to the fragment from inside anonymous classes, where this would mean the inner
     * object.
     */
    protected Fragment fragment = this;
    private Unbinder unbinder;
    private boolean viewReady;
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast expects the host context to be an Activity; any other context type throws
        // ClassCastException.
        mActivity = (Activity) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // 复用给 Activity 的布局里带了标题栏, 放在 fragment 里时隐藏
        View titleBar = view.findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
        // Set after loadData, so loadData always runs before lazyLoad for the same view.
        viewReady = true;
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; viewReady is then false, and the check waits
        // for onViewCreated.
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        if (viewReady && !lazyLoaded && getUserVisibleHint()) {
            // Set before calling lazyLoad, so a hint change during lazyLoad cannot start it again.
            lazyLoaded = true;
            lazyLoad();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    // 第一次对用户可见时加载
    protected void lazyLoad() {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so a later onDestroyView does not unbind the same bindings twice.
            unbinder = null;
        }
    }
}
