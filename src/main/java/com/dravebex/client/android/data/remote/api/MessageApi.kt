/*
 * Declares the Retrofit endpoints for conversations, direct messages and notifications as suspend
 * functions, so callers must run them inside a coroutine. Each call returns its payload wrapped in
 * ApiResponse, and the list endpoints wrap their items in PageResult, taking paging and filter
 * options as a free-form query map.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface MessageApi {

    @GET("api/v1/messages/conversations")
    suspend fun conversations(@QueryMap params: Map<String, String>): ApiResponse<PageResult<Conversation>>

    @GET("api/v1/messages/{id}")
    suspend fun conversationMessages(
        @Path("id") id: String,
        @QueryMap params: Map<String, String>,
    ): ApiResponse<PageResult<Message>>

    /**
     * Shares its path with conversationMessages, so only the HTTP method tells reading a
     * conversation apart from posting to it; the map is sent as the request body.
     */
    @POST("api/v1/messages/{id}")
    suspend fun sendMessage(
        @Path("id") id: String,
        @Body body: Map<String, String>,
    ): ApiResponse<Message>

    @POST("api/v1/messages/start-conversation")
    suspend fun startConversation(@Body body: Map<String, String>): ApiResponse<StartConversationResult>

    @GET("api/v1/messages/notifications")
    suspend fun notifications(@QueryMap params: Map<String, String>): ApiResponse<PageResult<Notification>>

    /**
     * The unread count comes back as a string-keyed map of integers, not a typed model.
     */
    @GET("api/v1/messages/notifications/unread-count")
    suspend fun notificationUnreadCount(): ApiResponse<Map<String, Int>>

    @POST("api/v1/messages/notifications/{id}/read")
    suspend fun markNotificationRead(@Path("id") id: String): ApiResponse<Unit>

    @POST("api/v1/messages/notifications/read-all")
    suspend fun markAllNotificationsRead(): ApiResponse<Unit>

    @GET("api/v1/messages/unread-count")
    suspend fun unreadCount(): ApiResponse<Map<String, Int>>
}
