/*
 * Follows one pointer at a time on the letter index bar. The first press and each later move of
 * that same pointer pass its y position to handleLetterAt. Every such call also receives all the
 * bar, group, layout and scroll state given here. Tracking stops when that pointer lifts or no
 * longer appears in an event.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import com.dravebex.client.android.util.BrandGrouper

import kotlinx.coroutines.CoroutineScope

// Follows a press on the letter index bar and jumps to the letter under the pointer until it is released.
internal suspend fun PointerInputScope.listBrandSheetPointer(
    availableLetters: Set<String>,
    indexPadPx: Float,
    allLetters: List<String>,
    barHeightPx: MutableState<Float>,
    groups: List<BrandGrouper.GroupSection>,
    showNoLimit: Boolean,
    groupYPositions: List<Int>,
    coroutineScope: CoroutineScope,
    activeLetter: MutableState<String?>,
    scrollState: ScrollState,
) {
    awaitPointerEventScope {
        // The outer loop runs as long as the pointer-input coroutine does, and each pass covers
        // one gesture from press to release.
        while (true) {
            // requireUnconsumed = false lets a press that another handler already consumed still
            // start tracking here.
            val down = awaitFirstDown(requireUnconsumed = false)
            // Consuming marks the press as handled, so pointer handlers that check for consumption
            // leave it alone.
            down.consume()
            handleLetterAt(availableLetters, indexPadPx, allLetters, barHeightPx, groups, showNoLimit, groupYPositions, coroutineScope, activeLetter, scrollState, down.position.y)

            while (true) {
                val event = awaitPointerEvent()
                // Only the pointer that made the first press is followed. If an event lacks its
                // id, tracking stops and the code waits for a new press.
                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                if (change.pressed) {
                    change.consume()
                    handleLetterAt(availableLetters, indexPadPx, allLetters, barHeightPx, groups, showNoLimit, groupYPositions, coroutineScope, activeLetter, scrollState, change.position.y)
                } else {
                    // The release is also consumed, and then control goes back to waiting for the
                    // next press.
                    change.consume()
                    break
                }
            }
        }
    }
}
