/*
 * Shows a list of rooms in a dialog and reports the tapped item to a listener. initView inflates
 * the layout, binds the recycler view and wires a RoomAdapter over the dialog's own list. setData
 * and addData then change that list and refresh the adapter, so they work only after initView has
 * run. Each tapped row's item is passed to the OnItemCheckedListener, if one is set.
 */
package com.landenix.lezhu.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseDialog;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.views.BaseSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChooseRoomDialog<T> extends BaseDialog {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    public OnItemCheckedListener onItemCheckedListener;
    private List<T> list;
    private RoomAdapter adapter;

    public ChooseRoomDialog(Context context) {
        this(context, 0);
    }

    public ChooseRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_room, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        ButterKnife.bind(this, view);
        // If initView runs again, the existing items are kept and handed to the new adapter.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new RoomAdapter(list, context);
        // Paging and pull-to-refresh are turned off, so the list shows only what setData and
        // addData supply.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new BaseSpaceItemDecoration(1));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                if (onItemCheckedListener != null) {
                    // The position is resolved through the adapter, so the listener receives the
                    // item object itself, typed as Object.
                    onItemCheckedListener.onItemChecked(adapter.getItem(position));
                }
            }
        });
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        this.onItemCheckedListener = onItemCheckedListener;
    }

    public interface OnItemCheckedListener {
        void onItemChecked(Object roomInfo);
    }

    public void setData(List<T> data) {
        // Replaces the contents by clearing and then adding. For example, with 3 items shown,
        // setData of 2 leaves 2, while addData of 2 would leave 5.
        list.clear();
        addData(data);
    }

    public void addData(List<T> data) {
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public class RoomAdapter extends BaseRecyclerAdapter<T> {


        public RoomAdapter(List<T> datas, Context context) {
            super(datas, context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_choose_room_dialog;
        }

        @Override
        public void bindData(BaseViewHolder holder, int position, T item) {
            // Each item is cast to RoomInfo, so T must be RoomInfo or a subtype at runtime, or
            // binding throws ClassCastException.
            holder.setText(R.id.text_room, ((RoomInfo) item).getName());
        }
    }
}
