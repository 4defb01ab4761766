package com.dravebex.client.android.data.remote

/** 需要登录 */
class NeedLoginException(message: String) : java.io.IOException(message)
