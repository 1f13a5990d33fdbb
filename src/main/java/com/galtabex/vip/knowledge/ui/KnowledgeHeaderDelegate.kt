/*
 * Binds a header row over a list of Knowledge items, showing how many are marked reviewed out of
 * the list's total in the header view's tv_content text.
 */
package com.galtabex.vip.knowledge.ui

import android.view.View
import android.widget.TextView

import com.galtabex.library.adapter.RecyclerDelegate
import com.galtabex.vip.R
import com.galtabex.vip.knowledge.model.bean.Knowledge

/**
 * 代理头部
 */
class KnowledgeHeaderDelegate internal constructor() : RecyclerDelegate<List<Knowledge>> {
    override val itemLayoutResId: Int
        get() {
            return R.layout.knowledge_commit_fragment_header_view
        }

    override fun onBindItem(view: View, data: List<Knowledge>, position: Int) {
        // Counts the items whose reviewed flag is true: with three items and two reviewed, the
        // text reads 已掌握2/3个知识点; an empty list gives 0/0.
        val reviewedTotal = data
                .count { it.reviewed }
        val textView: TextView = view.findViewById(R.id.tv_content)
        textView.text = "已掌握${reviewedTotal}/${data.size}个知识点"
    }
}
