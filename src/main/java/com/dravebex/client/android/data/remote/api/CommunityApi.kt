/*
 * Declares the Retrofit endpoints for the community features: boards, articles, videos, comment
 * reactions and replies, and the angler list with follow. Listing calls take a QueryMap of filters
 * and paging and return PageResult pages. The video feed instead returns a plain list, driven by
 * size, anchor and exclude values. Likes, favorites, comments, watch reports and follows return no
 * data, except comment like and dislike, which return the fresh counts and flags.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 社区模块接口：帖子（Article）、贴吧板块（Board）、钓友（Angler）与视频（Video）。
 * 返回体采用统一 ApiResponse / PageResult 包裹。
 */
@JvmSuppressWildcards
interface CommunityApi {

    // ── 贴吧板块 ──
    @GET("api/v1/boards/recommend")
    suspend fun recommendBoards(): ApiResponse<List<Board>>

    @GET("api/v1/boards")
    suspend fun boards(): ApiResponse<List<Board>>

    // ── 帖子 ──
    @GET("api/v1/articles/recommend")
    suspend fun recommendArticles(@QueryMap params: Map<String, Any>): ApiResponse<PageResult<Article>>

    /**
     * Without the interface-level JvmSuppressWildcards, Map<String, Any> would compile to a
     * wildcard type, which Retrofit refuses for QueryMap; the annotation keeps it Map<String,
     * Object>.
     */
    @GET("api/v1/articles")
    suspend fun articles(@QueryMap params: Map<String, Any>): ApiResponse<PageResult<Article>>

    @GET("api/v1/articles/{id}")
    suspend fun articleDetail(@Path("id") id: String): ApiResponse<Article>

    @POST("api/v1/articles/{id}/like")
    suspend fun likeArticle(@Path("id") id: String): ApiResponse<Unit>

    @POST("api/v1/articles/{id}/favorite")
    suspend fun favoriteArticle(@Path("id") id: String): ApiResponse<Unit>

    @GET("api/v1/articles/{id}/comments")
    suspend fun articleComments(
        @Path("id") id: String,
        @QueryMap params: Map<String, Any>,
    ): ApiResponse<PageResult<CommentResponse>>

    @POST("api/v1/articles/{id}/comments")
    suspend fun commentArticle(@Path("id") id: String, @Body body: CommentBody): ApiResponse<Unit>

    @POST("api/v1/articles")
    suspend fun publishArticle(@Body body: ArticlePublishBody): ApiResponse<Article>

    // ── 视频 ──
    /** 视频推荐信息流。 */
    @GET("api/v1/videos/feed")
    suspend fun videoFeed(
        @Query("size") size: Int = 5,
        @Query("anchor_id") anchorId: String? = null,
        @Query("exclude") exclude: String? = null,
    ): ApiResponse<List<Video>>

    @GET("api/v1/videos")
    suspend fun videos(@QueryMap params: Map<String, Any>): ApiResponse<PageResult<Video>>

    @GET("api/v1/videos/{id}")
    suspend fun videoDetail(@Path("id") id: String): ApiResponse<Video>

    /**
     * Unlike publishArticle, which returns the created Article, this call returns only a String in
     * the data field.
     */
    @POST("api/v1/videos")
    suspend fun publishVideo(@Body body: VideoPublishBody): ApiResponse<String>

    @POST("api/v1/videos/{id}/like")
    suspend fun likeVideo(@Path("id") id: String): ApiResponse<Unit>

    /** 上报视频播放。 */
    @POST("api/v1/videos/{id}/watch")
    suspend fun watchVideo(@Path("id") id: String): ApiResponse<Unit>

    @GET("api/v1/videos/{id}/comments")
    suspend fun videoComments(
        @Path("id") id: String,
        @QueryMap params: Map<String, Any>,
    ): ApiResponse<PageResult<CommentResponse>>

    @POST("api/v1/videos/{id}/comments")
    suspend fun commentVideo(@Path("id") id: String, @Body body: CommentBody): ApiResponse<Unit>

    // ── 评论交互（点赞/点踩，返回最新计数与状态）──
    @POST("api/v1/comments/{id}/like")
    suspend fun likeComment(@Path("id") id: String): ApiResponse<CommentLikeResult>

    /**
     * Returns the same CommentLikeResult as likeComment, so both counts and both flags can be
     * taken from either response rather than worked out locally.
     */
    @POST("api/v1/comments/{id}/dislike")
    suspend fun dislikeComment(@Path("id") id: String): ApiResponse<CommentLikeResult>

    /**
     * Pages the replies under one parent comment; a call that omits the arguments requests the
     * first page of 10.
     */
    @GET("api/v1/comments/{parentId}/replies")
    suspend fun commentReplies(
        @Path("parentId") parentId: String,
        @Query("page_num") pageNum: Int = 1,
        @Query("page_size") pageSize: Int = 10,
    ): ApiResponse<PageResult<CommentResponse>>

    // ── 钓友 ──
    @GET("api/v1/user/anglers")
    suspend fun anglers(@QueryMap params: Map<String, Any?>): ApiResponse<PageResult<Angler>>

    /**
     * Like the other interaction calls, the response carries no data, so the caller must update
     * any follow state it shows.
     */
    @POST("api/v1/user/{userId}/follow")
    suspend fun followUser(@Path("userId") userId: String): ApiResponse<Unit>
}
