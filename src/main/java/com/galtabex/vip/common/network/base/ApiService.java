package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard;
import com.galtabex.vip.lesson.db.SchoolNewDb;

import java.util.List;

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

    /** The schools of a province whose names hold the keyword. */
    @GET("api/school/search")
    Call<BaseApi<List<SchoolNewDb>>> getSchools(@Query("provinceCode") String provinceCode, @Query("keyword") String keyword);

    /** Creates the user's example student card; a user has one at most (40401 for a second). */
    @POST("api/studentcard/example")
    Call<BaseApi<Message>> createExampleStudentCard(@Query("schoolCode") int schoolCode, @Query("record") String record,
            @Query("provinceCode") String provinceCode, @Query("cityCode") String cityCode);
}
