/*
 * Loads the card shown on the student card screen and publishes it together with the page state.
 * Each load sets LOADING first. On success the state goes to NORMAL before the card is stored, so
 * the content page appears and then the text is filled. On failure the card is cleared first and
 * then ERROR is set.
 */
package com.galtabex.vip.kotlin.vipStudentCard.vm

import android.databinding.ObservableField
import com.galtabex.common.util.Logger
import com.galtabex.library.common.PageLiveData
import com.galtabex.library.viewmodel.ActivityViewModel
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCardService
import com.galtabex.vip.kotlin.vipStudentCard.ui.MyStudentCardActivity

/**
 * 我的学生证Viewmodel
 */
class MyStudentCardViewModel(activity: MyStudentCardActivity) :ActivityViewModel<MyStudentCardActivity, StudentCard>(activity){

    /**
     * Nullable and empty until the first load ends; the activity's callback and its edit button
     * both read this field.
     */
    val studentCard = ObservableField<StudentCard?>()
    fun loadStudentCard(classId :Int){
        getPageLiveData().value = PageLiveData.LOADING
        StudentCardService.getStudentCard(classId,object : SuperRetrofit.Callback<StudentCard>(){
            override fun onSuccess(data: StudentCard?) {
                getPageLiveData().value = PageLiveData.NORMAL
                studentCard.set(data)
            }

            override fun onFailure(errorCode: Int, message: String?) {
                // 获取到错误码和错误信息后的操作
                Logger.debug("MyStudentCardViewModel", "MyStudentCardViewModel onFail ,errorcode="
                        +errorCode+",message="+message);
                // Clearing the card blanks the shown fields, and it makes the edit button fall
                // back to the card number from the intent.
                studentCard.set(null)
                getPageLiveData().value = PageLiveData.ERROR
            }

        })
    }
}
