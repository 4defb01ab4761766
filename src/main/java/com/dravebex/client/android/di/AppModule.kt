/*
 * Provides app-wide singletons through Hilt, building them along one chain. The SessionStore and
 * Json feed TokenRefresher, and both then go into OkHttpHolder inside provideApiClient.
 * provideApiClient also registers a listener so that an environment switch rebuilds ApiClient.
 * Every API service is created from that ApiClient object, so the network setup happens before any
 * API instance exists.
 */
package com.dravebex.client.android.di

import android.content.Context
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.OkHttpHolder
import com.dravebex.client.android.data.remote.TokenRefresher
import com.dravebex.client.android.data.remote.api.AuthApi
import com.dravebex.client.android.data.remote.api.BlindBoxApi
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.FishingApi
import com.dravebex.client.android.data.remote.api.HydrologyApi
import com.dravebex.client.android.data.remote.api.MessageApi
import com.dravebex.client.android.data.remote.api.SecondhandApi
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.store.SessionStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/**
 * Hilt DI 模块，提供全局单例。
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Built from the application context, so the one SessionStore outlives any Activity and is
     * shared by TokenRefresher and OkHttpHolder.
     */
    @Provides
    @Singleton
    fun provideSessionStore(@ApplicationContext context: Context): SessionStore {
        return SessionStore(context)
    }

    /**
     * Hands out the same Json that ApiClient exposes, so TokenRefresher parses with ApiClient's
     * settings.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = com.dravebex.client.android.data.remote.ApiClient.json

    /**
     * Gets the singleton SessionStore and the shared Json from the two providers above.
     */
    @Provides
    @Singleton
    fun provideTokenRefresher(
        sessionStore: SessionStore,
        json: Json,
    ): TokenRefresher = TokenRefresher(sessionStore, json)

    /**
     * 先加载环境配置，再用当前环境初始化 OkHttp/ApiClient；
     * 之后注册 [EnvManager] 环境变更监听，环境切换时重建 ApiClient。
     */
    @Provides
    @Singleton
    fun provideApiClient(
        sessionStore: SessionStore,
        refresher: TokenRefresher,
    ): ApiClient {
        // Must run before the next line, which reads EnvManager.current.debug from the loaded
        // configuration.
        EnvManager.load()
        OkHttpHolder.init(sessionStore, refresher, EnvManager.current.debug)
        ApiClient.init()
        // 环境切换 → 重建 ApiClient
        EnvManager.onEnvChanged = { ApiClient.reinit() }
        // ApiClient is an object, so the injected value and the global ApiClient are the same
        // instance, and reinit() affects every holder.
        return ApiClient
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        sessionStore: SessionStore, refresher: TokenRefresher,
    ): OkHttpHolder {
        // Takes the debug flag from EnvManager.current as it stands when Hilt first builds this
        // binding.
        OkHttpHolder.init(sessionStore, refresher, EnvManager.current.debug)
        return OkHttpHolder
    }

    /**
     * Each API service is built once and kept as a singleton; it calls through the Retrofit
     * instance current at each call, so it follows an environment switch.
     */
    @Provides
    @Singleton
    fun provideAuthApi(apiClient: ApiClient): AuthApi =
        apiClient.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun provideUserApi(apiClient: ApiClient): UserApi =
        apiClient.create(UserApi::class.java)

    /**
     * RegionStore does not use this instance; it makes its own CommonApi from ApiClient.retrofit
     * on each call.
     */
    @Provides
    @Singleton
    fun provideCommonApi(apiClient: ApiClient): CommonApi =
        apiClient.create(CommonApi::class.java)

    @Provides
    @Singleton
    fun provideFishingApi(apiClient: ApiClient): FishingApi =
        apiClient.create(FishingApi::class.java)

    @Provides
    @Singleton
    fun provideCommunityApi(apiClient: ApiClient): CommunityApi =
        apiClient.create(CommunityApi::class.java)

    @Provides
    @Singleton
    fun provideHydrologyApi(apiClient: ApiClient): HydrologyApi =
        apiClient.create(HydrologyApi::class.java)

    @Provides
    @Singleton
    fun provideShopApi(apiClient: ApiClient): ShopApi =
        apiClient.create(ShopApi::class.java)

    @Provides
    @Singleton
    fun provideMessageApi(apiClient: ApiClient): MessageApi =
        apiClient.create(MessageApi::class.java)

    @Provides
    @Singleton
    fun provideSecondhandApi(apiClient: ApiClient): SecondhandApi =
        apiClient.create(SecondhandApi::class.java)

    @Provides
    @Singleton
    fun provideShopEntryApi(apiClient: ApiClient): ShopEntryApi =
        apiClient.create(ShopEntryApi::class.java)

    /**
     * Like every API provider here, it depends on ApiClient, so asking for any API first runs
     * provideApiClient and its environment setup.
     */
    @Provides
    @Singleton
    fun provideBlindBoxApi(apiClient: ApiClient): BlindBoxApi =
        apiClient.create(BlindBoxApi::class.java)
}
