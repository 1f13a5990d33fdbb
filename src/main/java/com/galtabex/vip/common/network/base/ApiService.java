package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.feedback.model.bean.UploadBean;
import com.galtabex.vip.kotlin.vipStudentCard.model.StudentCard;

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

    /** Stores one feedback attachment (the part "file") and answers its url and type. */
    @Multipart
    @POST("api/user/feedback/upload")
    Call<BaseApi<UploadBean>> uploadFeedbackFile(@Part MultipartBody.Part file);

    /** Stores a feedback: contact, phone, content and the uploaded attachments' urls. */
    @POST("api/user/feedback")
    Call<BaseApi<Message>> postFeedback(@QueryMap Map<String, String> options);
}
