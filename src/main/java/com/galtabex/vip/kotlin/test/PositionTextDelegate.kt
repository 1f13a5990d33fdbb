/*
 * Binds each String item of the list into the position_text TextView of the refresh list item
 * layout.
 */
package com.galtabex.vip.kotlin.test

import android.view.View
import android.widget.TextView
import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.vip.R

class PositionTextDelegate : RecyclerDelegate<String> {
    
    override val itemLayoutResId: Int = R.layout.activity_refresh_list_item
    
    override fun onBindItem(view: View, data: String, position: Int) {
        view.findViewById<TextView>(R.id.position_text).text = data
    }
}
