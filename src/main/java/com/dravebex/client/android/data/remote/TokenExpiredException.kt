package com.dravebex.client.android.data.remote

/**
 * Carries only a message; callers tell it apart by type.
 */
class TokenExpiredException(message: String) : Exception(message)
