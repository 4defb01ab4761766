/*
 * Builds the pointer-input handler for the letter index bar. It follows one pointer per gesture
 * and passes that pointer's vertical position to handleLetterAt, along with the letter sets,
 * padding, bar height, UI state, active letter, list state and coroutine scope. The outer loop
 * starts over after each gesture, so the handler keeps running as long as its pointer-input
 * coroutine does.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlinx.coroutines.CoroutineScope

/**
 * 字母索引条 — 直接用 pointerInput awaitPointerEventScope 处理手势：
 * - 按下/拖动：按当前纵坐标处理对应字母
 * - 松手或指针消失：回到等待下一次按下
 */
internal fun letterBarPointerInput(
    availableLetters: Set<String>,
    indexPadPx: Float,
    allLetters: List<String>,
    barHeightPx: MutableState<Float>,
    coroutineScope: CoroutineScope,
    ui: State<EquipmentUi>,
    activeLetter: MutableState<String?>,
    listState: LazyListState,
): suspend PointerInputScope.() -> Unit = {
    awaitPointerEventScope {
        while (true) {
            // With requireUnconsumed = false, a press starts tracking even if another handler
            // already consumed it.
            val down = awaitFirstDown(requireUnconsumed = false)
            down.consume()
            handleLetterAt(
                availableLetters,
                indexPadPx,
                allLetters,
                barHeightPx,
                coroutineScope,
                ui,
                activeLetter,
                listState,
                down.position.y,
            )
            // Only the first pointer's id is followed, so events from other fingers are ignored.
            val id = down.id
            while (true) {
                val ev = awaitPointerEvent()
                // If the tracked pointer is missing from an event, the gesture counts as finished.
                val ch = ev.changes.find { it.id == id } ?: break
                if (!ch.pressed) {
                    ch.consume()
                    break
                }
                // Consuming each move keeps parent gesture handlers from also acting on the drag.
                ch.consume()
                handleLetterAt(
                    availableLetters,
                    indexPadPx,
                    allLetters,
                    barHeightPx,
                    coroutineScope,
                    ui,
                    activeLetter,
                    listState,
                    ch.position.y,
                )
            }
        }
    }
}
