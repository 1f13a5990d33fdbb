/*
 * Builds a VipClassFragmentViewModel for the fragment whatever class is asked for, so callers must
 * request that type.
 */
package com.galtabex.vip.new11.vipClass.vm

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.galtabex.vip.new11.vipClass.ui.VipClassFragment

class VipClassFragmentViewModelFactory(private val fragment: VipClassFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VipClassFragmentViewModel(fragment) as T
}
