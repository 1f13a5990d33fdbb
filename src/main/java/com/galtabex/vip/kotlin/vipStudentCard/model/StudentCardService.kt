/*
 * Two thin calls for the student card: fetch a class's card and save a card. Each one forwards to
 * the API and answers through the caller's callback.
 */
package com.galtabex.vip.kotlin.vipStudentCard.model

import com.galtabex.vip.account.model.bean.Message
import com.galtabex.vip.common.network.base.SuperRetrofit

/**
 * 学生证的读取和保存
 */
object StudentCardService {

    fun getStudentCard(classId: Int, callback: SuperRetrofit.Callback<StudentCard>) {
        SuperRetrofit.request(SuperRetrofit.getApiService().getStudentCard(classId), callback)
    }

    fun saveStudentCard(card: StudentCard?, callback: SuperRetrofit.Callback<Message>) {
        // The card may be null and is passed on as it is.
        SuperRetrofit.request(SuperRetrofit.getApiService().saveStudentCard(card), callback)
    }
}
