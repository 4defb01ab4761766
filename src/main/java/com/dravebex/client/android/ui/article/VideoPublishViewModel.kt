package com.dravebex.client.android.ui.article

// ── 默认值 ────────────────────────────────────────────────────────────────────
private const val DEFAULT_MAX_UPLOAD_BYTES = 200L * 1024 * 1024 // 200MB，兜底
/**
 * Both defaults equal the VideoPublishState field defaults; keep them in step.
 */
private const val DEFAULT_MAX_DURATION_SEC = 3600L // 60 分钟，兜底
private const val KEY_VIDEO_MAX_SIZE = "upload.video.max_size_mb"
private const val KEY_VIDEO_MAX_DURATION = "upload.video.max_duration_sec"
private const val KEY_COMPRESS_QUALITY = "upload.video.compress_quality"
