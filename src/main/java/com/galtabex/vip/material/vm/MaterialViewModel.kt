/*
 * Holds the material page's state. It keeps the download-all flag that MaterialListFragment raises
 * and lowers, and checks the network for the host activity. The download-all text colour is white
 * while downloading and black otherwise.
 */
package com.galtabex.vip.material.vm

import android.arch.lifecycle.MutableLiveData
import com.galtabex.common.util.NetworkUtil
import com.galtabex.library.viewmodel.ActivityViewModel
import com.galtabex.vip.R
import com.galtabex.vip.material.ui.MaterialListActivity

/** The material packet page: whether all its materials are being downloaded. */
class MaterialViewModel(activity: MaterialListActivity) : ActivityViewModel<MaterialListActivity, String>(activity) {
    private val allDownloading = MutableLiveData<Boolean>()

    fun getAllDownloadingState(): MutableLiveData<Boolean> = allDownloading

    fun checkDownloadAllowed() = NetworkUtil.isNetworkAvailable(getActivity(), true)

    fun getDownloadAllTextColor(downloading: Boolean) = if (downloading) R.color.white else R.color.black
}
