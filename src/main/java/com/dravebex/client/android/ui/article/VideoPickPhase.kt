/*
 * Processing steps of a picked video, ending in DONE or FAILED.
 */
package com.dravebex.client.android.ui.article

/**
 * 视频选完后的处理阶段。
 * IDLE：未选视频；DONE / FAILED：终态。
 */
enum class VideoPickPhase {
    IDLE,
    PREPARING,
    COMPRESSING,
    UPLOADING,
    DONE,
    FAILED
}
