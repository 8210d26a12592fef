/*
 * Builds the home screen: a four-column grid of six feature tiles, an ad carousel filled from a
 * server request, a fixed carousel of four local shop images, and a paged list of CMS articles
 * inside a pull-to-refresh layout. initView wires the views and listeners, creates the CMS adapter
 * through initCms, and starts a version check. initData then fills the grid and sends the first ad
 * and CMS requests. Pull-to-refresh resets the CMS list and page counter before asking for page
 * one again, while load-more asks for the page held in pageNum. Both carousels play from onResume
 * until onPause.
 */
package com.landenix.lezhu.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.activities.CheckUpdateActivity;
import com.landenix.lezhu.activities.ChooseVillageActivity;
import com.landenix.lezhu.activities.CmsDetailActivity;
import com.landenix.lezhu.activities.LoginActivity;
import com.landenix.lezhu.activities.OwnerHouseActivity;
import com.landenix.lezhu.activities.UserFeedbackActivity;
import com.landenix.lezhu.activities.VisitorRecordListActivity;
import com.landenix.lezhu.activities.WarrantRecordActivity;
import com.landenix.lezhu.adapters.CmsAdapter;
import com.landenix.lezhu.adapters.MainItemAdapter;
import com.landenix.lezhu.base.BaseFragment;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.AdBean;
import com.landenix.lezhu.beans.AdsBean;
import com.landenix.lezhu.beans.CmsBean;
import com.landenix.lezhu.beans.MainItemBean;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.MyListUtils;
import com.landenix.lezhu.utils.SPUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the grid adapter's click listener, so grid taps arrive in onItemClickListener by
 * position.
 */
public class HomeFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.recycler_view_cms)
    XRecyclerView recycler_view_cms;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.banner)
    MZBannerView mMZBanner;
    @BindView(R.id.carouse_view_shop)
    MZBannerView carouse_view_shop;
    private MainItemAdapter adapter;
    private List<String> list = new ArrayList<>();
    /**
     * Grid entries; their order in initItems decides which case of onItemClickListener each tile
     * reaches.
     */
    private List<MainItemBean> items = new ArrayList<>();
    private List<AdsBean> adsList = new ArrayList<>();
    private CheckUpdateActivity checkUpdateActivity;
    /**
     * Installed version code, read in initView and handed to the update check; it is left unset if
     * the package lookup throws.
     */
    private Integer versionCode;
    private CmsAdapter cmsAdapter;
    /**
     * Next CMS page to request, starting at 1; it advances only after a non-empty page is appended
     * and goes back to 1 on refresh.
     */
    private Integer pageNum = 1;
    /**
     * Shared with cmsAdapter, so it is cleared and appended in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<CmsBean> cmsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is ended by the ad request's callbacks; the CMS request below
                // only ends the load-more footer.
                requestAdsList();
                // Clearing the articles and rewinding to page 1 before the request makes a refresh
                // fetch from the start instead of appending the next page.
                cmsList.clear();
                cmsAdapter.notifyDataSetChanged();
                pageNum = 1;
                requestCmsList();
                // The cast requires the host to be a MainFragmentActivity; its reload runs only
                // through CheckLoginAndAuth.check.
                MainFragmentActivity activity = (MainFragmentActivity) getActivity();
                CheckLoginAndAuth.check(mActivity, () -> {
                    activity.requestData(false,mActivity);
                });



            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current pageNum, so each successful load-more fetches the page after
                // the last one appended.
                requestCmsList();
            }
        });

        // Four columns, so the six entries fill one full row and half of a second.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        //设置禁止上下拉
        recyclerView.setLoadingMoreEnabled(false);
        // With XRecyclerView's own pull gestures off, refresh and load-more come only from the
        // enclosing RefreshLayout listeners set above.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new MainItemAdapter(items, mActivity);
        recyclerView.setAdapter(adapter);
        this.adapter.setOnItemClickListener(this);

        carouse_view_shop.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View v, int position) {






                // Every shop page opens the same WeChat mini program; the tapped position is not
                // used.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ID"; // 填小程序原始id
                req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
        // Shop pages are local drawable ids, which ShopBannerViewHolder binds with setImageResource.
        carouse_view_shop.setPages(MyListUtils.toList(new Integer[]{
                R.mipmap.shop_banner01,
                R.mipmap.shop_banner02,
                R.mipmap.shop_banner03,
                R.mipmap.shop_banner04

        }), new MZHolderCreator<ShopBannerViewHolder>() {
            @Override
            public ShopBannerViewHolder createViewHolder() {
                return new ShopBannerViewHolder();

            }
        });

        // cmsAdapter is created here, and onRefresh and the CMS callbacks both call it, so it must
        // exist before either runs.
        initCms();

        try {
            // On NameNotFoundException the error is only printed and versionCode keeps its
            // previous value.
            versionCode = mActivity.getPackageManager().getPackageInfo("com.landenix.lezhu", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        checkUpdateActivity = new CheckUpdateActivity();//检查版本
        // Passes the version code and host activity to UpdateApp, which performs the update check.
        checkUpdateActivity.UpdateApp(versionCode, mActivity);
    }

    @Override
    protected void initData() {
        // initItems appends without clearing, so each call adds six more tiles.
        initItems();
        adapter.notifyDataSetChanged();

        // The CMS request uses pageNum, which is 1 at this point.
        requestAdsList();

        requestCmsList();

    }


    private void initCms() {


        recycler_view_cms.setLoadingMoreEnabled(false);
        recycler_view_cms.setPullRefreshEnabled(false);
        recycler_view_cms.setOverScrollMode(View.OVER_SCROLL_NEVER);


        cmsAdapter = new CmsAdapter(cmsList, mActivity);
        recycler_view_cms.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler_view_cms.setAdapter(cmsAdapter);


        cmsAdapter.setOnItemClickListener((view, i) -> {
            // Only when SPUtils.isRepeatClick returns true for a key built from the view id and
            // position does it open the detail screen, with the CmsBean at that position sent as
            // the CmsInfo extra.
            if (SPUtils.isRepeatClick(view.getId() + i)) {
                startActivity(new Intent(mActivity, CmsDetailActivity.class).putExtra("CmsInfo", cmsList.get(i)));
            }
        });


    }

    private void initItems() {
        // This order fixes grid positions 0 to 5, which onItemClickListener switches on.
        items.add(new MainItemBean("房屋认证", R.mipmap.home_01));
        items.add(new MainItemBean("我的房屋", R.mipmap.home_03));
        items.add(new MainItemBean("人脸管理", R.mipmap.home_04));
        items.add(new MainItemBean("访客授权", R.mipmap.home_05));
        items.add(new MainItemBean("访客记录", R.mipmap.home_06));
        items.add(new MainItemBean("反馈建议", R.mipmap.home_07));
    }

    /**
     * Flattens the image links of every ad into list, replacing its old content; a null or empty
     * ads list leaves list as it was, and ads without links add nothing.
     */
    private void getAds(List<AdBean> ads) {
        if (ads != null && ads.size() > 0) {
            list.clear();
            for (AdBean adBean : ads) {
                if (adBean.getImage_link_list() != null && adBean.getImage_link_list().size() > 0)
                    list.addAll(adBean.getImage_link_list());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CheckLoginAndAuth.onResume(mActivity);
        // The carousels auto-play only while the fragment is resumed.
        mMZBanner.start();
        carouse_view_shop.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMZBanner.pause();
        carouse_view_shop.pause();
    }

    @Override
    public void onItemClickListener(View view, int position) {
        switch (position) {
            case 0:
                if (CheckLoginAndAuth.getUserInfo() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, ChooseVillageActivity.class));
                }
                break;
            case 1:
                CheckLoginAndAuth.check(mActivity, () -> startActivity(new Intent(mActivity, OwnerHouseActivity.class)));
                break;
            case 2:
                // Opens the same OwnerHouseActivity as position 1, but with isMyRoom set to false.
                CheckLoginAndAuth.check(mActivity,
                        () -> startActivity(new Intent(mActivity, OwnerHouseActivity.class).putExtra("isMyRoom", false)));


                break;
            case 3:
                CheckLoginAndAuth.check(mActivity, () -> startActivity(new Intent(mActivity, WarrantRecordActivity.class)));
                break;
            case 4:
                CheckLoginAndAuth.check(mActivity, () -> startActivity(new Intent(mActivity, VisitorRecordListActivity.class)));
                break;
            case 5:
                CheckLoginAndAuth.check(mActivity, () -> startActivity(new Intent(mActivity, UserFeedbackActivity.class)));
                break;

        }
    }

    //广告列表
    public void requestAdsList() {
        // An empty or null response skips setPages, so the ad banner keeps the pages it was last
        // given: a new list, as the banner holds the one it was given.
        adsList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // Each returned AdsBean is copied into adsList, which then becomes the ad banner's pages
        // through BannerViewHolder.
        Presenter.startRequest(this, Presenter.getAds(mActivity, map), new RequestCallBack<RequestResult<AdsBean>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<AdsBean> data) {
                if (data.getList() == null || data.getList().size() == 0) {
                } else {
                    for (AdsBean adsBean : data.getList()) {
                        adsList.add(adsBean);
                    }
                    mMZBanner.setPages(adsList, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                }
            }

            @Override
            public void onFailed(RequestResult<AdsBean> data) {
                super.onFailed(data);
                // refreshLayout is nulled when the view bindings are cleared, so a response
                // arriving after that skips the header update.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the refresh normally after success; onFailed has already marked a failed
                // one.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    //CMS资讯列表
    public void requestCmsList() {

        HashMap<String, Object> map = new HashMap<>();
        // Asks for pages of ten articles, numbered from pageNum.
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        Presenter.startRequest(this, Presenter.getCms(mActivity, map), new RequestCallBack<RequestResult<CmsBean>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<CmsBean> data) {
                // getPages is parsed as the last page number; reaching it turns off further
                // load-more.
                if (pageNum == Integer.parseInt(data.getPages())) {
                    refreshLayout.setNoMoreData(true);//没有更多数据了
                }
                if (data.getList() == null || data.getList().size() == 0) {
                } else {
                    // The condition means pageNum <= pages: with 3 pages, requests for pages 1 to
                    // 3 append and move pageNum up to 4, while a non-empty page beyond the last
                    // appends nothing.
                    if (pageNum < Integer.parseInt(data.getPages()) || pageNum == Integer.parseInt(data.getPages())) {//加载成功
                        cmsList.addAll(data.getList());
                        pageNum++;
                    }
                }
                // Runs on every success, including empty pages.
                cmsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(RequestResult<CmsBean> data) {
                super.onFailed(data);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Null once the views are unbound, so a late response leaves the footer alone.
                if (refreshLayout != null) {
                    //加载完成
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    /**
     * Ad carousel page: inflates banner_item and loads each AdsBean's getVideoUri value as a
     * rounded image through GlideUtil.
     */
    public static class BannerViewHolder implements MZViewHolder<AdsBean> {
        /**
         * Set in createView, which runs before onBind uses it.
         */
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, AdsBean data) {
            GlideUtil.loadRoundImg(context, data.getVideoUri(), mImageView);
        }
    }

    /**
     * Uses the same banner_item layout as BannerViewHolder; only the binding step differs.
     */
    public static class ShopBannerViewHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Integer data) {
            mImageView.setImageResource(data);
        }
    }
}
