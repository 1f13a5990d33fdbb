// Stand-in for the SuperAdapter library (not served): a RecyclerView adapter over a data list whose
// rows are data-bound layouts made and filled by an IViewHolder per view type.
package com.exitedcode.superadapter.databinding;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.exitedcode.superadapter.base.IViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBindingRecyclerAdapter<D> extends RecyclerView.Adapter<DataBindingRecyclerAdapter.BindingViewHolder<D>> {

    private final Context context;
    private final List<D> datas = new ArrayList<>();

    public DataBindingRecyclerAdapter(Context context) {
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

    public D getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public BindingViewHolder<D> onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder<D, ViewDataBinding> holder = createViewHolder(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), holder.getItemLayout(), parent, false);
        return new BindingViewHolder<>(holder, binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<D> viewHolder, int position) {
        viewHolder.holder.reset(viewHolder.binding);
        viewHolder.holder.onSetView(getItem(position), viewHolder.binding, position);
    }

    public static class BindingViewHolder<D> extends RecyclerView.ViewHolder {
        final IViewHolder<D, ViewDataBinding> holder;
        final ViewDataBinding binding;

        BindingViewHolder(IViewHolder<D, ViewDataBinding> holder, ViewDataBinding binding) {
            super(binding.getRoot());
            this.holder = holder;
            this.binding = binding;
        }
    }
}
