/*
 * Holds the WeChat app identifiers; APP_ID is passed to the SDK when the client is created and
 * registered.
 */
package com.dravebex.client.android.data.remote.wechat

object WeChatConstants {
    const val APP_ID = "wx_app_id_placeholder"
    const val APP_SECRET = "wx_app_secret_placeholder"
}
