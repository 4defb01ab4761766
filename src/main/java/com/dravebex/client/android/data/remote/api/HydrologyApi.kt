/*
 * Declares Retrofit suspend calls for hydrology data: a province list, a paged station search, one
 * station by id, and that station's trend. Each result arrives wrapped in ApiResponse.
 */
package com.dravebex.client.android.data.remote.api

import com.dravebex.client.android.data.remote.ApiResponse
import com.dravebex.client.android.data.remote.PageResult
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

// ==================== 水情监测 ====================
@JvmSuppressWildcards
interface HydrologyApi {
    @GET("api/v1/hydrology/provinces")
    suspend fun provinces(): ApiResponse<List<HydrologyProvince>>

    /**
     * Each map entry becomes a query parameter. The interface's wildcard suppression keeps this
     * Map type usable by Retrofit.
     */
    @GET("api/v1/hydrology/stations")
    suspend fun stations(
        @QueryMap params: Map<String, Any?>
    ): ApiResponse<PageResult<HydrologyStation>>

    @GET("api/v1/hydrology/stations/{id}")
    suspend fun stationDetail(@Path("id") id: String): ApiResponse<HydrologyStation>

    /**
     * Omitting days sends days=7.
     */
    @GET("api/v1/hydrology/stations/{id}/trend")
    suspend fun stationTrend(
        @Path("id") id: String,
        @Query("days") days: Int = 7
    ): ApiResponse<List<HydrologyTrendPoint>>
}
