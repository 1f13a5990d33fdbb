/*
 * Loads course data for the hosting activity's class and course ids as soon as the view model is
 * created. The outcome is split across two live data streams: a non-null bean goes to the base
 * class live data, and a failure pushes its error code to courseDataFailLiveData. getCourseData
 * can be called again to retry.
 */
package com.galtabex.vip.new11.vipCourse.viewmodel

import android.arch.lifecycle.MutableLiveData

import com.galtabex.library.viewmodel.ActivityViewModel
import com.galtabex.vip.common.network.RequestParams
import com.galtabex.vip.common.network.base.KCSuperRetrofit
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.new11.vipCourse.bean.VipCourseBean
import com.galtabex.vip.new11.vipCourse.ui.VipCourseActivity

class VipCourseViewModel constructor(activity: VipCourseActivity) : ActivityViewModel<VipCourseActivity, VipCourseBean>(activity) {

    val courseDataFailLiveData = MutableLiveData<Int>()

    override fun onCreate() {
        super.onCreate()
        getCourseData()
    }

    fun getCourseData() {
        val observable = KCSuperRetrofit.getInstance().apiService.courseData(RequestParams.courseParams(getActivity()?.getClassId(), getActivity()?.getCourseId()))
        KCSuperRetrofit.getInstance().request(observable , object : SuperRetrofit.Callback<VipCourseBean>() {
            override fun onSuccess(bean: VipCourseBean?) {
                if (bean != null){
                    // A null bean on success is dropped, so neither stream changes.
                    getLiveData().value = bean
                }
            }

            override fun onFailure(code: Int, message: String?) {
                courseDataFailLiveData.value = code
            }
        })
    }
}
