/*
 * Serves a fixed list of image fragments to a pager.
 */
package com.galtabex.vip.putquestion.ui

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/** One page per image fragment, in order. */
class ImagePagerAdapter(private val fragments: ArrayList<FullImageFragment>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * The position indexes straight into the list, so it must be below getCount().
     */
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
