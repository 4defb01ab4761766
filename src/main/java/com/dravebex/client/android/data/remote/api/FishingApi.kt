/*
 * Declares the Retrofit endpoints for fishing spots and their comments as suspend calls, each
 * returning its payload inside ApiResponse. Paths have no leading slash, so they resolve against
 * the client's base URL. Reads use GET, and every write uses POST, with update, delete, like,
 * favorite and check-in told apart by a path suffix. The spot list and comment list take free-form
 * query maps and return a PageResult page.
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

interface FishingApi {
    /**
     * Each map entry becomes one query parameter, so the interface fixes no filter or paging key
     * names for this list.
     */
    @GET("api/v1/fishing-spots") suspend fun list(@QueryMap params: Map<String, String>): ApiResponse<PageResult<FishingSpot>>
    @GET("api/v1/fishing-spots/{id}") suspend fun detail(@Path("id") id: String): ApiResponse<FishingSpot>
    @GET("api/v1/fishing-spots/types") suspend fun types(): ApiResponse<List<FishTypeLite>>
    @GET("api/v1/fishing-spots/species") suspend fun speciesDict(): ApiResponse<List<FishSpecies>>
    @GET("api/v1/fishing-spots/facilities") suspend fun facilitiesDict(): ApiResponse<List<FishFacility>>
    @POST("api/v1/fishing-spots") suspend fun create(@Body body: FishingSpotBody): ApiResponse<Map<String, String>>
    @POST("api/v1/fishing-spots/{id}/update") suspend fun update(@Path("id") id: String, @Body body: FishingSpotBody): ApiResponse<Unit>
    @POST("api/v1/fishing-spots/{id}/delete") suspend fun delete(@Path("id") id: String): ApiResponse<Unit>
    @POST("api/v1/fishing-spots/{id}/like") suspend fun toggleLike(@Path("id") id: String): ApiResponse<Unit>
    @POST("api/v1/fishing-spots/{id}/favorite") suspend fun favorite(@Path("id") id: String): ApiResponse<Unit>
    /**
     * The result map holds JsonElement values, so callers must read each field's JSON shape
     * themselves.
     */
    @POST("api/v1/fishing-spots/{id}/check-in") suspend fun checkIn(@Path("id") id: String): ApiResponse<Map<String, kotlinx.serialization.json.JsonElement>>
    @GET("api/v1/fishing-spots/{id}/comments") suspend fun comments(@Path("id") id: String, @QueryMap params: Map<String, String>): ApiResponse<PageResult<FishingComment>>
    @POST("api/v1/fishing-spots/{id}/comments") suspend fun addComment(@Path("id") id: String, @Body body: FishingCommentBody): ApiResponse<Map<String, String>>
    /**
     * Replies are addressed by the parent comment id alone, under the comments root. Omitted
     * arguments send page_num=1 and page_size=10.
     */
    @GET("api/v1/comments/{parentId}/replies") suspend fun commentReplies(@Path("parentId") parentId: String, @Query("page_num") pageNum: Int = 1, @Query("page_size") pageSize: Int = 10): ApiResponse<PageResult<FishingComment>>
}
