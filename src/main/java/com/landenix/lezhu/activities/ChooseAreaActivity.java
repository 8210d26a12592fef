/*
 * Lists the counties of the city passed in the "city" extra, taken from the bundled city list by
 * matching the city name. Tapping a row posts a ChooseAreaBean on the "location" LiveDataBus
 * channel and closes the screen. The bean carries the city name, a space and the county name, plus
 * the county object.
 */
package com.landenix.lezhu.activities;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.ChooseAreaAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.ChooseAreaBean;
import com.landenix.lezhu.beans.CityBean;
import com.landenix.lezhu.beans.CityInfo;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private ChooseAreaAdapter areaAdapter;
    private List<CityInfo.CountyBean> list = new ArrayList<>();
    /**
     * The city list is loaded during field initialization, before initView and initData run.
     */
    private List<CityInfo> cityInfos = GsonUtil.getCityList();
    private CityBean city;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_area;
    }

    @Override
    protected void initView() {
        title.setText("选择区域");

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        areaAdapter = new ChooseAreaAdapter(list, this);
        recyclerView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                ChooseAreaBean bean = new ChooseAreaBean();
                // When the list is empty, the name is the city followed by a space and the object
                // is null.
                bean.setName(city.getCity() + " " + (list.size() > 0 ? areaAdapter.getItem(position).getName() : ""));
                bean.setObject(list.size() > 0 ? areaAdapter.getItem(position) : null);
                LiveDataBus.get().with("location").postValue(bean);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData from duplicating rows.
        list.clear();
        areaAdapter.notifyDataSetChanged();
        // The "city" extra is required: city.getCity() is dereferenced for every entry in the
        // loop.
        city = (CityBean) getIntent().getSerializableExtra("city");
        for (CityInfo cityInfo : cityInfos) {
            if (cityInfo.getName().equals(city.getCity())) {
                list.addAll(cityInfo.getCounty());
                areaAdapter.notifyDataSetChanged();
                // Only the first name match is used; with no match the list stays empty.
                break;
            }
        }
    }
}
