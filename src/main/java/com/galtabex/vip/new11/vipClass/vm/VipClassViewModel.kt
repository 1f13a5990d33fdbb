/*
 * Requests the VIP class data as soon as onCreate runs, using the class id read from the host
 * VipClassActivity. A non-null result goes to the base LiveData, and a failure sends its error
 * code to classDataFailLiveData. A null success body is dropped, so neither LiveData changes in
 * that case. getClassData can be called again to reload the data.
 */
package com.galtabex.vip.new11.vipClass.vm

import android.arch.lifecycle.MutableLiveData
import com.galtabex.library.viewmodel.ActivityViewModel
import com.galtabex.vip.common.network.RequestParams
import com.galtabex.vip.common.network.base.KCSuperRetrofit
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.new11.vipClass.bean.VipClassBean
import com.galtabex.vip.new11.vipClass.ui.VipClassActivity

class VipClassViewModel(activity: VipClassActivity) : ActivityViewModel<VipClassActivity, VipClassBean>(activity) {

    /**
     * Holds the error code of the latest failed request.
     */
    val classDataFailLiveData = MutableLiveData<Int>()

    override fun onCreate() {
        super.onCreate()
        getClassData()

    }

    fun getClassData() {
        val apiService = KCSuperRetrofit.getInstance().getApiService()
        // If getActivity() returns null, a null class id is passed on to the params builder.
        val loadClassDataBean = apiService.getVipClass(RequestParams.buildVipClassParams(getActivity()?.getClassIdFromIntent()))
        KCSuperRetrofit.getInstance().request(
                loadClassDataBean,
                object : SuperRetrofit.Callback<VipClassBean>() {
                    override fun onSuccess(vipClassBean: VipClassBean?) {
                        if (vipClassBean != null) {
                            // Setting value directly rather than posting it requires this callback
                            // to run on the main thread.
                            getLiveData().value = vipClassBean
                        }
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                        classDataFailLiveData.value = errorCode
                    }
                }
        )

    }

}
