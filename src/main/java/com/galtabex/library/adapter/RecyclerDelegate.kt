package com.galtabex.library.adapter

import android.view.View

/** Makes and fills the rows of a MultiTypeRecyclerViewAdapter. */
interface RecyclerDelegate<T> {
    val itemLayoutResId: Int

    /**
     * position is the adapter position; the footer gets the number of rows.
     */
    fun onBindItem(view: View, data: T, position: Int)
}
