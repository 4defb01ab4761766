/*
 * Declares the user-facing HTTP endpoints as suspend functions: profile, follow and block toggles,
 * addresses, reviews, reports, favorites, refunds and location. Each response arrives wrapped in
 * ApiResponse, and list endpoints wrap their items in PageResult. Most list calls take a QueryMap,
 * so callers build the filter and paging keys themselves. Changes such as deletes, updates and
 * defaults are sent as POSTs to action-suffixed paths like /delete or /update rather than through
 * other HTTP verbs.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.model.Address
import com.dravebex.client.android.data.model.UserInfo
import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import com.dravebex.client.android.ui.user.BlockResult
import com.dravebex.client.android.ui.user.FollowResult
import com.dravebex.client.android.ui.user.ProfileItem
import com.dravebex.client.android.ui.user.UserProfile

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface UserApi {
    @GET("api/v1/user/current")
    suspend fun getCurrentUser(): ApiResponse<UserInfo>

    /**
     * Same path and result type as getCurrentUser, so either call returns the same data.
     */
    @GET("api/v1/user/current")
    suspend fun getMe(): ApiResponse<UserInfo>

    @GET("api/v1/user/{userId}")
    suspend fun getUserProfile(@Path("userId") userId: String): ApiResponse<UserInfo>

    @GET("api/v1/user/{userId}/profile")
    suspend fun getUserProfilePage(@Path("userId") userId: String): ApiResponse<UserProfile>

    /**
     * Both path segments are substituted into the URL; for userId "42" and tab "posts" with
     * default paging, the request is api/v1/user/42/posts?page_num=1&page_size=10.
     */
    @GET("api/v1/user/{userId}/{tab}")
    suspend fun getUserTabItems(
        @Path("userId") userId: String,
        @Path("tab") tab: String,
        @Query("page_num") pageNum: Int = 1,
        @Query("page_size") pageSize: Int = 10
    ): ApiResponse<PageResult<ProfileItem>>

    /**
     * Posts to the same path as toggleFollowUser but discards the payload as Unit.
     */
    @POST("api/v1/user/{userId}/follow")
    suspend fun toggleFollow(@Path("userId") userId: String): ApiResponse<Unit>

    /**
     * Decodes the payload of the same follow POST as a FollowResult.
     */
    @POST("api/v1/user/{userId}/follow")
    suspend fun toggleFollowUser(@Path("userId") userId: String): ApiResponse<FollowResult>

    @POST("api/v1/user/{userId}/block")
    suspend fun toggleBlockUser(@Path("userId") userId: String): ApiResponse<BlockResult>

    @POST("api/v1/user/profile/update")
    suspend fun updateProfile(@Body body: UpdateProfileRequest): ApiResponse<Unit>

    /**
     * Shares the profile update path with updateProfile but sends only background_url in the body.
     */
    @POST("api/v1/user/profile/update")
    suspend fun updateBackground(@Body body: UpdateBackgroundRequest): ApiResponse<Unit>

    /**
     * The payload decodes as a map of string keys to integer counts.
     */
    @GET("api/v1/user/stats")
    suspend fun getUserStats(): ApiResponse<Map<String, Int>>

    @GET("api/v1/user/order-count")
    suspend fun getOrderCount(): ApiResponse<OrderCount>

    @GET("api/v1/user/addresses")
    suspend fun addresses(): ApiResponse<List<Address>>

    @POST("api/v1/user/addresses")
    suspend fun addAddress(@Body body: AddressSaveRequest): ApiResponse<Unit>

    /**
     * The address id goes in the path, and the replacement fields go in the body.
     */
    @POST("api/v1/user/addresses/{id}/update")
    suspend fun updateAddress(@Path("id") id: String, @Body body: AddressSaveRequest): ApiResponse<Unit>

    @POST("api/v1/user/addresses/{id}/delete")
    suspend fun deleteAddress(@Path("id") id: String): ApiResponse<Unit>

    @POST("api/v1/user/addresses/{id}/default")
    suspend fun setDefaultAddress(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Each map entry becomes a query parameter, so mapOf("page_num" to "2") adds ?page_num=2 to
     * the request.
     */
    @GET("api/v1/user/reviews/made")
    suspend fun myReviews(@QueryMap params: Map<String, String>): ApiResponse<PageResult<com.dravebex.client.android.data.remote.api.MyReview>>

    /**
     * The report fields are sent as a flat JSON object of strings, and the result payload is a
     * single string.
     */
    @POST("api/v1/user/reports")
    suspend fun submitReport(@Body body: Map<String, String>): ApiResponse<String>

    @GET("api/v1/user/reports")
    suspend fun myReports(@QueryMap params: Map<String, String>): ApiResponse<PageResult<MyReport>>

    @GET("api/v1/user/reports/{id}")
    suspend fun myReportDetail(@Path("id") id: String): ApiResponse<MyReport>

    @POST("api/v1/user/bind-phone")
    suspend fun bindPhone(@Body body: Map<String, String>): ApiResponse<Unit>

    @GET("api/v1/user/posts")
    suspend fun myPosts(@QueryMap params: Map<String, String>): ApiResponse<PageResult<MyPost>>

    @GET("api/v1/user/videos")
    suspend fun myVideos(@QueryMap params: Map<String, String>): ApiResponse<PageResult<MyVideo>>

    @GET("api/v1/user/fishing-spots")
    suspend fun myFishingSpots(@QueryMap params: Map<String, String>): ApiResponse<PageResult<MyFishingSpot>>

    @GET("api/v1/user/refunds")
    suspend fun myRefunds(@QueryMap params: Map<String, String>): ApiResponse<PageResult<MyRefund>>

    /**
     * The refund is looked up by order id under the orders path, not under the user path.
     */
    @GET("api/v1/orders/{orderId}/refund")
    suspend fun refundDetail(@Path("orderId") orderId: String): ApiResponse<MyRefund>

    @POST("api/v1/orders/{orderId}/refund")
    suspend fun applyRefund(@Path("orderId") orderId: String, @Body body: RefundBody): ApiResponse<Unit>

    @POST("api/v1/orders/{orderId}/reviews")
    suspend fun addReview(@Path("orderId") orderId: String, @Body body: OrderReviewBody): ApiResponse<Unit>

    @GET("api/v1/user/favorites")
    suspend fun favorites(@QueryMap params: Map<String, String>): ApiResponse<PageResult<Favorite>>

    /**
     * The favorite fields go in as a string map, and the response payload is also a string map.
     */
    @POST("api/v1/user/favorites")
    suspend fun addFavorite(@Body body: Map<String, String>): ApiResponse<Map<String, String>>

    /**
     * The lookup keys travel as query parameters, and the result decodes as FavoriteCheckResp.
     */
    @GET("api/v1/user/favorites/check")
    suspend fun checkFavorite(@QueryMap params: Map<String, String>): ApiResponse<FavoriteCheckResp>

    @POST("api/v1/user/favorites/{id}/delete")
    suspend fun removeFavorite(@Path("id") id: String): ApiResponse<Unit>

    /**
     * The map is serialized as a JSON object with numeric values, for example latitude and
     * longitude entries.
     */
    @POST("api/v1/user/location")
    suspend fun reportLocation(@Body body: Map<String, Double>): ApiResponse<Unit>
}
