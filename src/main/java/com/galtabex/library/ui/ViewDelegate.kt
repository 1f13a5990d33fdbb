/*
 * Switches a page between four views, loading, empty, error and content, so that at most one is
 * visible and the rest are GONE. The empty and error views are filled with text, an image and, for
 * the error view, a click listener just before they are shown. Extra views can be added to the
 * empty view.
 */
package com.galtabex.library.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galtabex.library.R
import com.galtabex.vip.common.ui.widget.RotateImage

/**
 * Shows one of a page's states at a time: loading, empty, error or its content.
 */
class ViewDelegate(private val context: Context, private val loadingView: RotateImage, private val emptyView: ConstraintLayout,
                   private val errorView: LinearLayout, private val contentView: FrameLayout) {

    /**
     * No view matches null, so all four stay hidden until a show call.
     */
    fun init() {
        show(null)
    }

    fun showContentPage() = show(contentView)

    fun showLoadingPage() = show(loadingView)

    /**
     * Resolves both strings through the context, then uses the String overload.
     */
    fun showEmptyPage(upTxtResId: Int, downTxtResId: Int, imgResId: Int) {
        showEmptyPage(context.getString(upTxtResId), context.getString(downTxtResId), imgResId)
    }

    fun showEmptyPage(upTxt: String, downTxt: String, imgResId: Int) {
        emptyView.findViewById<ImageView>(R.id.library_empty_image).setImageResource(imgResId)
        emptyView.findViewById<TextView>(R.id.library_empty_up_text).text = upTxt
        emptyView.findViewById<TextView>(R.id.library_empty_down_text).text = downTxt
        show(emptyView)
    }

    fun showErrorPage(txt: String, listener: View.OnClickListener, imgResId: Int) {
        errorView.findViewById<ImageView>(R.id.library_error_image).setImageResource(imgResId)
        errorView.findViewById<TextView>(R.id.library_error_text).text = txt
        // The whole error view takes the click, and each call replaces the previous listener.
        errorView.setOnClickListener(listener)
        show(errorView)
    }

    /**
     * The view is inflated against emptyView for its layout params but not attached, then added
     * with lp. Each call adds one more child to emptyView.
     */
    fun addViewStubToEmptyView(layoutId: Int, lp: ConstraintLayout.LayoutParams): View {
        val view = LayoutInflater.from(context).inflate(layoutId, emptyView, false)
        emptyView.addView(view, lp)
        return view
    }

    fun getViewVisible(): Int = View.VISIBLE

    fun getViewGone(): Int = View.GONE

    fun getViewInvisible(): Int = View.INVISIBLE

    private fun show(page: View?) {
        // Compared by identity, so only the view passed in becomes visible.
        for (view in arrayOf(loadingView, emptyView, errorView, contentView)) {
            view.visibility = if (view === page) View.VISIBLE else View.GONE
        }
    }
}
