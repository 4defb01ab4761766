/*
 * Sets the Compose content once the Hilt base has injected sessionStore. Inside LureTheme it
 * creates a navigation controller and passes it, with the store, to AppNavHost. For the
 * composition's lifetime it also collects SessionExpiredBus events.
 */
package com.dravebex.client.android

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.rememberNavController
import com.dravebex.client.android.data.remote.SessionExpiredBus
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.navigation.AppNavHost
import com.dravebex.client.android.ui.theme.LureTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var sessionStore: SessionStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LureTheme {
                // rememberNavController keeps one controller across recompositions, so the
                // collector and AppNavHost drive the same controller.
                val navController = rememberNavController()
                // 登录失效 → 跳转登录页
                LaunchedEffect(Unit) { SessionExpiredBus.events.collect { navController.navigate("login") } }
                AppNavHost(navController, sessionStore)
            }
        }
    }
}
