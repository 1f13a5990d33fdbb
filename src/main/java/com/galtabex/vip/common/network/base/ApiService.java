package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.model.bean.Config;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.home.model.bean.HomeHeader;
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourseEntity;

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

    /** A page (from 1) of the courses on sale shown on the home page. */
    @GET("api/home/courses")
    Call<BaseApi<SellCourseEntity>> getHomeCourses(@Query("page") int page);

    /** The picture at the top of the home page and the page it opens; no data without one. */
    @GET("api/home/header")
    Call<BaseApi<HomeHeader>> getHomeHeader();

    /** A page of the courses of a kind (1 system, 2 public, 3 demos) and exam type; null matches all. */
    @GET("api/category/courses")
    Call<BaseApi<SellCourseEntity>> getCategoryCourses(@Query("type") String type, @Query("wsType") String wsType, @Query("page") int page);

    /** The app's config: the exam types and the device id. */
    @GET("api/config")
    Call<BaseApi<Config>> getConfig(@QueryMap Map<String, String> params);
}
