/*
 * A dialog built through its Builder. When shown, it resets the count and runs tick on the main
 * looper once a second. Each tick writes the message with {count} replaced by the seconds left,
 * until the count reaches zero and the dialog dismisses itself. dismiss removes any pending tick,
 * whoever closes the dialog.
 */
package com.galtabex.vip.kotlin.vipStudentCard.ui

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.annotation.DrawableRes
import android.widget.ImageView
import android.widget.TextView
import com.galtabex.vip.R

/**
 * A dialog that counts down its seconds under a title, then closes itself.
 */
class CountdownDialog private constructor(context: Context, private val seconds: Int, private val countdownMessage: String) : Dialog(context, R.style.Dialog) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Seconds left. show resets it, so a dialog shown again counts from the full value.
     */
    private var count = seconds

    private val tick = object : Runnable {
        override fun run() {
            // Checked before writing, so with 3 seconds the text shows 3, 2, 1 and the dialog
            // closes a second after 1. A value of 0 or less closes it on show.
            if (count <= 0) {
                dismiss()
                return
            }
            // The literal placeholder is replaced on every tick; a message without it is shown
            // unchanged.
            findViewById<TextView>(R.id.countdown_message).text = countdownMessage.replace("{count}", count.toString())
            count--
            handler.postDelayed(this, 1000)
        }
    }

    override fun show() {
        super.show()
        count = seconds
        // Drops any pending tick, so showing the dialog again does not run two chains that count
        // twice as fast.
        handler.removeCallbacks(tick)
        // The first tick runs at once, so the text is set before the first second passes.
        tick.run()
    }

    override fun dismiss() {
        // Stops the chain whether the dialog is closed by the tick, by a cancel or by the caller.
        handler.removeCallbacks(tick)
        super.dismiss()
    }

    /**
     * The icon and seconds are fixed when the builder is made. The title and message default to
     * empty text, and cancelable defaults to true.
     */
    class Builder(private val context: Context, @DrawableRes private val icon: Int, private val seconds: Int) {
        private var title = ""
        private var countdownMessage = ""
        private var cancelable = true

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun setCountdownMessage(message: String): Builder {
            this.countdownMessage = message
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun build(): CountdownDialog? {
            val dialog = CountdownDialog(context, seconds, countdownMessage)
            // The content is set first, because the findViewById lookups below need the layout in
            // place.
            dialog.setContentView(R.layout.dialog_countdown)
            dialog.findViewById<ImageView>(R.id.countdown_icon).setImageResource(icon)
            dialog.findViewById<TextView>(R.id.countdown_title).text = title
            dialog.setCancelable(cancelable)
            return dialog
        }
    }
}
