/*
 * Handles the start of a recording: stores the recorder and start time, marks recording active,
 * and launches a per-second counter job in the given scope.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

internal class RecordStartHandler(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val recorder: MutableState<android.media.MediaRecorder?>,
    private val recordStart: MutableState<Long>,
    private val recording: MutableState<Boolean>,
    private val recordSeconds: MutableState<Int>,
    private val recordTimer: MutableState<kotlinx.coroutines.Job?>,
) : (android.media.MediaRecorder, Long) -> Unit {
    override fun invoke(rec: android.media.MediaRecorder, startMs: Long) {
        setRecorder(recorder, rec); setRecordStart(recordStart, startMs); setRecording(recording, true)
        setRecordTimer(recordTimer, scope.launch {
            setRecordSeconds(recordSeconds, 0)
            // The flag is checked only before each delay, so a stop during the wait still adds one
            // more second.
            while (isRecording(recording)) { kotlinx.coroutines.delay(1000); setRecordSeconds(recordSeconds, 1 + recordSecondsOf(recordSeconds)) }
        })
    }
}
