package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.account.model.bean.Upgrade;
import com.galtabex.vip.account.model.bean.User;
import com.galtabex.vip.common.model.bean.Config;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.home.model.bean.HomeHeader;
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard;
import com.galtabex.vip.lesson.db.SchoolNewDb;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The server's endpoints. Each one answers a {@link BaseApi} envelope around its data.
 */
public interface ApiService {

    /** The user's student card of a class (a blank card while none is saved). */
    @GET("api/vip/studentcard")
    Call<BaseApi<StudentCard>> getStudentCard(@Query("classId") int classId);

    /** Saves the card for its class; the next read returns it. */
    @POST("api/vip/studentcard")
    Call<BaseApi<Message>> saveStudentCard(@Body StudentCard card);

import com.galtabex.vip.lesson.db.SchoolNewDb;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourseEntity;

import java.util.List;
}
