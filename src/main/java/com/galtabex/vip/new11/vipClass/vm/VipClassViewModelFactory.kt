/*
 * Builds a VipClassViewModel for the activity for any requested class, so callers must request
 * that type.
 */
package com.galtabex.vip.new11.vipClass.vm

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.galtabex.vip.new11.vipClass.ui.VipClassActivity

class VipClassViewModelFactory(private val activity: VipClassActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VipClassViewModel(activity) as T
}
