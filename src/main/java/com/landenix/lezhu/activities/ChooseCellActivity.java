/*
 * Shows the cells of the residential village passed in the "village" extra, fetched from the
 * server by the village id. A LoadingLayout switches between loading, content, empty and error
 * states. Tapping a cell opens ChooseRoomActivity with that cell. The screen also watches the
 * "authSuccess" channel on LiveDataBus and closes itself when true is posted.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.ChooseCellAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.CellInfo;
import com.landenix.lezhu.beans.VillageInfo;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;

import java.util.ArrayList;
import java.util.List;

public class ChooseCellActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private ChooseCellAdapter cellAdapter;
    private List<CellInfo> list = new ArrayList<>();
    private VillageInfo village;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_cell;
    }

    @Override
    protected void initView() {
        title.setText("选择单元");
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cellAdapter = new ChooseCellAdapter(list, this);
        recyclerView.setAdapter(cellAdapter);
        cellAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                startActivity(new Intent(mContext, ChooseRoomActivity.class)
                        .putExtra("cell", cellAdapter.getItem(position)));
            }
        });
        // The observer is bound to this activity's lifecycle; only a Boolean true finishes the
        // screen, and any other value is ignored.
        LiveDataBus.get().with("authSuccess").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o instanceof Boolean && (Boolean) o) finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Loading is shown before the null check, so a missing "village" extra leaves the spinner
        // up with no request sent.
        loadLayout.showLoading();
        village = (VillageInfo) getIntent().getSerializableExtra("village");
        if (village != null) {
            // The numeric id is turned into a String by concatenating it with "".
            getData(village.getId() + "");
        }
    }


    private void getData(String resid) {
        // The list is cleared before the request so a reload does not duplicate rows.
        list.clear();
        cellAdapter.notifyDataSetChanged();
        Presenter.startRequest(this, Presenter.getByResidentialIdObservable(this, resid)
                , new RequestCallBack<RequestResult<CellInfo>>(mActivity) {
                    @Override
                    public void onSuccess(RequestResult<CellInfo> result) {
                        // A null or empty list shows the empty state instead of content.
                        if (result.getList() != null && result.getList().size() != 0) {
                            list.addAll(result.getList());
                            cellAdapter.notifyDataSetChanged();
                            loadLayout.showContent();
                        } else {
                            loadLayout.showEmpty();
                        }
                    }

                    @Override
                    public void onFailed(RequestResult<CellInfo> result) {
                        // On failure the server's message is toasted and the layout switches to
                        // its state view.
                        SPTGToast.make(result.getResult_msg());
                        loadLayout.showState();
                    }
                });
    }
}
