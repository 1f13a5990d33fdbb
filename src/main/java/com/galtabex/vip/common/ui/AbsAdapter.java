/*
 * Base list adapter that keeps its own copy of the items and leaves row creation and binding to
 * subclasses. getView reuses the row the list passes back or asks createView for a new one, then
 * takes the holder from the row's tag and hands it to bindView.
 */
package com.galtabex.vip.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;

    public AbsAdapter(Context context) {
        initContext(context);
    }

    public AbsAdapter(Context context,List<T> items) {
        initContext(context);
        setItems(items);
    }


    private void initContext(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's list,
     * then asks the list view to redraw. newItems must not be null.
     */
    public void setItems(List<T> newItems){
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null != items && position < getCount()  ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsAdapter<T>.ViewHolder holder;
        if(null == convertView){
            convertView = createView();
        }
        // createView must store a ViewHolder as the tag of each view it returns, or bindView
        // receives null here.
        holder = (AbsAdapter<T>.ViewHolder)convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    protected abstract void bindView(int position, AbsAdapter<T>.ViewHolder holder);

    protected abstract View createView();

    public abstract class ViewHolder {
    }
}
