package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.account.model.bean.Upgrade;
import com.galtabex.vip.account.model.bean.User;
import com.galtabex.vip.common.model.bean.Config;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.dataPacket.bean.DataPackEntity;
import com.galtabex.vip.dataPacket.bean.DataPartEntiy;
import com.galtabex.vip.express.bean.ExpressManagerEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.AliPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.JDPayEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.PayCheckEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.pay.WxPayEntity;
import com.galtabex.vip.feedback.model.bean.UploadBean;
import com.galtabex.vip.game.bean.GameAnswerEntity;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.bean.GameResultEntity;
import com.galtabex.vip.game.bean.GameTodayRankData;
import com.galtabex.vip.game.bean.GameUserInfo;
import com.galtabex.vip.game.bean.GameWordsBean;
import com.galtabex.vip.home.model.bean.HomeHeader;
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard;
import com.galtabex.vip.lesson.course.model.bean.MyCourseList;
import com.galtabex.vip.lesson.daylesson.model.bean.MonthLessonList;
import com.galtabex.vip.lesson.db.SchoolNewDb;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellCourseEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.CommentEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.LessonEntity;
import com.galtabex.vip.lesson.lessondetail.model.bean.SellLessonInfo;
import com.galtabex.vip.lesson.lessondetail.model.bean.SubscribeMessage;
import com.galtabex.vip.lesson.lessondetail.model.bean.TeacherEntity;
import com.galtabex.vip.new11.VipLessonCache.bean.VipLessonCacheBean;
import com.galtabex.vip.new11.vipClass.bean.VipClassBean;
import com.galtabex.vip.new11.vipComment.bean.VipCommentBean;
import com.galtabex.vip.new11.vipCourse.bean.VipCourseBean;
import com.galtabex.vip.new11.vipCourse.bean.VipLiveBean;
import com.galtabex.vip.new11.vipCourse.bean.VipPlayBackBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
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

    /** The user's word battle profile with today's top 3. */
    @GET("api/game/userinfo")
    Call<BaseApi<GameUserInfo>> getGameUserInfo();

    /** Matches for a game (type 1 random, 2 room code); state 0 while waiting for the code's partner. */
    @POST("api/game/match")
    Call<BaseApi<GameAskEntity>> matchGame(@Query("type") int type, @Query("roomNo") String roomNo, @Query("timeout") int timeout);

    /** Stops waiting for a match. */
    @POST("api/game/match/cancel")
    Call<BaseApi<Object>> cancelMatch();

    /** A game's questions, both players and the time left. */
    @GET("api/game/questions")
    Call<BaseApi<GameQuestionEntity>> getGameQuestions(@Query("roomNo") String roomNo);

    /** Answers a question of the game; gives my score. */
    @POST("api/game/answer")
    Call<BaseApi<GameAnswerEntity>> answerGame(@Query("roomNo") String roomNo, @Query("index") int index, @Query("answer") int answer);

    /** Both players' scores in the game. */
    @GET("api/game/score")
    Call<BaseApi<GameResultEntity>> getGameScore(@Query("roomNo") String roomNo);

    /** The game's end for me: both scores; my wins and power change once per game. */
    @POST("api/game/result")
    Call<BaseApi<GameResultEntity>> getGameResult(@Query("roomNo") String roomNo);

    /** The rank (type 1 today's wins, 2 total power) with my place in it. */
    @GET("api/game/rank")
    Call<BaseApi<GameTodayRankData>> getGameRank(@Query("type") int type);

    /** A game's words with the right answer and mine. */
    @GET("api/game/words")
    Call<BaseApi<List<GameWordsBean>>> getGameWords(@Query("roomNo") String roomNo);

    /** The words I got wrong, one entry per word. */
    @GET("api/game/wrongbook")
    Call<BaseApi<List<GameWordsBean>>> getWrongBook();

    /** Removes the words (comma separated) from my wrong book. */
    @POST("api/game/wrongbook/delete")
    Call<BaseApi<Object>> deleteWrongWords(@Query("words") String words);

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

    /**
     * Renames the signed-in user. The token in the query picks the user and the body's map carries
     * the new name. The interceptor adds uid to this request as it does to every other.
     */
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

    /** Stores one feedback attachment (the part "file") and answers its url and type. */
    @Multipart
    @POST("api/user/feedback/upload")
    Call<BaseApi<UploadBean>> uploadFeedbackFile(@Part MultipartBody.Part file);

    /** Stores a feedback: contact, phone, content and the uploaded attachments' urls. */
    @POST("api/user/feedback")
    Call<BaseApi<Message>> postFeedback(@QueryMap Map<String, String> options);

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

    /** A page of the data packets of a type ("0" all, "1" system class, "2" public). */
    @GET("api/datapacket/list")
    Call<BaseApi<DataPackEntity>> getDataPackets(@Query("type") String type, @Query("page") int page);

    /** A data packet's parts, each with its file's url. */
    @GET("api/datapacket/parts")
    Call<BaseApi<DataPartEntiy>> getDataParts(@Query("packetId") String packetId);

    /** A course on sale; no data when none of that id is on sale. */
    @GET("api/sell/course")
    Call<BaseApi<SellLessonInfo>> getSellCourse(@Query("courseId") String courseId);

    /**
     * The lessons of a course on sale, for the same courseId that getSellCourse takes.
     */
    @GET("api/sell/lessons")
    Call<BaseApi<LessonEntity>> getSellLessons(@Query("courseId") String courseId);

    /** The teachers of the ids, "1,2". */
    @GET("api/sell/teachers")
    Call<BaseApi<TeacherEntity>> getTeachers(@Query("ids") String teacherIds);

    /** A page (from 1) of a course's comments, newest first. */
    @GET("api/sell/comments")
    Call<BaseApi<CommentEntity>> getSellComments(@Query("courseId") String courseId, @Query("page") int page);

    /** Subscribes the phone to the course free when the SMS code matches (30007 otherwise). */
    @POST("api/sell/subscribe")
    Call<BaseApi<SubscribeMessage>> freeSubscribe(@Query("courseId") String courseId, @Query("phone") String phone, @Query("code") String code);

    /** Keeps the user's delivery address for the orders that follow. */
    @POST("api/order/address")
    Call<BaseApi<Message>> saveAddress(@QueryMap Map<String, String> params);

    /** Creates the order for its payWay (alipay, wxpay, jdpay); the answer holds what that SDK takes. */
    @POST("api/order/create")
    Call<BaseApi<AliPayEntity>> createAliPayOrder(@QueryMap Map<String, String> params);

    /**
     * This is the same endpoint and the same params as createAliPayOrder; only the type the answer
     * is read into differs. Call it only when payWay in the params is wxpay, so that the data fits
     * WxPayEntity.
     */
    @POST("api/order/create")
    Call<BaseApi<WxPayEntity>> createWxPayOrder(@QueryMap Map<String, String> params);

    /**
     * This is the same endpoint as createAliPayOrder, with the answer read as JDPayEntity. Call it
     * only when payWay in the params is jdpay, so that the data fits.
     */
    @POST("api/order/create")
    Call<BaseApi<JDPayEntity>> createJdPayOrder(@QueryMap Map<String, String> params);

    /** The order's state: 1 once paid. */
    @GET("api/order/state")
    Call<BaseApi<PayCheckEntity>> checkPayState(@QueryMap Map<String, String> params);

    /** The parcels of the user's paid orders. */
    @GET("api/express/list")
    Call<BaseApi<ExpressManagerEntity>> getExpressList();

    /** Changes the address of a parcel (orderNo, index) before it is sent. */
    @POST("api/express/address")
    Call<BaseApi<Message>> modifyAddress(@QueryMap Map<String, String> params);

    /** A VIP class: name, expiry and course systems (classId). */
    @GET("api/vip/class")
    Call<BaseApi<VipClassBean>> getVipClass(@QueryMap Map<String, String> params);

    /** A VIP course with the user's learning progress (classId, courseId). */
    @GET("api/vip/course")
    Call<BaseApi<VipCourseBean>> courseData(@QueryMap Map<String, String> params);

    /** A page of a course's live lessons, not yet over (classId, courseId, page). */
    @GET("api/vip/live")
    Call<BaseApi<VipLiveBean>> liveData(@QueryMap Map<String, String> params);

    /** A course's replays in groups (subjectId, courseId). */
    @GET("api/vip/playback")
    Call<BaseApi<VipPlayBackBean>> getVipPlayBackList(@QueryMap Map<String, String> params);

    /** A page of a lesson's comments, newest first (lessonId, courseId, page). */
    @GET("api/vip/comment")
    Call<BaseApi<VipCommentBean>> getCommentList(@QueryMap Map<String, String> params);

    /** Posts the user's one comment on a lesson (lessonId, content); a second one is refused (40105). */
    @POST("api/vip/comment")
    Call<BaseApi<Message>> addComment(@QueryMap Map<String, String> params);

    /** A page of a course's lessons that can be cached (courseId, classId, page). */
    @GET("api/vip/lesson/cache")
    Call<BaseApi<VipLessonCacheBean>> getVipLessonCacheList(@QueryMap Map<String, String> params);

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
