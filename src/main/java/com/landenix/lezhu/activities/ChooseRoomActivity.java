/*
 * Lists the rooms of a cell that arrives in the "cell" intent extra. initData reads the cell, and
 * loadData requests that cell's rooms. While waiting, LoadingLayout shows loading, then content,
 * empty or error state. Tapping a room opens AuthenticationActivity with that RoomInfo. A true
 * "authSuccess" event on LiveDataBus closes the screen. getData uses roomAdapter, so initView must
 * have run before loadData.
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
import com.landenix.lezhu.adapters.ChooseRoomAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.CellInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private CellInfo cell;
    /**
     * The adapter holds this same list object, so the list is changed in place and followed by a
     * notify call rather than replaced.
     */
    private List<RoomInfo> list = new ArrayList<>();
    private ChooseRoomAdapter roomAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_room;
    }

    @Override
    protected void initView() {
        title.setText("选择房间");
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        roomAdapter = new ChooseRoomAdapter(list, this);
        recyclerView.setAdapter(roomAdapter);

        roomAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                startActivity(new Intent(mContext, AuthenticationActivity.class).putExtra("room", roomAdapter.getItem(position)));
            }
        });

        LiveDataBus.get().with("authSuccess").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Only a Boolean true finishes the screen; false or other payloads are ignored.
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
        // This is null when the extra is missing, and loadData then skips the request entirely.
        cell = (CellInfo) getIntent().getSerializableExtra("cell");
    }

    @Override
    protected void loadData() {
        if (cell != null) {
            loadLayout.showLoading();
            // The cell's id is sent as the unit id for the room query.
            getData(cell.getId());
        }
    }

    private void getData(String unit_id) {
        // Old rooms are cleared and the adapter notified before the request, so stale rows are not
        // shown while it loads.
        list.clear();
        roomAdapter.notifyDataSetChanged();
        Presenter.startRequest(this, Presenter.getByUnitIdObservable(this, unit_id), new RequestCallBack<RequestResult<RoomInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<RoomInfo> result) {
                // A null or empty result shows the empty state. Otherwise the rooms are appended
                // to the list that was just cleared.
                if (result.getList() == null || result.getList().size() == 0) {
                    loadLayout.showEmpty();
                } else {
                    list.addAll(result.getList());
                    roomAdapter.notifyDataSetChanged();
                    loadLayout.showContent();
                }
            }

            @Override
            public void onFailed(RequestResult<RoomInfo> result) {
                // The server message is shown as a toast before switching to the error state view.
                SPTGToast.make(result.getResult_msg());
                loadLayout.showState();
            }
        });
    }

}
