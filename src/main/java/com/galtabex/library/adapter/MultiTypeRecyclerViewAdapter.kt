/*
 * Shows a list of items followed by at most one footer row, and each kind has its own
 * RecyclerDelegate that supplies the layout and fills the row. Positions below the item count go
 * to the item delegate; the last position, when a footer is set, goes to the footer delegate.
 * Every change to the items or the footer calls notifyDataSetChanged.
 */
package com.galtabex.library.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A RecyclerView adapter over a list; its delegate makes and fills the rows. A footer row, with its
 * own delegate, may follow them.
 */
abstract class MultiTypeRecyclerViewAdapter<T>(private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val datas = ArrayList<T>()
    /**
     * createProxy runs once, on first use, not in the constructor.
     */
    private val proxy: RecyclerDelegate<T> by lazy { createProxy() }
    private var footer: Pair<String, RecyclerDelegate<String>>? = null

    abstract fun createProxy(): RecyclerDelegate<T>

    fun getItem(position: Int): T = datas[position]

    fun setDatas(list: List<T>) {
        datas.clear()
        addDatas(list)
    }

    fun addDatas(list: List<T>) {
        datas.addAll(list)
        notifyDataSetChanged()
    }

    fun addFooter(data: String, delegate: RecyclerDelegate<String>) {
        footer = Pair(data, delegate)
        notifyDataSetChanged()
    }

    fun removeFooter() {
        footer = null
        notifyDataSetChanged()
    }

    /**
     * Example: 5 items and a footer give 6 rows, with the footer at position 5.
     */
    override fun getItemCount(): Int = datas.size + if (footer == null) 0 else 1

    /**
     * Row type 0 is an item and type 1 is the footer; onCreateViewHolder uses the type to pick the
     * layout.
     */
    override fun getItemViewType(position: Int): Int = if (position < datas.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) proxy.itemLayoutResId else footer!!.second.itemLayoutResId
        val view = LayoutInflater.from(recyclerView.context).inflate(layout, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A local copy, so footer.first can be read without a second !!.
        val footer = footer
        if (position < datas.size) proxy.onBindItem(holder.itemView, datas[position], position)
        else footer!!.second.onBindItem(holder.itemView, footer.first, position)
    }
}
