package com.dravebex.client.android.data.remote

/**
 * Carries only a message; callers tell it apart by type. An IOException, since OkHttp passes only
 * those from an interceptor on to the caller.
 */
class TokenExpiredException(message: String) : java.io.IOException(message)
