/*
 * Generic single-layout RecyclerView adapter. Subclasses give the item layout and fill each row in
 * bindData. The base inflates rows, counts items, and forwards row clicks with their position to
 * one optional listener.
 */
package com.landenix.lezhu.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    // 调用方的列表本身 (不复制)
    protected List<T> data;
    protected Context mContext;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void bindData(BaseViewHolder holder, int position, T data);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // position 即数据下标
        bindData(holder, position, data.get(position));
        // Set again on each bind and captures the position of that bind; clicks do nothing while
        // no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // Reads the same list; valid for positions 0 to getItemCount() - 1.
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);
    }
}
