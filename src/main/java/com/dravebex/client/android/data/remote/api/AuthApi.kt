/*
 * Declares Retrofit suspend endpoints for the sign-in flow, from captcha and SMS code through the
 * several login kinds and registration to token refresh and logout. Each call wraps its payload in
 * ApiResponse. Most POST bodies are plain string maps, so their key names are not checked at
 * compile time.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.model.LoginResult
import com.dravebex.client.android.data.remote.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    @GET("api/v1/captcha/get")
    suspend fun getCaptcha(): ApiResponse<CaptchaData>

    /**
     * The map's keys and values are sent as a JSON body, so the caller must use the key names the
     * server expects.
     */
    @POST("api/v1/captcha/check")
    suspend fun checkCaptcha(@Body body: Map<String, String>): ApiResponse<CaptchaCheckResult>

    @POST("api/v1/auth/sms/send-code")
    suspend fun sendSmsCode(@Body body: Map<String, String>): ApiResponse<Unit>

    @POST("api/v1/auth/sms/login")
    suspend fun smsLogin(@Body body: Map<String, String>): ApiResponse<LoginResult>

    @POST("api/v1/auth/password-login")
    suspend fun passwordLogin(@Body body: Map<String, String>): ApiResponse<LoginResult>

    @POST("api/v1/auth/register")
    suspend fun register(@Body body: Map<String, String>): ApiResponse<LoginResult>

    @POST("api/v1/auth/wx-login")
    suspend fun wxLogin(@Body body: Map<String, String>): ApiResponse<LoginResult>

    @POST("api/v1/auth/ali-login")
    suspend fun aliLogin(@Body body: Map<String, String>): ApiResponse<LoginResult>

    @POST("api/v1/auth/one-click-login")
    suspend fun oneClickLogin(@Body body: Map<String, String>): ApiResponse<LoginResult>

    /**
     * Both arguments travel as query parameters, as in api/v1/auth/check?type=...&value=....
     */
    @GET("api/v1/auth/check")
    suspend fun checkAvailability(
        @Query("type") type: String,
        @Query("value") value: String,
    ): ApiResponse<AvailabilityResult>

    /**
     * Yields the same LoginResult type as the login and register calls.
     */
    @POST("api/v1/auth/refresh-token")
    suspend fun refreshToken(@Body body: Map<String, String>): ApiResponse<LoginResult>

    @POST("api/v1/auth/logout")
    suspend fun logout(): ApiResponse<Unit>
}
