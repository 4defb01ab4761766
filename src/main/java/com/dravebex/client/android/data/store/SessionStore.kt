/*
 * Persists the login session in one Preferences DataStore under three string keys: the access
 * token, the refresh token, and the user info as JSON encoded with ApiClient.json. The flows
 * re-emit whenever those preferences change. The suspend getters read a single snapshot with
 * first(), so they return the latest stored values.
 */
package com.dravebex.client.android.data.store

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dravebex.client.android.data.model.UserInfo
import com.dravebex.client.android.data.remote.ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** 一个进程一个 DataStore：每个 SessionStore 实例读写的都是它。 */
private val Context.sessionDataStore by preferencesDataStore(name = "lure_session")

/** 登录会话：令牌对与当前用户信息。 */
class SessionStore(context: Context) {
    private val ds = context.applicationContext.sessionDataStore

    val tokenFlow: Flow<String?> = ds.data.map { it[ACCESS_TOKEN] }

    val userInfoFlow: Flow<UserInfo?> = ds.data.map { decodeUser(it[USER_INFO]) }

    suspend fun setToken(accessToken: String, refreshToken: String) {
        ds.edit {
            it[ACCESS_TOKEN] = accessToken
            it[REFRESH_TOKEN] = refreshToken
        }
    }

    suspend fun getAccessToken(): String? = ds.data.first()[ACCESS_TOKEN]

    suspend fun getRefreshToken(): String? = ds.data.first()[REFRESH_TOKEN]

    suspend fun setUserInfo(info: UserInfo) {
        ds.edit { it[USER_INFO] = ApiClient.json.encodeToString(UserInfo.serializer(), info) }
    }

    suspend fun getUserInfo(): UserInfo? = userInfoFlow.first()

    /** 退出登录 / 会话过期：清空令牌与用户信息。 */
    suspend fun clear() {
        // Clears every key in the store together, so no partial session is left behind.
        ds.edit { it.clear() }
    }

    private fun decodeUser(raw: String?): UserInfo? =
        raw?.let { runCatching { ApiClient.json.decodeFromString(UserInfo.serializer(), it) }.getOrNull() }

    private companion object {
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val USER_INFO = stringPreferencesKey("user_info")
    }
}
