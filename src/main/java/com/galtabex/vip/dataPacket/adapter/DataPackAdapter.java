/*
 * Data-binding list adapter for DataPacketDb rows. Every view type gets a new DataPackItemHolder,
 * so all rows share one item holder.
 */
package com.galtabex.vip.dataPacket.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingAdapter;
import com.galtabex.vip.lesson.db.DataPacketDb;

public class DataPackAdapter extends DataBindingAdapter<DataPacketDb> {

    public DataPackAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder<DataPacketDb, ViewDataBinding> createViewHolder(int viewType) {
        return new DataPackItemHolder();
    }
}
