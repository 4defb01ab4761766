/*
 * Declares the Retrofit endpoints for shared data outside the community features: system
 * parameters, regions, dictionaries, weather, news and its interactions, file upload, captcha,
 * feedback and search suggestions. Every method is a suspend call whose result comes wrapped in
 * ApiResponse, and paged lists are further wrapped in PageResult. The paths are relative, so
 * Retrofit resolves them against the base URL the client is built with.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CommonApi {
    @GET("api/v1/sys-params/tencent-map-key")
    suspend fun getTencentMapKey(): ApiResponse<String>

    @GET("api/v1/sys-params/{key}")
    suspend fun getSysParam(@Path("key") key: String): ApiResponse<SysParam>

    @GET("api/v1/regions/locate")
    suspend fun getRegionByLocation(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): ApiResponse<GeoRegion>

    /**
     * Callers that omit level send level=4, because Kotlin fills in the default before Retrofit
     * sees the call.
     */
    @GET("api/v1/regions/tree")
    suspend fun getRegionTree(@Query("level") level: Int = 4): ApiResponse<List<RegionNode>>

    @GET("api/v1/regions/children")
    suspend fun getRegionChildren(@Query("parentCode") parentCode: String): ApiResponse<List<RegionNode>>

    /**
     * Retrofit leaves a null query value out of the URL, so the default call sends no position
     * parameter at all.
     */
    @GET("api/v1/dicts/banners")
    suspend fun getBanners(@Query("position") position: String? = null): ApiResponse<List<Banner>>

    @GET("api/v1/dicts/notices")
    suspend fun getNotices(): ApiResponse<List<Notice>>

    @GET("api/v1/dicts/fish-types")
    suspend fun getFishTypes(): ApiResponse<List<FishType>>

    @GET("api/v1/weather")
    suspend fun getWeather(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double,
    ): ApiResponse<WeatherNow>

    @GET("api/v1/news")
    suspend fun getNews(
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int = 10,
    ): ApiResponse<PageResult<NewsItem>>

    @GET("api/v1/news/{id}")
    suspend fun getNewsDetail(@Path("id") id: String): ApiResponse<NewsItem>

    // 资讯详情交互（点赞/收藏/评论）
    @POST("api/v1/news/{id}/like")
    suspend fun toggleNewsLike(@Path("id") id: String): ApiResponse<Unit>

    @POST("api/v1/news/{id}/favorite")
    suspend fun toggleNewsFavorite(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Each map entry becomes one query parameter. String is a final type, so Kotlin emits no
     * wildcard for this map and the interface needs no JvmSuppressWildcards, unlike CommunityApi.
     */
    @GET("api/v1/news/{id}/comments")
    suspend fun newsComments(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>,
    ): ApiResponse<PageResult<CommentResponse>>

    @POST("api/v1/news/{id}/comments")
    suspend fun addNewsComment(
        @Path("id") id: String,
        @Body body: CommentBody,
    ): ApiResponse<Unit>

    /**
     * Retrofit forbids a part name on a MultipartBody.Part, so the file part must carry its own
     * form-data name and filename; folder is sent as a separate part named folder.
     */
    @Multipart
    @POST("api/v1/files/upload")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part("folder") folder: RequestBody,
    ): ApiResponse<FileUploadResult>

    @POST("api/v1/captcha")
    suspend fun captcha(): ApiResponse<Captcha>

    @POST("api/v1/feedback")
    suspend fun feedback(@Body body: FeedbackBody): ApiResponse<Unit>

    @GET("api/v1/search/suggestions")
    suspend fun suggestions(@QueryMap params: Map<String, String>): ApiResponse<List<SearchSuggestion>>
}
