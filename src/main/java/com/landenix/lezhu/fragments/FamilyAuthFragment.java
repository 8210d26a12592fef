/*
 * Lists pending family applications for rooms in the stored plot where the user's relationship
 * type is Owner's index 0. Loading is chained: lazyLoad shows the spinner and calls getRoomList,
 * whose success fills roomIds and calls onloadList. onloadList requests applications with check
 * state "0" for those rooms and keeps only those of the stored plot. A LiveDataBus "refresh" event
 * reruns onloadList with the roomIds already held, while pull-to-refresh reruns the whole chain.
 * Tapping a row whose check state is "0" opens AddFamilyActivity with type 3.
 */
package com.landenix.lezhu.fragments;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.activities.AddFamilyActivity;
import com.landenix.lezhu.adapters.FamilyWaitAuthAdapter;
import com.landenix.lezhu.base.BaseFragment;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.DPUtils;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.BaseSpaceItemDecoration;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FamilyAuthFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    private FamilyWaitAuthAdapter waitAuthAdapter;
    /**
     * Shared with the adapter created in initView; it is cleared and refilled in place.
     */
    private List<FamilyInfo> list = new ArrayList<>();
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
    /**
     * Ids of the kept rooms. Only getRoomList writes them, and onloadList reads them.
     */
    private List<String> roomIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family_auth;
    }


    @Override
    protected void initView() {
        // Stays off until onloadList gets a non-empty response.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(mActivity, DPUtils.dp2px(mActivity, 10), R.color.bg_gray));
        waitAuthAdapter = new FamilyWaitAuthAdapter(list, mActivity);
        recyclerView.setAdapter(waitAuthAdapter);
        waitAuthAdapter.setOnItemClickListener((view, position) -> {
            // Rows in any other check state ignore taps.
            if ( waitAuthAdapter.getItem ( position ).getCheckState ().equals ( "0" ) ) {
                startActivity ( new Intent ( mActivity,AddFamilyActivity.class ).putExtra ( "type", 3 ).putExtra ( "family", waitAuthAdapter.getItem ( position ) ) );
            }
        });

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads the rooms and then the applications, not only the list.
                lazyLoad();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // A "refresh" event carrying Integer 1 loads the applications again. The observer is tied
        // to this fragment's lifecycle.
        LiveDataBus.get().with("refresh").observe(this, o -> {
            if (o instanceof Integer && 1 == (int) o) {
                onloadList();
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // The loading state is ended by onloadList's result, or by getRoomList's empty or failure
        // branch.
        loadLayout.showLoading();
        getRoomList();
    }

    public void onloadList(){
        // Cleared before the request, so old rows vanish while it runs.
        list.clear ();
        waitAuthAdapter.notifyDataSetChanged();
        HashMap<String, Object> map = new HashMap<> ();
        // Only applications with check state "0" are requested, the same state the row tap
        // accepts.
        map.put ( "check_states", "0" );
        // The same roomIds instance is sent. It may be empty when no room matched, and the
        // request still goes out.
        map.put ( "room_ids", roomIds );
        Presenter.startRequest ( (RxFragment) fragment,Presenter.getAllApplyUserByRoomIds ( mActivity, map ),new RequestCallBack<RequestResult<FamilyInfo>> ( mActivity ) {

            @Override
            public void onSuccess(RequestResult<FamilyInfo> data) {
                if (data.getList()!=null&&data.getList().size()!=0) {
                    String plotId = SPUtils.getString(mActivity, "plotMap");
                    for (FamilyInfo familyInfo:data.getList()){
                        // Example: five applications with two in the stored plot give two rows and
                        // the content state. If none is in the plot, the empty state shows, though
                        // refresh stays enabled.
                        if (familyInfo.getResidentialId().equals(plotId)) {
                            list.add ( familyInfo );
                        }
                    }
                    recyclerView.setPullRefreshEnabled(true);
                    if (list.size() > 0) {
                        loadLayout.showContent();
                    } else {
                        loadLayout.showEmpty();
                    }
                } else {
                    recyclerView.setPullRefreshEnabled(false);
                    loadLayout.showEmpty();
                }
                waitAuthAdapter.notifyDataSetChanged();

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the pull-to-refresh animation after success; the failure path below does it
                // itself.
                recyclerView.refreshComplete ();
            }

            @Override
            public void onFailed(RequestResult<FamilyInfo> data) {
                super.onFailed(data);
                loadLayout.showState();
                recyclerView.refreshComplete();
            }
        });
    }

    public void getRoomList(){
        // Reads the current user's id at call time.
        Presenter.startRequest (this,Presenter.getRoomByMemberIdObservable ( mActivity, CheckLoginAndAuth.getUserInfo ().getId ()+"" ),new RequestCallBack<RequestResult<RoomInfo>> ( mActivity ){
            @Override
            public void onSuccess(RequestResult<RoomInfo> data) {
                if(data.getList()!=null&&data.getList().size()!=0){
                    // Emptied in place only when rooms come back. An empty response leaves the old
                    // ids, but onloadList is not called then.
                    roomIds.removeAll(roomIds);
                    String plotId = SPUtils.getString(mActivity, "plotMap");
                    // With no stored plot id, no room is kept, and applications are requested for
                    // no rooms.
                    if(!StringUtil.isNullOrEmpty(plotId)) {
                        for(RoomInfo roomInfo:data.getList()){
                            // Keeps rooms whose residential id is the plot id and whose
                            // relationship type is 0.
                            if(roomInfo.getResidentialId().equals(plotId)&&roomInfo.getRelationshipType()==Relationship.Owner.getIndex()) {
                                roomIds.add ( roomInfo.getId() );
                            }
                        }
                    }
                    // Runs only when rooms were returned. Otherwise the list is emptied.
                    onloadList();
                }else{
                    SPTGToast.make("没有授权的房屋");
                    // The list is cleared here because onloadList, which would clear it, is
                    // skipped. refreshComplete likewise ends any pull-to-refresh that started this
                    // load.
                    list.clear();
                    waitAuthAdapter.notifyDataSetChanged();
                    loadLayout.showEmpty();
                    recyclerView.refreshComplete();
                }
            }

            @Override
            public void onFailed(RequestResult<RoomInfo> data) {
                super.onFailed(data);
                // There is no onComplete override here; on success, onloadList's own callback ends
                // the refresh.
                loadLayout.showState();
                recyclerView.refreshComplete();
            }
        });
    }
}
