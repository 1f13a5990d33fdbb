/*
 * Shows a fixed failure layout as a titleless dialog, sized to a set width, that closes itself
 * after two seconds. Callers go through the companion's show; the style is set in onCreate before
 * the dialog exists, and the width is applied in onActivityCreated, once the dialog window is
 * available.
 */
package com.galtabex.vip.kotlin.vipClass.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.galtabex.vip.R

class SubmitProfileFailDialog: DialogFragment() {
    companion object {
        /**
         * Delay in milliseconds before the dialog dismisses itself.
         */
        private const val SHOW_TIME: Long = 2000

        fun show(fragmentManager: FragmentManager) {
            // Each call adds a new instance, tagged with the class's simple name.
            SubmitProfileFailDialog().show(fragmentManager, SubmitProfileFailDialog::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_dialog_display_style)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.dialog_submit_profile_fail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog.window
        // Only the width changes; reassigning the attributes to the window makes it apply the new
        // width.
        val lp = dialog.window.attributes
        lp.width = resources.getDimensionPixelSize(R.dimen.dialog_width);
        window.attributes = lp
        // Close the dialog on its own after SHOW_TIME milliseconds, also once the activity's state
        // is saved; a fragment already gone (its activity destroyed) is left alone
        dialog.window.decorView.postDelayed(object : Runnable {
            override fun run() {
                if (isAdded) dismissAllowingStateLoss()
            }

        }, SHOW_TIME)
    }
}
