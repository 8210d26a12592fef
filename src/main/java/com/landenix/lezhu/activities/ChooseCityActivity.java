/*
 * Shows a searchable city picker built from the bundled "ssq.json" file. fillData parses the file
 * into CityBean objects and sorts them with PinyinComparator. The same sorted list then feeds the
 * section decoration, the adapter and the search filter. The side bar scrolls the list to the
 * first entry for a touched letter, and tapping an entry opens ChooseAreaActivity with that city.
 * The screen closes itself once a "location" event arrives on LiveDataBus carrying a chosen area.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.ChooseCityAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.ChooseAreaBean;
import com.landenix.lezhu.beans.CityBean;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.utils.PinyinComparator;
import com.landenix.lezhu.views.SideBar;
import com.landenix.lezhu.views.TitleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    /**
     * Holds the full sorted list once initView reassigns it. The adapter may show a filtered copy,
     * but searching always filters from this full list.
     */
    private List<CityBean> cityList = new ArrayList<>();//数据源
    private LinearLayoutManager manager;
    private ChooseCityAdapter adapter;

    @Override
    protected void initView() {
        title.setText("选择城市");
        cityList = fillData();
        recyclerView.setLoadingMoreEnabled(false);
        // The manager is kept in a field so the side bar listener can scroll through it.
        recyclerView.setLayoutManager(manager = new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new TitleItemDecoration(this, cityList));
        recyclerView.setPullRefreshEnabled(false);
        adapter = new ChooseCityAdapter(cityList, this);
        recyclerView.setAdapter(adapter);
        sideBar.setOnTouchLetterChangeListener(new SideBar.OnTouchLetterChangeListener() {
            @Override
            public void onLetterChange(String letter) {
                // A position of -1 means the adapter found no entry for this letter, so no scroll
                // happens. An offset of 0 puts the matching entry at the top of the list.
                int position = adapter.getPositionForSection(letter.charAt(0));
                if ((-1 != position)) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position indexes the adapter's current data, which may be a filtered result.
                // When the full list is empty, a null "city" extra is sent instead.
                startActivity(new Intent(mContext, ChooseAreaActivity.class).putExtra("city", (cityList.size() > 0 ? adapter.getItem(position) : null)));
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text replaces the adapter data with a new filtered list, and empty
                // text puts back the full list. If the full list is empty, typing changes nothing.
                if (cityList.size() > 0 && !TextUtils.isEmpty(s)) {
                    adapter.setData(getSearchCity(s.toString()));
                    adapter.notifyDataSetChanged();
                } else if (TextUtils.isEmpty(s)) {
                    adapter.setData(cityList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Keeps entries whose city name contains key as a case-sensitive substring, in the same sorted
     * order. For example, "An" matches "Anqing" but "an" does not.
     */
    private List<CityBean> getSearchCity(String key) {
        List<CityBean> temp = new ArrayList<>();
        for (CityBean city : cityList) {
            if (city.getCity().contains(key)) {
                temp.add(city);
            }
        }
        return temp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activty_choose_city;
    }

    @Override
    protected void initData() {

        // The observer is tied to this activity's lifecycle. It finishes the screen only for a
        // ChooseAreaBean whose object is non-null, which means an area was actually chosen.
        LiveDataBus.get().with("location").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof ChooseAreaBean) {
                    ChooseAreaBean bean = (ChooseAreaBean) o;
                    if (bean.getObject() != null) {
                        finish();
                    }
                }
            }
        });

    }

    // 填充数据源
    private List<CityBean> fillData() {
        Gson gson = new Gson();
        // The TypeToken gives Gson the generic type List<CityBean>, so the JSON array is parsed
        // into typed beans.
        List<CityBean> list = gson.fromJson(FileUtil.getJson("ssq.json", this), new TypeToken<List<CityBean>>() {
        }.getType());
        // Sorts in place so entries with the same initial letter sit together, which the title
        // decoration and side bar lookup rely on.
        Collections.sort(list, new PinyinComparator());
        return list;
    }

}
