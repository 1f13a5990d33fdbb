package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard;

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

    /** A VIP class: name, expiry and course systems (classId). */
    @GET("api/vip/class")
    Call<BaseApi<com.galtabex.vip.new11.vipClass.bean.VipClassBean>> getVipClass(@retrofit2.http.QueryMap java.util.Map<String, String> params);

    /** A VIP course with the user's learning progress (classId, courseId). */
    @GET("api/vip/course")
    Call<BaseApi<com.galtabex.vip.new11.vipCourse.bean.VipCourseBean>> courseData(@retrofit2.http.QueryMap java.util.Map<String, String> params);

    /** A page of a course's live lessons, not yet over (classId, courseId, page). */
    @GET("api/vip/live")
    Call<BaseApi<com.galtabex.vip.new11.vipCourse.bean.VipLiveBean>> liveData(@retrofit2.http.QueryMap java.util.Map<String, String> params);

    /** A course's replays in groups (subjectId, courseId). */
    @GET("api/vip/playback")
    Call<BaseApi<com.galtabex.vip.new11.vipCourse.bean.VipPlayBackBean>> getVipPlayBackList(@retrofit2.http.QueryMap java.util.Map<String, String> params);

    /** A page of a lesson's comments, newest first (lessonId, courseId, page). */
    @GET("api/vip/comment")
    Call<BaseApi<com.galtabex.vip.new11.vipComment.bean.VipCommentBean>> getCommentList(@retrofit2.http.QueryMap java.util.Map<String, String> params);

    /** Posts the user's one comment on a lesson (lessonId, content); a second one is refused (40105). */
    @POST("api/vip/comment")
    Call<BaseApi<Message>> addComment(@retrofit2.http.QueryMap java.util.Map<String, String> params);
}
