/*
 * Turns a picked video into uploaded files, then publishes them. A pick checks duration against a
 * limit, compresses to 720p at a configured bitrate and falls back to the original file when
 * compression yields nothing. It then grabs a cover frame and uploads both in a background
 * Deferred, with all progress going into one StateFlow. publish awaits that Deferred, so it can be
 * tapped mid-upload, and then submits the URLs with the stored duration and size. Limits and
 * quality load once in init; a pick made before they arrive uses the state's defaults.
 */
package com.dravebex.client.android.ui.article

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.VideoPublishBody
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// ── 默认值 ────────────────────────────────────────────────────────────────────
private const val DEFAULT_MAX_UPLOAD_BYTES = 200L * 1024 * 1024 // 200MB，兜底
private const val DEFAULT_MAX_DURATION_SEC = 3600L // 60 分钟，兜底
/**
 * System parameter keys read in init; the size value is treated as megabytes and converted to
 * bytes there.
 */
private const val KEY_VIDEO_MAX_SIZE = "upload.video.max_size_mb"
private const val KEY_VIDEO_MAX_DURATION = "upload.video.max_duration_sec"
private const val KEY_COMPRESS_QUALITY = "upload.video.compress_quality"

/** 视频发布 VM：压缩质量（码率）与时长/大小上限走后台可配。 */
@HiltViewModel
class VideoPublishViewModel @Inject constructor(
    private val communityApi: CommunityApi,
    private val commonApi: CommonApi,
) : ViewModel() {

    /**
     * TARGET_HEIGHT is the output height passed to the compressor; COVER_MAX_EDGE caps the longer
     * side of the cover in pixels.
     */
    companion object {
        private const val TARGET_HEIGHT = 720          // 压缩输出高度
        private const val COVER_MAX_EDGE = 480
    }

    /** 按异常 message 关键字归类成用户可读的提示。 */
    private fun friendlyError(e: Throwable): String {
        val raw = e.message.orEmpty()
        // Matching ignores case and the first hit wins, so a message with both a timeout word and
        // a permission word gets the timeout text; an empty message passes the 40-character cutoff
        // and comes back empty.
        return when {
            raw.contains("multiple authentication", true) ->
                "视频上传被拒绝，请重试或换一个小一点的视频"
            raw.contains("Timed out", true) || raw.contains("timeout", true) ->
                "网络超时，请重试"
            raw.contains("Safety", true) || raw.contains("Permission", true) ->
                "没有读取该视频的权限"
            else -> raw.takeIf { it.length <= 40 } ?: "请重试"
        }
    }

    /**
     * Every update assigns a new copy, so collectors always see whole snapshots.
     */
    private val _state = MutableStateFlow(VideoPublishState())
    val state: StateFlow<VideoPublishState> = _state

    /**
     * Bits per second for the compressor and the upload estimate; anything other than low or high
     * gets the medium rate.
     */
    private fun targetBitrateOf(quality: String): Int = when (quality) {
        "low" -> 1_000_000
        "high" -> 3_000_000
        else -> 2_000_000
    }

    init {
        // Runs asynchronously; until it finishes, a pick reads the defaults already in
        // VideoPublishState.
        viewModelScope.launch {
            val maxDurationSec = paramLong(KEY_VIDEO_MAX_DURATION, DEFAULT_MAX_DURATION_SEC)
            val maxSizeMb = paramLong(KEY_VIDEO_MAX_SIZE, 0L)
            // Trimmed and lowercased, so " HIGH " becomes high; a failed request, null or any
            // other word falls back to medium.
            val quality = runCatching {
                commonApi.getSysParam(KEY_COMPRESS_QUALITY).dataOrNull()?.param_value
            }.getOrNull()
                ?.trim()?.lowercase()
                ?.takeIf { it == "low" || it == "medium" || it == "high" }
                ?: "medium"
            // A size parameter of 500 gives 500 × 1024 × 1024 = 524,288,000 bytes; the 0 default
            // passed to paramLong selects the 200 MB fallback.
            val maxUploadBytes = if (maxSizeMb > 0L) maxSizeMb * 1024 * 1024 else DEFAULT_MAX_UPLOAD_BYTES
            _state.value = _state.value.copy(
                maxDurationSec = maxDurationSec,
                compressQuality = quality,
                maxUploadBytes = maxUploadBytes,
            )
        }
    }

    fun updateField(update: (VideoPublishState) -> VideoPublishState) {
        _state.value = update(_state.value)
    }

    fun consumeError() {
        if (_state.value.errorMessage != null) {
            _state.value = _state.value.copy(errorMessage = null)
        }
    }

    /**
     * 选视频后：校验时长 → 压缩 → 抽封面 → 后台上传视频与封面。
     * 失败时不改动已填的 description。
     */
    fun onVideoPicked(context: Context, uri: Uri) {
        // Only one pipeline runs at a time: a new pick cancels the previous coroutine first.
        pickJob?.cancel()
        pickJob = viewModelScope.launch {
            // 换了新视频：取消上一轮在途上传，避免旧产物覆盖新选的文件
            uploadDeferred?.cancel()
            // The upload was started with viewModelScope.async, not as a child of pickJob, so it
            // must be cancelled separately; clearing the field makes publish refuse until a new
            // upload exists.
            uploadDeferred = null
            // Resets per-video outputs but keeps description and the configured limits;
            // originalBytes is only updated at the upload step.
            _state.value = _state.value.copy(
                videoUrl = "", coverUrl = "", publishSucceeded = false, phase = VideoPickPhase.PREPARING,
                errorMessage = null, compressProgress = 0f, compressedBytes = 0L, compressSucceeded = false,
                compressedPath = "", coverPath = "", publishReady = false,
            )
            try {
                val max = _state.value.maxDurationSec
                // An unreadable duration returns 0 and passes the check; a 3600.9 s video reads as
                // 3600 and passes a 3600 limit, since milliseconds are truncated.
                val duration = withContext(Dispatchers.IO) { readDurationSec(context, uri) }
                if (duration > max) {
                    // Going back to IDLE rather than FAILED lets the user simply pick again.
                    _state.value = _state.value.copy(
                        phase = VideoPickPhase.IDLE,
                        errorMessage = "视频时长不能超过 ${max} 秒",
                    )
                    return@launch
                }

                val originalSize = withContext(Dispatchers.IO) { readSizeBytes(context, uri) }

                val quality = _state.value.compressQuality
                val bitrate = targetBitrateOf(quality)
                // 压缩到 720p
                val compressed = VideoCompressUtil.compress(
                    context, uri, TARGET_HEIGHT,
                    bitrate,
                ) { progress, bytes ->
                    _state.value = _state.value.copy(
                        phase = VideoPickPhase.COMPRESSING,
                        compressedBytes = bytes,
                        compressProgress = progress,
                    )
                }
                // Compression counts only if a non-empty file exists; otherwise the original is
                // copied out of the URI and used instead.
                val videoFile = if (compressed != null && compressed.exists() && compressed.length() > 0L) {
                    _state.value = _state.value.copy(compressedBytes = compressed.length(), compressSucceeded = true)
                    compressed
                } else {
                    // 压缩失败
                    val original = withContext(Dispatchers.IO) { ImagePickerUtil.uriToFile(context, uri) }
                    // 原视频超过上传上限时无法兜底
                    if (original.length() > _state.value.maxUploadBytes) {
                        // With no compressed file, an original above the upload limit ends in
                        // FAILED because nothing smaller is available.
                        _state.value = _state.value.copy(
                            phase = VideoPickPhase.FAILED,
                            errorMessage = "压缩失败，原视频 ${LureFormat.bytes(original.length())} 已超过上传上限 " +
                                "${LureFormat.bytes(_state.value.maxUploadBytes)}，请换个视频",
                        )
                        return@launch
                    }
                    // Only a notice: the phase stays as it is and processing continues with the
                    // original.
                    _state.value = _state.value.copy(errorMessage = "压缩失败，已用原视频上传")
                    original
                }
                // 封面
                val coverFile = withContext(Dispatchers.IO) { extractCoverFrame(context, videoFile) }
                // Duration and size are re-read from the file actually uploaded, so they describe
                // the compressed output when there is one; a failed metadata read still returns
                // the file length with duration 0.
                val (durSec, sizeBytes) = withContext(Dispatchers.IO) { readMeta(videoFile) }
                // 开始上传：填上时长/大小，并按码率×时长/8 做粗估。
                val estimatedUploadSec =
                    bitrate.toLong() * maxOf(durSec, 1L) / 8L
                // The estimate is bitrate × max(duration, 1) / 8, e.g. 2,000,000 × 30 / 8 =
                // 7,500,000 for a 30-second medium-quality video.
                _state.value = _state.value.copy(
                    duration = durSec, fileSize = sizeBytes, phase = VideoPickPhase.UPLOADING,
                    originalBytes = originalSize,
                    compressedPath = videoFile.absolutePath,
                    coverPath = coverFile?.absolutePath ?: "",
                    estimatedUploadSec = estimatedUploadSec,
                )
                // Checked again because the compressed output itself may still exceed the limit.
                if (sizeBytes > _state.value.maxUploadBytes) {
                    _state.value = _state.value.copy(
                        phase = VideoPickPhase.FAILED,
                        errorMessage = "视频 ${LureFormat.bytes(sizeBytes)} 超过上传上限 " +
                            "${LureFormat.bytes(_state.value.maxUploadBytes)}，请换个视频",
                        publishReady = false,
                    )
                    return@launch
                }

                // 后台上传，但「发布」按钮至此即可用——不等上传跑完。
                val deferred = viewModelScope.async(Dispatchers.IO) {
                    // Video and cover upload in sequence in one block, so a cover failure fails
                    // the whole Deferred; no cover gives an empty URL.
                    val vUrl = uploadFile(context, videoFile, "video")
                    val cUrl = coverFile?.let { uploadFile(context, it, "video-cover") }.orEmpty()
                    vUrl to cUrl
                }
                // Set before publishReady turns true, so an enabled publish button has a Deferred
                // to await.
                uploadDeferred = deferred
                _state.value = _state.value.copy(publishReady = true)
                // runCatching also catches cancellation, which is rethrown so a replaced pick
                // stops quietly instead of reporting an upload failure.
                val result = runCatching { deferred.await() }
                result.onSuccess { (vUrl, cUrl) ->
                    _state.value = _state.value.copy(videoUrl = vUrl, coverUrl = cUrl, phase = VideoPickPhase.DONE)
                }.onFailure { e ->
                    if (e is CancellationException) throw e
                    Log.e("VideoPublishVM", "upload video failed", e)
                    _state.value = _state.value.copy(
                        phase = VideoPickPhase.FAILED,
                        errorMessage = "上传失败：${friendlyError(e)}",
                        publishReady = false,
                    )
                }
            } catch (e: Exception) {
                // Cancellation from a newer pick is rethrown rather than shown; any other error
                // marks the pipeline FAILED and clears the local path.
                if (e is CancellationException) throw e
                Log.e("VideoPublishVM", "process video failed", e)
                _state.value = _state.value.copy(
                    phase = VideoPickPhase.FAILED,
                    errorMessage = "视频处理失败：${friendlyError(e)}",
                    compressedPath = "",
                    publishReady = false,
                )
            }
        }
    }

    /**
     * Returns whole seconds from container metadata; the retriever is released even when reading
     * throws, and any exception yields 0.
     */
    private fun readDurationSec(context: Context, uri: Uri): Long = try {
        val mmr = MediaMetadataRetriever()
        val ms = try {
            mmr.setDataSource(context, uri)
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
        } finally {
            mmr.release()
        }
        ms / 1000
    } catch (_: Exception) {
        0L
    }

    private fun readSizeBytes(context: Context, uri: Uri): Long = try {
        // A null descriptor or an exception yields 0.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: 0L
    } catch (_: Exception) {
        0L
    }

    /**
     * Same as readDurationSec but for a local path, paired with the file length.
     */
    private fun readMeta(file: File): Pair<Long, Long> = try {
        val mmr = MediaMetadataRetriever()
        val ms = try {
            mmr.setDataSource(file.absolutePath)
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L
        } finally {
            mmr.release()
        }
        (ms / 1000) to file.length()
    } catch (_: Exception) {
        0L to file.length()
    }

    /** 最近一次视频的上传任务（视频+封面）：允许在上传期间就点「发布」，发布时再 await 它。 */
    private var uploadDeferred: Deferred<Pair<String, String>>? = null

    private var pickJob: Job? = null

    /**
     * 发布。视频可能还在后台上传：先等上传任务完成拿到链接，再提交发布。
     */
    fun publish(auditStatus: Int = 1, onError: (String) -> Unit = {}, onDone: () -> Unit = {}) {
        val pending = uploadDeferred
        if (_state.value.submitting) return
        // No Deferred means no upload has started yet, or a previous publish already consumed it.
        if (pending == null) {
            onError("视频还在处理中，请稍候")
            return
        }
        _state.value = _state.value.copy(submitting = true)
        viewModelScope.launch {
            try {
                // 等在途上传完成；上传失败会抛异常走 onError。
                val (videoUrl, coverUrl) = pending.await()
                val s = _state.value
                val body = VideoPublishBody(
                    description = s.description.ifBlank { null },
                    video_url = videoUrl,
                    cover_url = coverUrl,
                    duration = s.duration,
                    file_size = s.fileSize,
                    audit_status = auditStatus,
                )
                // Any code other than 200 throws through check, so its message reaches onError
                // like a network error.
                check(communityApi.publishVideo(body).code == 200) { "发布失败" }
                // Cleared so a second tap reports that processing is ongoing instead of publishing
                // the same URLs again.
                uploadDeferred = null
                _state.value = _state.value.copy(submitting = false, publishSucceeded = true, publishReady = false)
                onDone()
            } catch (e: Exception) {
                Log.e("VideoPublishVM", "publish failed", e)
                // The Deferred stays in place, so tapping again re-awaits it; a failed upload
                // simply throws the same error again.
                _state.value = _state.value.copy(submitting = false)
                onError(e.message ?: "发布失败")
            }
        }
    }

    /** Multipart 上传文件到 folder。优先返回 filePath，否则返回 url。 */
    private suspend fun uploadFile(context: Context, file: File, folder: String): String =
        withContext(Dispatchers.IO) {
            val mime = guessMime(file)
            val body = file.asRequestBody(mime.toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", file.name, body)
            val folderBody = folder.toRequestBody("text/plain".toMediaTypeOrNull())
            // The folder is sent as a plain-text part beside the part named file; a non-blank
            // filePath wins over url, and having neither throws.
            val result = commonApi.upload(part, folderBody).dataOrThrow()
            result.filePath?.takeIf { it.isNotBlank() }
                ?: result.url
                ?: throw IllegalStateException("上传成功但未返回 url")
        }

    /**
     * The extension is lowercased, so MP4 matches; unknown extensions go as
     * application/octet-stream.
     */
    private fun guessMime(file: File): String = when (file.extension.lowercase()) {
        "mp4", "m4v" -> "video/mp4"
        "mov" -> "video/quicktime"
        "webm" -> "video/webm"
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        "mp3" -> "audio/mpeg"
        "aac", "m4a" -> "audio/aac"
        "wav" -> "audio/wav"
        else -> "application/octet-stream"
    }

    /** 从视频抽一帧当封面；依次试 0s→1s→2s，任一成功即返回。全失败返回 null。 */
    private fun extractCoverFrame(context: Context, videoFile: File): File? {
        // 试探时间点（微秒）：头 / 1s / 2s
        val attempts = longArrayOf(0L, 1_000_000L, 2_000_000L)
        // Tries 0, 1 s and 2 s in microseconds, stopping at the first written file.
        for (timeUs in attempts) {
            // Millisecond time plus a random number up to 9999 keeps cover names in the cache
            // directory apart between picks.
            val out = tryExtractFrame(context, videoFile, timeUs, "cover_${System.currentTimeMillis()}_${(0..9999).random()}")
            if (out != null) return out
        }
        return null
    }

    private fun tryExtractFrame(context: Context, videoFile: File, timeUs: Long, base: String): File? = try {
        val mmr = MediaMetadataRetriever()
        val frame = try {
            mmr.setDataSource(videoFile.absolutePath)
            // OPTION_CLOSEST_SYNC returns the sync frame nearest the requested time, not
            // necessarily that exact frame.
            mmr.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            mmr.release()
        }
        if (frame != null) {
            val scaled = run {
                val maxEdge = maxOf(frame.width, frame.height)
                if (maxEdge <= COVER_MAX_EDGE) frame
                else {
                    // A 1280 × 720 frame gives s = 0.375 and a 480 × 270 cover; the floor of 1
                    // keeps very thin frames from getting a zero dimension.
                    val s = COVER_MAX_EDGE.toFloat() / maxEdge
                    Bitmap.createScaledBitmap(
                        frame,
                        (frame.width * s).toInt().coerceAtLeast(1),
                        (frame.height * s).toInt().coerceAtLeast(1),
                        true,
                    )
                }
            }
            // Recycles the source only when a new bitmap was made; unscaled, scaled is the same
            // object and is still needed for compression.
            if (scaled !== frame) frame.recycle()
            val outFile = File(context.cacheDir, "$base.jpg")
            FileOutputStream(outFile).use { stream ->
                scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            }
            scaled.recycle()
            // 也校验一下输出文件真的有数据（防 0 字节蒙混）
            if (outFile.length() > 0L) outFile else null
        } else null
    } catch (e: Exception) {
        // Any failure at this timestamp returns null so the caller tries the next one.
        Log.w("VideoPublishVM", "extract cover failed: ${e.message}")
        null
    }

    private suspend fun paramLong(key: String, default: Long): Long {
        val raw = runCatching { commonApi.getSysParam(key).dataOrNull()?.param_value }
            .getOrNull()?.toLongOrNull()
        // A failed request, a missing or non-numeric value, or a value of zero or below all fall
        // back to default.
        return if (raw != null && raw > 0) raw else default
    }
}
