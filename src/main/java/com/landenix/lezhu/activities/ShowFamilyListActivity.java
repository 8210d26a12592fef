/*
 * Shows the people registered to one room, which is passed in as the "room" extra. initView sets
 * up a list with refresh and load-more both turned off, so the single request in initData fills it
 * once. initData relies on initView having already created the adapter. Owners of the room also
 * see an add-family button, which opens AddFamilyActivity.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.FamilyAuthedAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowFamilyListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.text_add_family)
    TextView textAddFamily;

    private List<FamilyInfo> list = new ArrayList<>();
    private FamilyAuthedAdapter adapter;

    private RoomInfo roomBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_family_list;
    }

    @Override
    protected void initView() {
        title.setText("家庭成员（旧）");
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyAuthedAdapter(list, this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    protected void initData() {

         // Expects the caller to supply a "room" extra. The address given to the adapter joins the
         // residential, unit and room names with no separator; for example, "A" + "1" + "101"
         // gives "A1101".
         roomBean = (RoomInfo) getIntent().getSerializableExtra("room");
         adapter.setAddress(roomBean.getResidentialName() + roomBean.getUnitName() + roomBean.getName());

         // The add button stays hidden unless the room's relationship type equals the Owner index.
         if (roomBean.getRelationshipType() == Relationship.Owner.getIndex()) {
             textAddFamily.setVisibility(View.VISIBLE);
         }

         // Sends the room id as a string, with the other two arguments empty. Results are appended
         // to the list passed to the adapter, and the adapter is notified even when the result
         // list is null.
         Presenter.startRequest(this, Presenter.getUserByRoomId(this, roomBean.getId() + "", "", ""), new RequestCallBack<RequestResult<FamilyInfo>>(mActivity) {
             @Override
             public void onSuccess(RequestResult<FamilyInfo> result) {
                 if (result.getList() != null) {
                     list.addAll(result.getList());
                 }
                 adapter.notifyDataSetChanged();
             }
         });

    }


    @OnClick(R.id.text_add_family)
    public void click(View view) {
        // Runs only when SPUtils.isRepeatClick returns true. The add screen is started without any
        // extras.
        if (SPUtils.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.text_add_family:
                    startActivity(new Intent(this,AddFamilyActivity.class));
                    break;
            }
        }
    }



}
