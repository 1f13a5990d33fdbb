/*
 * Serves a fixed list of fragments as pages, with page i titled titles[i].
 */
package com.galtabex.library.common

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * One page per fragment, titled by the tab titles.
 */
class AbsTabViewPagerAdapter(fm: FragmentManager, private val titles: Array<String>, private val fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles needs at least as many entries as fragments, or this index throws.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
