/*
 * Declares Retrofit suspend endpoints for blind boxes, each returning its body wrapped in
 * ApiResponse: listing, detail, buying, paged order history and cancellation.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BlindBoxApi {
    @GET("api/v1/blind-boxes/list")
    suspend fun list(@Query("keyword") keyword: String? = null): ApiResponse<List<BlindBox>>

    @GET("api/v1/blind-boxes/{id}")
    suspend fun detail(@Path("id") id: String): ApiResponse<BlindBox>

    /**
     * Buying returns WxPayParams rather than an order; platform is sent as a query parameter and
     * defaults to ANDROID.
     */
    @POST("api/v1/blind-boxes/{id}/buy")
    suspend fun buy(
        @Path("id") id: String,
        @Query("quantity") quantity: Int,
        @Query("platform") platform: String = "ANDROID",
    ): ApiResponse<WxPayParams>

    /**
     * Retrofit omits a null query parameter, so passing null for either status filter leaves that
     * filter out of the request.
     */
    @GET("api/v1/blind-boxes/my-orders")
    suspend fun myOrders(
        @Query("page_num") pageNum: Int,
        @Query("page_size") pageSize: Int,
        @Query("payment_status") paymentStatus: Int?,
        @Query("open_status") openStatus: Int?,
    ): ApiResponse<PageResult<BlindBoxOrder>>

    @POST("api/v1/blind-boxes/orders/{orderId}/cancel")
    suspend fun cancel(@Path("orderId") orderId: String): ApiResponse<Unit>
}
