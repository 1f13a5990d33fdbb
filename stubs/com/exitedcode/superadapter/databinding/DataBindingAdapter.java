// Stand-in for the SuperAdapter library (not served): a list adapter (ListView, GridView) over a
// data list whose rows are data-bound layouts made and filled by an IViewHolder per view type.
package com.exitedcode.superadapter.databinding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.exitedcode.superadapter.base.IViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBindingAdapter<D> extends BaseAdapter {

    private final Context context;
    private final List<D> datas = new ArrayList<>();

    public DataBindingAdapter(Context context) {
        this.context = context;
    }

    protected abstract IViewHolder<D, ViewDataBinding> createViewHolder(int viewType);

    public void setDatas(List<? extends D> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<? extends D> addDatas) {
        datas.addAll(addDatas);
        notifyDataSetChanged();
    }

    public List<D> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public D getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Row row = convertView == null ? null : (Row) convertView.getTag();
        if (row != null && row.viewType == viewType) {
            row.holder.reset(row.binding);
        } else {
            IViewHolder<D, ViewDataBinding> holder = createViewHolder(viewType);
            row = new Row(viewType, holder,
                    DataBindingUtil.inflate(LayoutInflater.from(context), holder.getItemLayout(), parent, false));
            row.binding.getRoot().setTag(row);
        }
        row.holder.onSetView(getItem(position), row.binding, position);
        return row.binding.getRoot();
    }

    private class Row {
        final int viewType;
        final IViewHolder<D, ViewDataBinding> holder;
        final ViewDataBinding binding;

        Row(int viewType, IViewHolder<D, ViewDataBinding> holder, ViewDataBinding binding) {
            this.viewType = viewType;
            this.holder = holder;
            this.binding = binding;
        }
    }
}
