package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.account.model.bean.Upgrade;
import com.galtabex.vip.account.model.bean.User;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard;
import com.galtabex.vip.lesson.course.model.bean.MyCourseList;
import com.galtabex.vip.lesson.daylesson.model.bean.MonthLessonList;
import com.galtabex.vip.lesson.db.SchoolNewDb;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

    /** Sends an SMS code to the phone ({phone}); register and reset password check it. */
    @POST("api/account/smscode")
    Call<BaseApi<Message>> requestSmsCode(@Body Map<String, String> params);

    /** Registers the phone once ({phone, code, password}); answers the new session {uid, token}. */
    @POST("api/account/register")
    Call<BaseApi<User>> register(@Body Map<String, String> params);

    /** Checks the password ({phone, password}); answers a session {uid, token}. */
    @POST("api/account/login")
    Call<BaseApi<User>> login(@Body Map<String, String> params);

    /** Sets a new password when the SMS code matches ({phone, code, password}). */
    @POST("api/account/password")
    Call<BaseApi<Message>> resetPassword(@Body Map<String, String> params);

    /** The signed-in user's details. */
    @GET("api/account/user")
    Call<BaseApi<User>> getUserInfo(@Query("token") String token);

    @POST("api/account/nickname")
    Call<BaseApi<Message>> renameNickname(@Query("token") String token, @Body Map<String, String> params);

    /** The latest version when it is newer than versionName; no data otherwise. */
    @GET("api/upgrade")
    Call<BaseApi<Upgrade>> checkUpgrade(@Query("versionName") String versionName);

    /** The schools of a province whose names hold the keyword. */
    @GET("api/school/search")
    Call<BaseApi<List<SchoolNewDb>>> getSchools(@Query("provinceCode") String provinceCode, @Query("keyword") String keyword);

    /** Creates the user's example student card; a user has one at most (40401 for a second). */
    @POST("api/studentcard/example")
    Call<BaseApi<Message>> createExampleStudentCard(@Query("schoolCode") int schoolCode, @Query("record") String record,
            @Query("provinceCode") String provinceCode, @Query("cityCode") String cityCode);

    /** A page of the signed-in user's courses of the category ("" for all). */
    @GET("api/mycourse")
    Call<BaseApi<MyCourseList>> getMyCourses(@Query("category") String category, @Query("page") int page);

    /** The user accepts the course. */
    @POST("api/mycourse/confirm")
    Call<BaseApi<Message>> confirmCourse(@Query("courseId") String courseId);

    /** The signed-in user's lessons of the month, by day. */
    @GET("api/daylesson/month")
    Call<BaseApi<MonthLessonList>> getMonthLessons(@Query("year") int year, @Query("month") int month);
}
