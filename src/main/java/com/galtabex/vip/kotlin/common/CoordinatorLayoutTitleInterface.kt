package com.galtabex.vip.kotlin.common

/**
 * A page whose title shows only while its header is scrolled away.
 */
interface CoordinatorLayoutTitleInterface {
    /**
     * The header is in view again.
     */
    fun hideTitle()

    /**
     * The header is scrolled away.
     */
    fun showTitle()
}
