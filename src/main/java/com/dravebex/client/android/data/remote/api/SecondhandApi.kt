/*
 * Declares the Retrofit endpoints for second-hand listings, their comments, orders placed on them
 * and the list of item condition options, along with two request bodies serialized with
 * kotlinx.serialization. Each method is a suspend call. Retrofit fills {id} or {parentId} from the
 * path argument and turns @QueryMap entries into query parameters, so the caller chooses the
 * paging and filter keys for the list calls. Every response is wrapped in ApiResponse, and paged
 * ones are also wrapped in PageResult. Orders follow one pattern: create an order, then act on it
 * by id through pay, ship, confirm, refund, confirm refund or cancel.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SecondhandApi {

    /**
     * The listing, my-listing and both order-list calls take an open-ended map, so an empty map
     * sends the bare path with no query string.
     */
    @GET("api/v1/second-hand")
    suspend fun list(@QueryMap params: Map<String, String>): ApiResponse<PageResult<SecondhandItem>>

    @GET("api/v1/second-hand/my")
    suspend fun myList(@QueryMap params: Map<String, String>): ApiResponse<PageResult<SecondhandItem>>

    @GET("api/v1/second-hand/orders/bought")
    suspend fun boughtOrders(@QueryMap params: Map<String, String>): ApiResponse<PageResult<SecondhandOrder>>

    @GET("api/v1/second-hand/orders/sold")
    suspend fun soldOrders(@QueryMap params: Map<String, String>): ApiResponse<PageResult<SecondhandOrder>>

    @GET("api/v1/second-hand/{id}")
    suspend fun detail(@Path("id") id: String): ApiResponse<SecondhandItem>

    @POST("api/v1/second-hand/{id}/like")
    suspend fun toggleLike(@Path("id") id: String): ApiResponse<Unit>

    @GET("api/v1/second-hand/{id}/comments")
    suspend fun comments(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>,
    ): ApiResponse<PageResult<SecondhandComment>>

    @POST("api/v1/second-hand/{id}/comments")
    suspend fun addComment(
        @Path("id") id: String,
        @Body body: CommentBody,
    ): ApiResponse<Unit>

    /**
     * Replies are fetched by a parent comment id under a path outside the second-hand prefix, and
     * omitting the paging arguments requests page 1 with 10 replies.
     */
    @GET("api/v1/comments/{parentId}/replies")
    suspend fun commentReplies(
        @Path("parentId") parentId: String,
        @Query("page_num") pageNum: Int = 1,
        @Query("page_size") pageSize: Int = 10,
    ): ApiResponse<PageResult<SecondhandComment>>

    /**
     * Publish and update send the same UpsertBody. Publish posts to the collection path and
     * returns a String payload, while update targets an existing item by id and returns no data.
     */
    @POST("api/v1/second-hand")
    suspend fun publish(@Body body: UpsertBody): ApiResponse<String>

    @POST("api/v1/second-hand/{id}/update")
    suspend fun update(@Path("id") id: String, @Body body: UpsertBody): ApiResponse<Unit>

    @POST("api/v1/second-hand/{id}/status")
    suspend fun updateStatus(@Path("id") id: String, @Body body: StatusBody): ApiResponse<Unit>

    @POST("api/v1/second-hand/{id}/delete")
    suspend fun delete(@Path("id") id: String): ApiResponse<Unit>

    @POST("api/v1/second-hand/orders")
    suspend fun createOrder(@Body body: SecondhandOrderBody): ApiResponse<SecondhandOrder>

    @GET("api/v1/second-hand/orders/{id}")
    suspend fun orderDetail(@Path("id") id: String): ApiResponse<SecondhandOrder>

    /**
     * Pay is the only order action that returns a string map instead of the updated order.
     */
    @POST("api/v1/second-hand/orders/{id}/pay")
    suspend fun payOrder(@Path("id") id: String): ApiResponse<Map<String, String>>

    /**
     * Ship, refund and cancel each need a body alongside the order id, while confirm and
     * confirmRefund send only the id.
     */
    @POST("api/v1/second-hand/orders/{id}/ship")
    suspend fun shipOrder(@Path("id") id: String, @Body body: ShipBody): ApiResponse<SecondhandOrder>

    @POST("api/v1/second-hand/orders/{id}/confirm")
    suspend fun confirmOrder(@Path("id") id: String): ApiResponse<SecondhandOrder>

    @POST("api/v1/second-hand/orders/{id}/refund")
    suspend fun applyRefund(@Path("id") id: String, @Body body: ReasonBody): ApiResponse<SecondhandOrder>

    @POST("api/v1/second-hand/orders/{id}/confirmRefund")
    suspend fun confirmRefund(@Path("id") id: String): ApiResponse<SecondhandOrder>

    @POST("api/v1/second-hand/orders/{id}/cancel")
    suspend fun cancelOrder(@Path("id") id: String, @Body body: ReasonBody): ApiResponse<SecondhandOrder>

    /**
     * The dictionary key secondhand_condition is fixed in the path, so this call takes no
     * arguments.
     */
    @GET("api/v1/dicts/items/secondhand_condition")
    suspend fun conditionOptions(): ApiResponse<List<SysDictItem>>

    /**
     * Property names are the snake_case JSON keys. images is a single string, not a list,
     * so several images must be packed into one value before sending.
     */
    @Serializable
    data class UpsertBody(
        val title: String,
        val description: String? = null,
        val images: String,
        val category_id: String,
        val brand_id: String? = null,
        val condition_level: Int,
        val price: Double,
        val original_price: Double? = null,
        val shipping_method: Int,
        val address: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val shipping_fee: Double? = null,
    )

    /**
     * SerialName sends itemStatus as item_status on the wire, unlike UpsertBody, whose property
     * names are already the JSON keys.
     */
    @Serializable
    data class StatusBody(
        @SerialName("item_status") val itemStatus: Int,
    )
}
