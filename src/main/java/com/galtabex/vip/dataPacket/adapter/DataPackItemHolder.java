/*
 * Binds a DataPacketDb to the item_data_pack row by setting its title; reset can stay empty
 * because onSetView rewrites the only field it touches on every bind.
 */
package com.galtabex.vip.dataPacket.adapter;

import android.databinding.ViewDataBinding;

import com.exitedcode.superadapter.base.IViewHolder;
import com.galtabex.vip.R;
import com.galtabex.vip.databinding.ItemDataPackBinding;
import com.galtabex.vip.lesson.db.DataPacketDb;

/**
 * A data packet's row: its title.
 */
public class DataPackItemHolder implements IViewHolder<DataPacketDb, ViewDataBinding> {

    @Override
    public int getItemLayout() {
        return R.layout.item_data_pack;
    }

    @Override
    public void reset(ViewDataBinding binding) {
    }

    @Override
    public void onSetView(DataPacketDb item, ViewDataBinding binding, int position) {
        ((ItemDataPackBinding) binding).title.setText(item.getTitle());
    }
}
