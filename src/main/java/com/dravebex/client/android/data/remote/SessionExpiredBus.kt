/*
 * Broadcasts a session-expired signal to collectors app-wide; with no replay, a signal sent while
 * none collect is lost.
 */
package com.dravebex.client.android.data.remote

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SessionExpiredBus {
    private val _events = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = _events.asSharedFlow()
    fun emit() { _events.tryEmit(Unit) }
}
