/*
 * Declares the Retrofit service for the shop backend, covering catalogue, manufacturer assets,
 * cart, orders, shipments, payment, addresses and comments. Every call is a suspend function whose
 * result arrives wrapped in ApiResponse. Paged lists come back as PageResult, with paging and
 * filter options passed as a free-form string map. State changes go through POST, including
 * updates and deletes addressed by an id path segment. pay sends its arguments as query
 * parameters, with platform defaulting to ANDROID. A top-level helper turns numeric order status
 * codes into display labels.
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
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path rather
 * than its host root.
 */
interface ShopApi {
    // ─────────────────────────────────────────────────────────────
    //  Shop · products / brands / categories / manufacturer-assets
    // ─────────────────────────────────────────────────────────────

    @GET("api/v1/products")
    suspend fun list(@QueryMap params: Map<String, String>): ApiResponse<PageResult<Product>>

    /**
     * Retrofit URL-encodes the id before putting it into the path, so an id containing reserved
     * characters such as a slash stays within one segment.
     */
    @GET("api/v1/products/{id}")
    suspend fun detail(@Path("id") id: String): ApiResponse<Product>

    @GET("api/v1/products/categories")
    suspend fun categories(): ApiResponse<List<Category>>

    /**
     * Unlike brands, which returns a plain list, this endpoint returns a page; the map supplies
     * its query parameters.
     */
    @GET("api/v1/brands/page")
    suspend fun brandPage(@QueryMap params: Map<String, String>): ApiResponse<PageResult<Brand>>

    @GET("api/v1/brands/recommended")
    suspend fun recommendedBrands(): ApiResponse<List<Brand>>

    /**
     * With the default empty map the request has no query string; each entry added becomes one
     * query parameter.
     */
    @GET("api/v1/brands")
    suspend fun brands(@QueryMap params: Map<String, String> = emptyMap()): ApiResponse<List<Brand>>

    @GET("api/v1/brands/{id}")
    suspend fun brandDetail(@Path("id") id: String): ApiResponse<Brand>

    @GET("api/v1/manufacturer-assets")
    suspend fun manufacturerAssets(@QueryMap params: Map<String, String>): ApiResponse<PageResult<ManufacturerAsset>>

    @GET("api/v1/manufacturer-assets/{id}")
    suspend fun manufacturerAssetDetail(@Path("id") id: String): ApiResponse<ManufacturerAsset>

    /**
     * Has the same paged comment shape as productComments, but is keyed by a manufacturer asset
     * id.
     */
    @GET("api/v1/manufacturer-assets/{id}/comments")
    suspend fun manufacturerAssetComments(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>
    ): ApiResponse<PageResult<CommentResponse>>

    /**
     * Sends no body, so only the asset id in the path identifies the target.
     */
    @POST("api/v1/manufacturer-assets/{id}/like")
    suspend fun toggleManufacturerAssetLike(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Posts a CommentBody to the same path that the GET above pages through.
     */
    @POST("api/v1/manufacturer-assets/{id}/comments")
    suspend fun addManufacturerAssetComment(
        @Path("id") id: String,
        @Body body: CommentBody
    ): ApiResponse<Unit>

    // ─────────────────────────────────────────────────────────────
    //  Cart
    // ─────────────────────────────────────────────────────────────

    @GET("api/v1/cart")
    suspend fun getCart(): ApiResponse<List<CartItem>>

    /**
     * updateCartItem reuses the same CartBody type and also names the cart line by id.
     */
    @POST("api/v1/cart")
    suspend fun addCartItem(@Body body: CartBody): ApiResponse<Unit>

    @POST("api/v1/cart/{id}/update")
    suspend fun updateCartItem(@Path("id") id: String, @Body body: CartBody): ApiResponse<Unit>

    /**
     * Removal is a POST to a /delete sub-path rather than an HTTP DELETE, like the order and
     * address deletes.
     */
    @POST("api/v1/cart/{id}/delete")
    suspend fun removeCartItem(@Path("id") id: String): ApiResponse<Unit>

    // ─────────────────────────────────────────────────────────────
    //  Orders
    // ─────────────────────────────────────────────────────────────

    @POST("api/v1/orders")
    suspend fun createOrder(@Body body: CreateOrderBody): ApiResponse<Map<String, String>>

    /**
     * The map carries the paging and filter query parameters for the order list.
     */
    @GET("api/v1/orders")
    suspend fun orders(@QueryMap params: Map<String, String>): ApiResponse<PageResult<Order>>

    @GET("api/v1/orders/{id}")
    suspend fun orderDetail(@Path("id") id: String): ApiResponse<Order>

    @POST("api/v1/orders/{id}/cancel")
    suspend fun cancelOrder(@Path("id") id: String): ApiResponse<Unit>

    @POST("api/v1/orders/{id}/delete")
    suspend fun deleteOrder(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Takes only the order id and sends no body, like cancel and delete; the result has no payload
     * beyond the ApiResponse wrapper.
     */
    @POST("api/v1/orders/{id}/confirm-receive")
    suspend fun confirmReceive(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Returns the order's shipments; shipmentLogistics expects a Shipment.id from this list as its
     * second path value.
     */
    @GET("api/v1/orders/{id}/shipments")
    suspend fun shipments(@Path("id") id: String): ApiResponse<List<Shipment>>

    /**
     * Both ids are needed: the order id scopes the request and shipmentId selects one of that
     * order's shipments.
     */
    @GET("api/v1/orders/{id}/logistics/{shipmentId}")
    suspend fun shipmentLogistics(
        @Path("id") id: String,
        @Path("shipmentId") shipmentId: String
    ): ApiResponse<LogisticsResult>

    /**
     * Posts a LogisticsIssueBody against the whole order, not against a single shipment.
     */
    @POST("api/v1/orders/{id}/logistics-issue")
    suspend fun reportLogisticsIssue(
        @Path("id") id: String,
        @Body body: LogisticsIssueBody
    ): ApiResponse<Unit>

    // ─────────────────────────────────────────────────────────────
    //  Payment
    // ─────────────────────────────────────────────────────────────

    @POST("api/v1/payments/create")
    suspend fun pay(
        @Query("orderId") orderId: String,
        @Query("payType") payType: Int,
        @Query("platform") platform: String = "ANDROID"
    ): ApiResponse<Map<String, String>>

    // ─────────────────────────────────────────────────────────────
    //  Addresses
    // ─────────────────────────────────────────────────────────────

    @GET("api/v1/user/addresses")
    suspend fun addresses(): ApiResponse<List<AddressLite>>

    /**
     * Create and update share AddressSaveRequest; update differs only by the id in the path.
     */
    @POST("api/v1/user/addresses")
    suspend fun addAddress(@Body body: AddressSaveRequest): ApiResponse<Unit>

    @POST("api/v1/user/addresses/{id}/update")
    suspend fun updateAddress(@Path("id") id: String, @Body body: AddressSaveRequest): ApiResponse<Unit>

    @POST("api/v1/user/addresses/{id}/delete")
    suspend fun deleteAddress(@Path("id") id: String): ApiResponse<Unit>

    /**
     * Sets the default address with a POST that has no body, naming the address by its id alone.
     */
    @POST("api/v1/user/addresses/{id}/default")
    suspend fun setDefaultAddress(@Path("id") id: String): ApiResponse<Unit>

    // ─────────────────────────────────────────────────────────────
    //  Comments
    // ─────────────────────────────────────────────────────────────

    @GET("api/v1/products/{id}/comments")
    suspend fun productComments(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>
    ): ApiResponse<PageResult<CommentResponse>>

    /**
     * Posts to the same path that productComments pages through, using the CommentBody type also
     * used for manufacturer assets.
     */
    @POST("api/v1/products/{id}/comments")
    suspend fun addProductComment(
        @Path("id") id: String,
        @Body body: CommentBody
    ): ApiResponse<Unit>
}

/**
 * Maps status codes 0 through 7 to fixed labels; null and any other code both fall to the else
 * label, so an unknown status still yields text instead of throwing.
 */
fun orderStatusText(status: Int?): String = when (status) {
    0 -> "待付款"
    1 -> "待发货"
    2 -> "待收货"
    3 -> "待评价"
    4 -> "已完成"
    5 -> "已取消"
    6 -> "退款中"
    7 -> "已退款"
    else -> "订单"
}
