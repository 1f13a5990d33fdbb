/*
 * One TextWatcher is shared by many fields. watch registers a field, and every text change reruns
 * check, which publishes to LiveData whether each field holds non-blank text. release detaches the
 * watcher from all fields.
 */
package com.galtabex.vip.kotlin.common

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Tells whether all the watched fields hold text.
 */
class NotEmptyWatcher : TextWatcher {

    private val editTexts = ArrayList<EditText>()
    /**
     * Holds no value until the first check or edit, so observers see nothing before that.
     */
    private val allNotEmpty = MutableLiveData<Boolean>()

    fun watch(editText: EditText) {
        editTexts.add(editText)
        editText.addTextChangedListener(this)
    }

    fun check() {
        // The text is trimmed, so a field of only spaces counts as empty. With no fields, all()
        // returns true.
        allNotEmpty.value = editTexts.all { it.text.toString().trim().isNotEmpty() }
    }

    fun allNotEmpty(): LiveData<Boolean> = allNotEmpty

    fun release() {
        // Clears the list as well, so a later check finds no fields and reports true.
        editTexts.forEach { it.removeTextChangedListener(this) }
        editTexts.clear()
    }

    override fun afterTextChanged(s: Editable?) = check()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
