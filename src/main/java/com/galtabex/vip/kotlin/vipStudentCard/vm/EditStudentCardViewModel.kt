/*
 * Holds the state of the student card editor. studentCard is the card being edited, and originCard
 * is a separate snapshot used to undo edits to the school fields or the target fields. loadCard
 * fetches the card for a class and drives the page state. On success it keeps the fetched object
 * for editing and copies its values into originCard. save sends the current studentCard and
 * reports its progress through the uiAction LiveData: SAVING first, then SUCCESS or FAILED.
 */
package com.galtabex.vip.kotlin.vipStudentCard.vm

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import com.galtabex.common.util.Logger
import com.galtabex.library.common.PageLiveData
import com.galtabex.library.viewmodel.FragmentViewModel
import com.galtabex.vip.account.model.bean.Message
import com.galtabex.vip.common.network.base.KCSuperRetrofit
import com.galtabex.vip.common.network.base.SuperRetrofit
import com.galtabex.vip.kotlin.common.UiAction
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCardService
import com.galtabex.vip.kotlin.vipStudentCard.ui.EditStudentCardActivity

/**
 * 学生证编辑ViewModel
 */
class EditStudentCardViewModel
    :FragmentViewModel<EditStudentCardActivity, StudentCard>(){

    /**
     * 学生证提交按钮是否可用
     */
    val commitButtonEnabled = ObservableBoolean()
    /**
     * 学生证对象
     */
    val studentCard = ObservableField<StudentCard>(StudentCard())

    /**
     * 是否新增学生证
     */
    val isCreate = ObservableBoolean(false)
    /**
     * 原学生证数据，用于恢复学校信息和目标信息
     */
    var originCard : StudentCard = StudentCard()
        set(value) {
            field = value
        }

    val loadError = ObservableBoolean(false)
    /**
     * 用来协助该ViewModel和Activity进行通信（保存中、保存成功、保存失败）
     */
    private val uiAction = MutableLiveData<UiAction>()

    // Exposed as read-only LiveData so observers can watch the save state but cannot set it.
    fun uiActionObserver(): LiveData<UiAction> {
        return this.uiAction
    }




    /**
     * 加载学生证信息
     */
    fun loadCard(classId : Int){
        Logger.debug("EditStudentCardViewModel", "EditStudentCardViewModel.loadCard(classId=\"$classId\") called!")
        // With -1 nothing is fetched, the page state is not touched, and studentCard stays the
        // empty default card, which suits creating a new card.
        if (classId != -1){
            getPageLiveData().value = PageLiveData.LOADING
            val single = KCSuperRetrofit.getInstance().getApiService().getStudentCard(classId)
            KCSuperRetrofit.getInstance().request(single,object : SuperRetrofit.Callback<StudentCard>(){
                override fun onSuccess(data: StudentCard?) {
                    // The page goes to NORMAL even when data is null; a null answer then leaves
                    // both cards unchanged.
                    getPageLiveData().value = PageLiveData.NORMAL
                    data?.let {
                        studentCard.set(data)
                        // Copying the values field by field keeps originCard a separate object, so
                        // edits to the fetched card held in studentCard do not change the
                        // snapshot.
                        copyProperties(data, originCard)

                    }
                }
                override fun onFailure(errorCode: Int, message: String?) {
                    getPageLiveData().value = PageLiveData.ERROR
                }

            })

        }
    }
    /**
     * 保存数据
     */
    fun save(){
        Logger.debug("EditStudentCardViewModel", "EditStudentCardViewModel.save() called!")
        // SAVING is set at once, before the request is sent.
        uiAction.value = UiAction.SAVING
        val student = studentCard.get()
        StudentCardService.saveStudentCard(student, object : SuperRetrofit.Callback<Message>() {
            override fun onFailure(errorCode: Int, message: String?) {
                uiAction.value = UiAction.FAILED
            }
            override fun onSuccess(data: Message?) {
                uiAction.value = UiAction.SUCCESS
            }
        })
    }

    /**
     * 恢复初始的学校信息
     */
    internal fun resetSchoolInfo() {
        // Writes grade, school and major straight into the object held by studentCard without
        // calling set on the field, so the field itself sends no change notice.
        val src = originCard
        val dest = studentCard.get()
        copySchoolInfo(src,dest)
    }

    /**
     * 复制学校信息
     */
    private fun copySchoolInfo(src: StudentCard, dest: StudentCard) {
        dest.grade = src.grade
        dest.school = src.school
        dest.major = src.major

    }

    /**
     * 恢复目标信息
     */
    internal fun resetTargetInfo() {
        // Restores targetSchool and targetMajor in the same way, leaving the school fields and
        // identity fields as they are.
        val src = originCard
        val dest = studentCard.get()
        copyTargetInfo(src,dest)
    }

    private fun copyTargetInfo(src: StudentCard, dest: StudentCard) {
        dest.targetSchool = src.targetSchool
        dest.targetMajor = src.targetMajor

    }
    // Covers cardNumber, name and tryTime as well as the school and target groups.
    private fun copyProperties(src : StudentCard,dest: StudentCard){
        dest.cardNumber = src.cardNumber
        dest.name = src.name
        dest.tryTime = src.tryTime
        copySchoolInfo(src,dest)
        copyTargetInfo(src,dest)
    }
}
