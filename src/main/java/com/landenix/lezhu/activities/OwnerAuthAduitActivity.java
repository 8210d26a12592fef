/*
 * Shows the owner the family-member applications for the rooms they own in the current plot,
 * filtered by unit, room and check state. On each resume, lazyLoad sends two requests: one for the
 * user's rooms, which fills roomList and ownerRoomList, and one for the plot's units, which fills
 * spUnitList and builds the first spinner. Picking a unit rebuilds the room spinner. Picking a
 * room sets roomList to that room's ids and rebuilds the state spinner. Picking a state clears the
 * list, resets paging and calls onloadList. onloadList appends the page's matching non-owner
 * applications to familyInfos and advances pageNum, and pull-to-refresh and load-more call it
 * again.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.FamilyWaitAuthAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.Room;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UnitBean;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.LoadingLayout;
import com.landenix.lezhu.views.SPTGToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 业主审核成员
 */
public class OwnerAuthAduitActivity extends BaseActivity {
    /**
     * Assigned by OwnerAuthAduitActivity_ViewBinding, so these fields can't be private.
     */
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.load_layout)
    LoadingLayout loadLayout;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private FamilyWaitAuthAdapter familyInfoAdapter;
    /**
     * Passed to the adapter; the code clears and appends to this list in place, then calls
     * notifyDataSetChanged.
     */
    private List<FamilyInfo> familyInfos=new ArrayList<>();
    private UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
    /**
     * Room ids sent as room_ids. getRoomList fills it with every owned id, and each room-spinner
     * choice replaces it. onloadList sends no request while it is empty.
     */
    private List<String> roomList = new ArrayList<>();
    /**
     * Kept apart from roomList so the 全部 room choice can bring back every owned id after roomList
     * has been cleared.
     */
    private List<String> ownerRoomList = new ArrayList<>();//此集合用于全部时候将所有房间放进去
    private List<UnitBean> unitList = new ArrayList<>();//单元列表
    private List<String> spUnitList = new ArrayList<>();//spinner的数据源(单元)
    private List<String> spRoomList = new ArrayList<>();//spinner的数据源(房间)
    /**
     * Rooms of the selected unit, searched by name in the room spinner to turn a label into a room
     * id.
     */
    private List<Room> unitRoomList=new ArrayList<>();//房间实体类

    /**
     * Read from the launching intent and forwarded to AddFamilyActivity.
     */
    private String operatorName;
    //分页数据
    private  String  check_states;
    /**
     * 1-based page number. It is reset to 1 on refresh and on a state change, and raised only when
     * a page comes back with rows.
     */
    private Integer  pageNum=1;
    /**
     * Kept as a string because it is sent as a request parameter.
     */
    private String  pageSize="20";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family_auth;
    }

    @Override
    protected void initView() {
        operatorName = getIntent().getStringExtra("operatorName");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // A pull clears the list and goes back to page 1 before reloading, so page 1 is not
        // appended after the rows already shown.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum=1;
                familyInfos.removeAll(familyInfos);
                familyInfoAdapter.notifyDataSetChanged();
                onloadList();
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        // Load-more keeps the current rows and asks for pageNum, which the previous successful
        // load already advanced.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onloadList();
            }
        });
        title.setText("审核成员");
        // XRecyclerView's own pull and load-more are turned off, so only refreshLayout drives
        // paging.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        familyInfoAdapter = new FamilyWaitAuthAdapter(familyInfos, mActivity);
        recyclerView.setAdapter(familyInfoAdapter);
        // Only pending items (checkState "0") open AddFamilyActivity, with type 3, the item and
        // operatorName; taps on other items do nothing.
        familyInfoAdapter.setOnItemClickListener((v, position) -> {
            //前往家属认证界面
            if (familyInfoAdapter.getItem(position).getCheckState().equals("0")){//待审核
                startActivity(new Intent(mActivity, AddFamilyActivity.class).putExtra("type", 3).putExtra("family", familyInfoAdapter.getItem(position)).putExtra("operatorName",operatorName));
            }
        });
        //收到刷新事件时刷新列表
        LiveDataBus.get().with("refresh").observe(this, event -> {
            // Only an Integer equal to 1 posted on the "refresh" channel acts; any other payload
            // is ignored.
            if (event instanceof Integer) {
                if (1 == (int) event) {
                    recyclerView.refresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the room and unit data and the spinner chain are
        // rebuilt each time.
        lazyLoad();
    }

    //初始化单元
    private void initSpinner1() {
        // Items are "全部" followed by each unit name. The list is empty when the unit request
        // returned no units.
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, spUnitList);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinner spinner = findViewById(R.id.spinner1);
        spinner.setAdapter(arr_adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                TextView tvResult =  findViewById(R.id.tvResult);
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
                tvResult.setText(adapter.getItem(position));//设置显示
                String selectUnitName =  adapter.getItem(position);
                // Both room lists are emptied first, so a new unit choice never keeps rooms from
                // the previous one.
                spRoomList.removeAll(spRoomList);
                unitRoomList.removeAll(unitRoomList);
                // Units are matched by name; if two units share the chosen name, the rooms of both
                // are added.
                for (UnitBean unitBean:unitList){
                    if (unitBean.getName().equals(selectUnitName)){
                        for (Room room:unitBean.getRooms()){
                            spRoomList.add(room.getName());
                            unitRoomList.add(room);
                        }
                    }
                }
                // "全部" is not a unit name, so the loop adds nothing and "全部" becomes the only room
                // entry.
                if (selectUnitName.equals("全部")){
                    spRoomList.add("全部");
                }
                // Placeholder for a unit without rooms. Choosing it matches no Room, so roomList
                // stays empty and onloadList shows the no-room toast.
                if (spRoomList.size()<1){
                    spRoomList.add("无房间");
                }
                // The room spinner is rebuilt on every unit selection.
                initSpinner2();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //初始化房间
    private void initSpinner2() {

        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item2, spRoomList);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinner spinner2 = findViewById(R.id.spinner2);
        spinner2.setAdapter(arr_adapter);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                TextView tvResult2 =  findViewById(R.id.tvResult2);
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
                tvResult2.setText(adapter.getItem(position));//设置显示
                // roomList is replaced with the ids of rooms whose name equals the chosen label;
                // for example, with rooms "101" and "102", choosing "102" leaves only 102's id.
                roomList.removeAll(roomList);
                for (Room room:unitRoomList){
                    if (room.getName().equals(adapter.getItem(position))){
                        roomList.add(room.getId());
                    }
                }
                //是全部的话
                if (adapter.getItem(position).equals("全部")){
                    // Copies every owned id gathered by getRoomList; if that reply has not arrived
                    // yet, ownerRoomList is still empty.
                    roomList.addAll(ownerRoomList);
                }
                // The state spinner is rebuilt after every room choice, and the list is then
                // reloaded from its listener.
                initSpinner3();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    //初始化状态
    private void initSpinner3() {
        // These labels must match the strings compared in the listener below, which turns them
        // into state codes.
        List<String> arrayList = new ArrayList();
        arrayList.add("全部");
        arrayList.add("待审核");
        arrayList.add("已通过");
        arrayList.add("未通过");

        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item3, arrayList);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        Spinner spinner3 = findViewById(R.id.spinner3);
        spinner3.setAdapter(arr_adapter);

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View view, int position, long id) {
                TextView tvResult3 =  findViewById(R.id.tvResult3);
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
                tvResult3.setText(adapter.getItem(position));//设置显示

                //查询数据
                if (adapter.getItem(position).equals("全部")){
                    // "全部" sends all three codes in one parameter.
                    check_states="0,2,1";
                }else if (adapter.getItem(position).equals("待审核")){
                    check_states="0";
                }else if (adapter.getItem(position).equals("已通过")){
                    check_states="1";
                }else if (adapter.getItem(position).equals("未通过")){
                    check_states="2";
                }
                // A new filter starts from page 1 with an empty list. setNoMoreData(false) lets
                // load-more work again after an earlier empty page.
                familyInfos.removeAll(familyInfos);
                familyInfoAdapter.notifyDataSetChanged();
                pageNum=1;
                 refreshLayout.setNoMoreData(false);
                 onloadList();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void lazyLoad() {
        // The room and unit requests are sent one after the other without waiting, so their
        // replies can arrive in either order.
        loadLayout.showLoading();
        //获取房间
        getRoomList();
        //获取单元
        getUnitList();
    }
    //获取单元数据
    public void getUnitList() {
        // Both unit lists are cleared before the request, so repeated resumes don't duplicate
        // units.
        unitList.removeAll(unitList);
        spUnitList.removeAll(spUnitList);
        // The stored plot id; the room and application replies are also filtered by this value.
        String plotId=SPUtils.getString(mActivity, "plotMap");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("residential_id", plotId);
        Presenter.startRequest(this, Presenter.getUnitAndRoom(this, hashMap), new RequestCallBack<RequestResult<UnitBean>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<UnitBean> result) {
                // An empty or missing list leaves spUnitList empty, so the first spinner has no
                // item to select and no list request follows.
                if (result.getList() != null && result.getList().size() != 0) {
                    unitList.addAll(result.getList());
                    spUnitList.add("全部");
                    for (UnitBean unit:unitList){
                        spUnitList.add(unit.getName());
                    }
                }
                //设置顶部
                initSpinner1();
                familyInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(RequestResult<UnitBean> result) {
                super.onFailed(result);
                // On failure the loading layout switches to its state view.
                loadLayout.showState();
            }
        });
    }
    //按审核状态查询家属申请
    public void onloadList() {
        // The room id list itself is sent as room_ids; page numbers are sent as strings.
        HashMap<String,Object> params =new HashMap<>();
        params.put("check_states",check_states);
        params.put("room_ids",roomList);
        params.put("pageNum",pageNum+"");
        params.put("pageSize",pageSize);
        // The parameters are built first, but an empty roomList ends the refresh, shows the empty
        // state and sends no request.
        if (roomList.size()<1){
            SPTGToast.make("该单元下暂无房间信息");
            refreshLayout.finishRefresh();
            loadLayout.showEmpty();
            return;
        }
        Presenter.startRequest(this, Presenter.getAllApplyUserByRoomIds(this, params), new RequestCallBack<RequestResult<FamilyInfo>>(mActivity) {
            @Override
            public void onSuccess(RequestResult<FamilyInfo> result) {
                // Only rows from the current plot are kept, and rows whose type equals the owner
                // relationship index are dropped.
                if (result.getList() != null && result.getList().size() != 0) {
                    String plotId=SPUtils.getString(mActivity, "plotMap");
                    for (FamilyInfo familyInfo:result.getList()){
                        if (familyInfo.getResidentialId().equals(plotId)){
                            if (familyInfo.getType()!= Relationship.getIndexByKey("业主")){//排除业主本人
                                familyInfos.add(familyInfo);
                            }
                        }
                    }
                    // The page number moves on whenever the server returned rows, even if the
                    // filter dropped all of them, so the next load asks for the next page.
                    pageNum++;

                }else {
                    // An empty page marks the end, and load-more then stops asking.
                    refreshLayout.setNoMoreData(true);
                }
                // The view state depends on the whole accumulated list, not on this page alone.
                if (familyInfos.size()>0){
                    loadLayout.showContent();
                }else {
                    loadLayout.showEmpty();
                }
                familyInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailed(RequestResult<FamilyInfo> result) {
                super.onFailed(result);
                loadLayout.showState();
                if (null != refreshLayout) {
                    // Passing false ends the animations as failed.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }


    public void getRoomList() {
        // Asks for the rooms linked to the logged-in user's id.
        Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(this, CheckLoginAndAuth.getUserInfo().getId() + ""), new RequestCallBack<RequestResult<RoomInfo>>(mActivity) {

            @Override
            public void onSuccess(RequestResult<RoomInfo> result) {
                if (result.getList() != null && result.getList().size() != 0) {
                    // The room spinner's "全部" may have copied ownerRoomList before this reply came,
                    // and then no list was loaded.
                    boolean missed = check_states != null && roomList.isEmpty()
                            && "全部".equals(((TextView) findViewById(R.id.tvResult2)).getText().toString());
                    // Both lists are rebuilt from this reply, so repeated resumes don't duplicate
                    // ids.
                    roomList.removeAll(roomList);
                    ownerRoomList.removeAll(ownerRoomList);
                    String plotId = SPUtils.getString(mActivity, "plotMap");
                    // With no stored plot id, no room is added and both lists stay empty.
                    if (!StringUtil.isNullOrEmpty(plotId)) {
                        for (RoomInfo roomInfo : result.getList()) {
                            // The plot is matched exactly, as in onloadList.
                            if (roomInfo.getResidentialId().equals(plotId) && roomInfo.getRelationshipType() == Relationship.Owner.getIndex()) {//业主
                                roomList.add(roomInfo.getId());
                                ownerRoomList.add(roomInfo.getId());
                            }
                        }
                    }
                    // Reloads only when the check made before the lists were rebuilt found a
                    // missed 全部 load and owned rooms now exist.
                    if (missed && roomList.size() > 0) {
                        onloadList();
                    }
                }else {
                    // No rooms at all gives a toast and the empty state.
                    SPTGToast.make("没有授权的房屋");
                    loadLayout.showEmpty();
                }
            }
            @Override
            public void onFailed(RequestResult<RoomInfo> result) {
                super.onFailed(result);
                // Only the refresh is ended here; the loading layout keeps its current state.
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh(false);
                }
            }
        });
    }
    /**
     * Left empty; setup happens in initView and onResume.
     */
    @Override
    protected void initData() {

    }
}
