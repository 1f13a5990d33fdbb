/*
 * Holds a title bar's settings. Only the title, the download flag and the click listener can be
 * changed; every other getter returns a fixed value.
 */
package com.galtabex.library.ui

import android.view.View
import com.galtabex.library.R

/**
 * What the title bar of a library page shows.
 */
class TitleInfo {
    /**
     * Empty, not null, until setTitle is called.
     */
    private var title: CharSequence? = ""
    private var downloadShown = false
    private var clickListener: View.OnClickListener? = null

    fun getTitleVisibility(): Int = View.VISIBLE

    fun getBackgroundRes(): Int = R.color.library_title_background

    fun getBackIconRes(): Int = R.drawable.library_ic_back

    fun isCloseShown(): Boolean = false

    fun getTitle(): CharSequence? = title

    fun setTitle(title: String) {
        this.title = title
    }

    fun getTitleColorRes(): Int = R.color.library_title_text

    fun isShareShown(): Boolean = false

    fun getShareIconRes(): Int = R.drawable.library_ic_download

    fun isTextShown(): Boolean = false

    fun getText(): CharSequence? = null

    /**
     * False until setDownloadShown(true) is called.
     */
    fun isDownloadShown(): Boolean = downloadShown

    fun setDownloadShown(shown: Boolean) {
        downloadShown = shown
    }

    /**
     * Null until setClickListener is called.
     */
    fun getClickListener(): View.OnClickListener? = clickListener

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }
}
