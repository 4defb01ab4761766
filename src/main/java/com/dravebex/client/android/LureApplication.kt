/*
 * After the inherited onCreate has injected the application, calls EnvManager.init,
 * WeChatManager.registerApp and MapKeyProvider.preload, in that order.
 */
package com.dravebex.client.android

import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.wechat.WeChatManager
import com.dravebex.client.android.utils.MapKeyProvider
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class LureApplication : Hilt_LureApplication() {
    override fun onCreate() {
        super.onCreate()
        EnvManager.init(this)
        WeChatManager.registerApp(this)
        MapKeyProvider.preload(this)
    }
}
