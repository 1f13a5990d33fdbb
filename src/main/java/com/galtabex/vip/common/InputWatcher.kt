package com.galtabex.vip.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps spaces and line breaks out of the names typed into the fields it is attached to.
 */
class InputWatcher : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        // Backwards, so a deletion never shifts an index still to be read.
        for (i in s.length - 1 downTo 0) {
            if (Character.isWhitespace(s[i])) {
                // Each delete runs this watcher again; that rerun finds nothing left and stops.
                s.delete(i, i + 1)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    companion object {
        @JvmStatic
        fun attach(editText: EditText, watcher: InputWatcher) {
            editText.addTextChangedListener(watcher)
        }
    }
}
