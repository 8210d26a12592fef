/*
 * Lets the user pick a residential village within a county. The county comes either from a Baidu
 * location fix, matched by name against GsonUtil's city list, or from a "location" event sent by
 * the city and area pickers. Once a county is known, every change to the search text re-queries
 * villages using the county code and the typed text. A tap saves the name and opens
 * MainFragmentActivity when the "extra" string is present; otherwise it opens ChooseCellActivity.
 * A true "authSuccess" event closes the screen, and location updates stop in onStop.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.ChooseVillageAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseDialog;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.bdlocation.LocationService;
import com.landenix.lezhu.beans.ChooseAreaBean;
import com.landenix.lezhu.beans.CityInfo;
import com.landenix.lezhu.beans.VillageInfo;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseVillageActivity extends BaseActivity implements BDLocationListener {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.location_text)
    TextView locationText;
    @BindView(R.id.change_city)
    TextView changeCity;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private LocationService locationService;
    private List<VillageInfo> list = new ArrayList<>();
    private ChooseVillageAdapter villageAdapter;
    /**
     * This list is loaded when the activity is constructed. It is used only to turn a located city
     * and district name into a county code.
     */
    private List<CityInfo> cityList = GsonUtil.getCityList();
    /**
     * Stays null until a location match or bus event sets it. Until then, typing in the search box
     * sends no request.
     */
    private CityInfo.CountyBean county;
    /**
     * The dialog is created on the first usable fix only. Later fixes update locationText but do
     * not show it again.
     */
    private TipDialog tipDialog;
    /**
     * Any non-null "extra" string switches the tap action to the main-page route.
     */
    private String from_page;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_village;
    }

    @Override
    protected void initView() {
        title.setText("选择小区");
        from_page = getIntent().getStringExtra("extra");
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        villageAdapter = new ChooseVillageAdapter(list, this);
        recyclerView.setAdapter(villageAdapter);
        villageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (from_page != null) {
                    String plot = villageAdapter.getItem(position).getName();
                    // The chosen village name is stored under "plot" before the main screen opens.
                    SPUtils.putString(mContext, "plot", plot);
                    startActivity(new Intent(mContext, MainFragmentActivity.class)
                            .putExtra("village", villageAdapter.getItem(position)));
                } else {
                    startActivity(new Intent(mContext, ChooseCellActivity.class)
                            .putExtra("village", villageAdapter.getItem(position)));
                }
            }
        });

        // LocationService is given the application context rather than this activity.
        locationService = new LocationService(BaseApplication.CONTEXT);
        locationService.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                /**GPS定位（ 61 ）  网络定位（ 161） 离线定位（ 66） 失败（ 167）**/
                if (61 == location.getLocType() || 161 == location.getLocType() || 66 == location.getLocType()) {
                    // Matching needs both the city and the district, so a fix missing either one
                    // is shown as a failure and stops here.
                    if (stringIsEmpty(location.getCity()) || stringIsEmpty(location.getDistrict())) {
                        locationText.setText("(定位失败)");
                        return;
                    }
                    locationText.setText("(" + location.getCity() + " " + location.getDistrict() + ")");
                    // The confirm button only dismisses the dialog. The "切换" cancel button opens
                    // ChooseCityActivity so the user can pick a city by hand.
                    if (tipDialog == null) {
                        tipDialog = new TipDialog(mActivity);
                        tipDialog.setContent(locationText.getText().toString())
                                .setCancelText("切换").setConfirmText("确认").setTitle("当前定位城市")
                                .setOnConfirmListener(object -> tipDialog.dismiss())
                                .setOnCancelListener(new BaseDialog.OnCancelListener() {
                                    @Override
                                    public void onListener(Object object) {
                                        startActivity(new Intent(mActivity, ChooseCityActivity.class));
                                    }
                                }).show();
                    }
                    // Matching uses exact name equality, first on the city and then on its
                    // counties. Every county that matches sets county and sends a request. If
                    // nothing matches, county stays null and the loading view stays shown.
                    for (CityInfo city : cityList) {
                        if (city.getName().equals(location.getCity())) {
                            for (CityInfo.CountyBean countyBean : city.getCounty()) {
                                if (countyBean.getName().equals(location.getDistrict())) {
                                    county = countyBean;
                                    getData(countyBean.getCode(), getText(editSearch));
                                }
                            }
                        }
                    }
                } else {
                    locationText.setText("(定位失败)");
                }
            }
        });
        // Location updates begin here; this is the only start call in the class.
        locationService.start();

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change sends a new request with the full current text. Because of
                // this, results from earlier keystrokes can arrive and be shown in between.
                if (county != null) {
                    getData(county.getCode(), getText(editSearch));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LiveDataBus.get().with("authSuccess").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof Boolean) {
                    boolean success = (boolean) o;
                    if (success) {
                        finish();
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The loading view stays until the first village response or failure arrives.
        loadLayout.showLoading();
        // The event's object is cast directly to CountyBean, so any non-null object on this
        // channel must be one. Its name replaces the location text, and the villages are reloaded
        // with the current search text.
        LiveDataBus.get().with("location").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof ChooseAreaBean) {
                    ChooseAreaBean bean = (ChooseAreaBean) o;
                    if (bean.getObject() != null) {
                        locationText.setText(bean.getName());
                        county = (CityInfo.CountyBean) bean.getObject();
                        getData(county.getCode(), getText(editSearch));
                    }
                }
            }
        });
    }

    /**
     * code selects the county and content is the search keyword, which may be empty.
     */
    private void getData(String code, String content) {
        // Each successful response replaces the list, so overlapping requests don't add up.
        Presenter.startRequest(this, Presenter.getVillageObservable(this, code, content), new RequestCallBack<RequestResult<VillageInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<VillageInfo> result) {
                // A null result list leaves the list empty, and the empty state is shown.
                list.clear();
                if (result.getList() != null) {
                    list.addAll(result.getList());
                }
                if (list.size() == 0) {
                    loadLayout.showEmpty();
                } else {
                    loadLayout.showContent();
                }
                villageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(RequestResult<VillageInfo> result) {
                // The base callback's failure handling runs first, then the error state view is
                // shown.
                super.onFailed(result);
                loadLayout.showState();
            }
        });
    }

    @OnClick({R.id.change_city})
    public void click(View view) {
        // The handler returns early when isRepeatClick reports false for this view id.
        if (!SPUtils.isRepeatClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.change_city:
                startActivity(new Intent(this, ChooseCityActivity.class));
                break;
        }
    }

    /**
     * This interface method is left empty. Fixes are handled by the listener registered in
     * initView instead.
     */
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates when the screen is no longer visible. Nothing restarts them
        // later, because start is called only from initView.
        locationService.stop();
    }

}
