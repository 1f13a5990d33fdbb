package com.galtabex.vip.common.network.base;

import com.galtabex.vip.account.model.bean.Message;
import com.galtabex.vip.common.network.base.bean.BaseApi;
import com.galtabex.vip.game.bean.GameAnswerEntity;
import com.galtabex.vip.game.bean.GameAskEntity;
import com.galtabex.vip.game.bean.GameQuestionEntity;
import com.galtabex.vip.game.bean.GameResultEntity;
import com.galtabex.vip.game.bean.GameUserInfo;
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
}
