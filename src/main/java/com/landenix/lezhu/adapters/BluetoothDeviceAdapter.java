/*
 * Lists authorised devices with name, serial number and signal, and passes a tap on a row's
 * text_open view to the registered OnOpenDoorListener together with that row's device.
 */
package com.landenix.lezhu.adapters;

import android.content.Context;
import android.view.View;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.base.BaseViewHolder;
import com.landenix.lezhu.beans.AuthDeviceDetail;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseRecyclerAdapter<AuthDeviceDetail> {

    private OnOpenDoorListener onOpenDoorListener;

    public BluetoothDeviceAdapter(List<AuthDeviceDetail> data, Context context) {
        super(data, context);
    }

    public void setOnOpenDoorListener(OnOpenDoorListener onOpenDoorListener) {
        this.onOpenDoorListener = onOpenDoorListener;
    }

    @Override
    public void bindData(BaseViewHolder holder, int position, AuthDeviceDetail data) {
        holder.setText(R.id.text_name, data.getShow_name());
        holder.setText(R.id.text_sn, data.getDev_sn());
        // Concatenating with an empty string turns the signal value into its string form before it
        // is shown.
        holder.setText(R.id.text_signal, data.getSignal() + "");

        // Rebinding a recycled row replaces its click handler, so the captured device always
        // matches the current position.
        holder.getView(R.id.text_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so setOnOpenDoorListener may be called after rows are bound;
                // until then taps are ignored.
                if (onOpenDoorListener != null) {
                    onOpenDoorListener.onOpenListener(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bluetooth_device;
    }

    /**
     * Receives the AuthDeviceDetail bound to the tapped row.
     */
    public interface OnOpenDoorListener {
        void onOpenListener(AuthDeviceDetail data);
    }
}
