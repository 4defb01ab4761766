package com.dravebex.client.android.ui.common

import androidx.navigation.NavHostController
import com.dravebex.client.android.data.store.SessionStore
import kotlinx.coroutines.runBlocking

/**
 * Returns true if user is logged in; otherwise navigates to login and returns false.
 */
fun NavHostController.requireLogin(): Boolean {
    val appContext = context.applicationContext
    val store = SessionStore(appContext)
    // Blocks the calling thread until the stored token is read, so the result is known before
    // returning.
    val loggedIn = runBlocking {
        val token = store.getAccessToken()
        // A blank token counts as logged out.
        !token.isNullOrBlank()
    }
    if (!loggedIn) {
        navigate("login")
        return false
    }
    return true
}

/** 同 [NavHostController.requireLogin]，供以 requireLogin(navController) 形式调用的页面使用。 */
@JvmName("requireLoginOf")
fun requireLogin(navController: NavHostController): Boolean = navController.requireLogin()
