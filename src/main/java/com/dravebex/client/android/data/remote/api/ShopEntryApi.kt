/*
 * Declares the Retrofit endpoints for fish shops, competitions, their comments, likes and
 * favorites, and lottery results. Each method is a suspend call whose relative path resolves
 * against the base URL of the Retrofit instance that builds the interface. Every result is wrapped
 * in ApiResponse, and list results are also wrapped in PageResult. Changes go through POST, with
 * suffixes such as /update and /delete in place of other HTTP verbs.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** 钓场 / 赛事 CRUD 与评论、点赞、抽奖等运营接口 */
interface ShopEntryApi {

    /**
     * Each params entry becomes its own query parameter; headers defaults to empty, so callers
     * pass extra headers only when needed.
     */
    @GET("api/v1/fish-shops")
    suspend fun shopList(
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): ApiResponse<PageResult<FishShop>>

    @GET("api/v1/fish-shops/{id}")
    suspend fun shopDetail(
        @Path("id") id: String,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): ApiResponse<FishShop>

    /**
     * Takes no arguments and returns a single Int, not a page.
     */
    @GET("api/v1/fish-shops/max-count")
    suspend fun maxCount(): ApiResponse<Int>

    @GET("api/v1/fish-shops/my")
    suspend fun myShops(@QueryMap params: Map<String, String>): ApiResponse<PageResult<FishShop>>

    @GET("api/v1/fish-shops/my/{id}")
    suspend fun myShopDetail(@Path("id") id: String): ApiResponse<FishShop>

    /**
     * When draft is null, Retrofit leaves the query parameter out entirely, so the server receives
     * neither true nor false.
     */
    @POST("api/v1/fish-shops")
    suspend fun createShop(
        @Body data: FishShopCreateBody,
        @Query("draft") draft: Boolean? = null
    ): ApiResponse<String>

    /**
     * Uses the same body type as createShop, so create and edit share one form model, with the
     * target id carried in the path.
     */
    @POST("api/v1/fish-shops/{id}/update")
    suspend fun updateShop(
        @Path("id") id: String,
        @Body data: FishShopCreateBody,
        @Query("draft") draft: Boolean? = null
    ): ApiResponse<Unit>

    @POST("api/v1/fish-shops/{id}/delete")
    suspend fun deleteShop(@Path("id") id: String): ApiResponse<Unit>

    @GET("api/v1/fish-shops/{id}/comments")
    suspend fun shopComments(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): ApiResponse<PageResult<CommentResponse>>

    @POST("api/v1/fish-shops/{id}/comments")
    suspend fun addShopComment(@Path("id") id: String, @Body data: CommentBody): ApiResponse<Unit>

    /**
     * Sends no request body; only the path id and any optional headers reach the server.
     */
    @POST("api/v1/fish-shops/{id}/like")
    suspend fun toggleShopLike(
        @Path("id") id: String,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): ApiResponse<Unit>

    @GET("api/v1/competitions")
    suspend fun competitionList(
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): ApiResponse<PageResult<OpCompetition>>

    @GET("api/v1/competitions/{id}")
    suspend fun competitionDetail(
        @Path("id") id: String,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): ApiResponse<OpCompetition>

    /**
     * Unlike toggleShopLike, this call takes no header map.
     */
    @POST("api/v1/competitions/{id}/like")
    suspend fun toggleCompetitionLike(@Path("id") id: String): ApiResponse<Unit>

    @POST("api/v1/competitions/{id}/favorite")
    suspend fun toggleCompetitionFavorite(@Path("id") id: String): ApiResponse<Unit>

    @GET("api/v1/competitions/{id}/comments")
    suspend fun competitionComments(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): ApiResponse<PageResult<CommentResponse>>

    @POST("api/v1/competitions/{id}/comments")
    suspend fun addCompetitionComment(@Path("id") id: String, @Body data: CommentBody): ApiResponse<Unit>

    /**
     * The id can come from either the shop or the competition comment lists, since both return
     * CommentResponse.
     */
    @POST("api/v1/comments/{id}/delete")
    suspend fun deleteComment(@Path("id") id: String): ApiResponse<Unit>

    /**
     * With the defaults page_num 1 and page_size 10, a bare call requests the first ten replies.
     */
    @GET("api/v1/comments/{parentId}/replies")
    suspend fun commentReplies(
        @Path("parentId") parentId: String,
        @Query("page_num") pageNum: Int = 1,
        @Query("page_size") pageSize: Int = 10
    ): ApiResponse<PageResult<CommentResponse>>

    @GET("api/v1/lottery/results")
    suspend fun lotteryResults(@QueryMap params: Map<String, String>): ApiResponse<PageResult<OpLotteryRecord>>

    /**
     * Both values fill path segments, so lotteryId "L1" with round 3 requests
     * api/v1/lottery/results/L1/3; the result is a plain List, not paged.
     */
    @GET("api/v1/lottery/results/{lotteryId}/{roundNumber}")
    suspend fun lotteryRoundWinners(
        @Path("lotteryId") lotteryId: String,
        @Path("roundNumber") roundNumber: Int
    ): ApiResponse<List<OpLotteryRecord>>

    /**
     * Returns the same record type as lotteryResults, paged through the params map.
     */
    @GET("api/v1/lottery/my-records")
    suspend fun myLotteryRecords(@QueryMap params: Map<String, String>): ApiResponse<PageResult<OpLotteryRecord>>
}
