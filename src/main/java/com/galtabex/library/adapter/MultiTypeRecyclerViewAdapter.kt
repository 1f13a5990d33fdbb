package com.galtabex.library.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A RecyclerView adapter over a list; its delegate makes and fills the rows.
 */
abstract class MultiTypeRecyclerViewAdapter<T>(private val recyclerView: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val datas = ArrayList<T>()
    private val proxy: RecyclerDelegate<T> by lazy { createProxy() }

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

    override fun getItemCount(): Int = datas.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(recyclerView.context).inflate(proxy.itemLayoutResId, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        proxy.onBindItem(holder.itemView, datas[position], position)
    }
}
