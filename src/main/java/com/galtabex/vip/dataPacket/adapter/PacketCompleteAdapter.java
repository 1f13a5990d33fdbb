/*
 * RecyclerView version of DataPackAdapter. It builds the same DataPackItemHolder for every view
 * type, so packets look the same in both lists.
 */
package com.galtabex.vip.dataPacket.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;

import com.exitedcode.superadapter.base.IViewHolder;
import com.exitedcode.superadapter.databinding.DataBindingRecyclerAdapter;
import com.galtabex.vip.lesson.db.DataPacketDb;

public class PacketCompleteAdapter extends DataBindingRecyclerAdapter<DataPacketDb> {

    public PacketCompleteAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewHolder<DataPacketDb, ViewDataBinding> createViewHolder(int viewType) {
        return new DataPackItemHolder();
    }
}
