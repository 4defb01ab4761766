/*
 * Immutable UI state for publishing a video: user input, configured limits, and the progress of
 * the pick, compress and upload pipeline. VideoPublishViewModel replaces it with a copy at each
 * step. The derived compressing flag and compressedSizeText read phase together with the byte
 * fields, where 0 means not yet known.
 */
package com.dravebex.client.android.ui.article

data class VideoPublishState(
    // 用户输入
    val description: String = "",
    val videoUrl: String = "",
    val coverUrl: String = "",
    val duration: Long = 0L,           // 秒
    val fileSize: Long = 0L,           // 字节
    // 状态
    val submitting: Boolean = false,
    val publishSucceeded: Boolean = false,
    // 视频时长上限（秒）
    val maxDurationSec: Long = 3600L,
    val errorMessage: String? = null,
    // ── 选中视频后的处理流（见 VideoPickPhase）──
    val phase: VideoPickPhase = VideoPickPhase.IDLE,
    val originalBytes: Long = 0L,      // 原始文件大小，0=未知
    val compressedBytes: Long = 0L,    // 转码后文件大小，0=尚无
    val compressProgress: Float = 0f,  // 压缩进度 0..1（仅 COMPRESSING 时有意义）
    val compressSucceeded: Boolean = false,
    val targetBytes: Long = 0L,        // 压缩目标大小（字节），0=未知
    val maxUploadBytes: Long = 200L * 1024 * 1024, // 上传大小上限（字节）
    val compressQuality: String = "medium",   // 压缩质量档位
    // 本地暂存路径
    val compressedPath: String = "",
    val coverPath: String = "",
    // 上传就绪
    val publishReady: Boolean = false,
    val estimatedUploadSec: Long = 0L  // 上传粗估（码率×时长/8）
) {
    /**
     * True in both PREPARING and COMPRESSING, so one busy state covers the time before the first
     * progress callback.
     */
    val compressing: Boolean get() = phase == VideoPickPhase.PREPARING || phase == VideoPickPhase.COMPRESSING

    /**
     * 展示用：转码后文件大小。有实测值用实测；压缩中用估算值（目标大小 × 进度，目标未知时按原大小一半）；
     * 否则显示占位文本。
     */
    fun compressedSizeText(): String {
        if (compressedBytes > 0) return LureFormat.bytes(compressedBytes)
        if (phase == VideoPickPhase.COMPRESSING) {
            // With targetBytes 0 and originalBytes 100 MB at progress 0.4, half of 100 MB is 50
            // MB, and 50 MB × 0.4 shows 20 MB.
            val limit = if (targetBytes > 0) targetBytes else originalBytes / 2
            return LureFormat.bytes((limit * compressProgress)
                .toLong())
        }
        // After a success with no measured size a dash is shown; otherwise the not-compressed
        // text.
        return if (compressSucceeded) "—" else "未压缩"
    }
}
