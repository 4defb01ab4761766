/*
 * Compresses a video from a content Uri into an H.264/AAC MP4 in the app cache using Media3
 * Transformer, returning the new file or null when anything fails. compress builds the
 * transformer, asks computeScale for a uniform downscale factor, wraps the item with that scale
 * effect into a single-sequence composition, then suspends until the transformer's listener
 * reports completion or error. While it waits, an optional child coroutine polls export progress
 * every 200 ms and reports percent plus the output size so far, and one last report of 1.0 follows
 * the export. Everything runs on the main dispatcher, so building, starting, polling and
 * cancelling the transformer share one thread.
 */
package com.dravebex.client.android.ui.article

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

/** 客户端视频压缩工具（Media3 Transformer，异步回调） */
object VideoCompressUtil {

    /**
     * Default output height in pixels; sources at or below this height keep their size.
     */
    private const val TARGET_HEIGHT = 720

    /**
     * Returns the compressed file, or null after logging and deleting any partial output;
     * targetBitrate of 0 keeps the encoder's default bitrate.
     */
    suspend fun compress(
        context: Context,
        sourceUri: Uri,
        targetHeight: Int = TARGET_HEIGHT,
        targetBitrate: Int = 0,
        onProgress: (suspend (percent: Float, currentFileSize: Long) -> Unit)? = null,
    ): File? = withContext(Dispatchers.Main) {
        // The timestamp plus a random 0–9999 suffix makes two overlapping calls unlikely to write
        // the same cache file.
        val outputFile = File(
            context.cacheDir,
            "video_c_${System.currentTimeMillis()}_${(0..9999).random()}.mp4"
        )

        return@withContext try {
            val transformer = buildTransformer(context, targetBitrate)
            val scale = computeScale(context, sourceUri, targetHeight)
            val mediaItem = MediaItem.fromUri(sourceUri)
            // The first list holds audio processors (none here); the second holds video effects,
            // so only the picture is scaled.
            val effects = Effects(
                emptyList(),
                listOf(
                    ScaleAndRotateTransformation.Builder()
                        .setScale(scale, scale)
                        .build()
                )
            )
            val editedItem = EditedMediaItem.Builder(mediaItem)
                .setEffects(effects)
                .build()

            // 启动进度上报任务（独立协程）
            coroutineScope {
                // The poller is a child of coroutineScope, which does not return until all
                // children finish, so it must be cancelled once the export ends or the scope would
                // wait forever.
                val progressJob = onProgress?.let { cb ->
                    launch {
                        val holder = ProgressHolder()
                        while (isActive) {
                            @Suppress("DEPRECATION")
                            transformer.getProgress(holder)
                            // ProgressHolder reports 0–100, so 45 becomes 0.45; the clamp keeps
                            // the reported value between 0 and 1.
                            val pct = (holder.progress / 100f).coerceIn(0f, 1f)
                            // The output file may not exist yet early in the export, so its size
                            // is reported as 0 until it appears.
                            val fileSize = if (outputFile.exists()) outputFile.length() else 0L
                            cb(pct, fileSize)
                            delay(200)
                        }
                    }
                }

                // start() 包裹在 suspendCancellableCoroutine 中，客户端真正等待结果
                suspendCancellableCoroutine { cont ->
                    transformer.addListener(object : Transformer.Listener {
                        override fun onCompleted(composition: Composition, result: ExportResult) {
                            // A completed export that leaves no bytes counts as a failure, so
                            // callers never get an empty file.
                            if (outputFile.exists() && outputFile.length() > 0) {
                                cont.resume(outputFile)
                            } else {
                                cont.resumeWithException(IllegalStateException("压缩完成但文件为空"))
                            }
                        }

                        override fun onError(
                            composition: Composition,
                            result: ExportResult,
                            exception: ExportException
                        ) {
                            cont.resumeWithException(exception)
                        }
                    })
                    // Cancelling the waiting coroutine also stops the running export.
                    cont.invokeOnCancellation { transformer.cancel() }
                    // The listener and cancellation hook are set before start so no callback can
                    // arrive unhandled.
                    transformer.start(compositionOf(editedItem), outputFile.absolutePath)
                }.also { _ ->
                    // 取消进度 Job，上报最终 1.0
                    progressJob?.cancel()
                    // The final report uses the file's real length rather than the last polled
                    // size.
                    onProgress?.invoke(1f, outputFile.length())
                }
            }
        } catch (e: Exception) {
            Log.w("VideoCompressUtil", "视频压缩失败，回退原视频: ${e.message}")
            // Removes whatever the failed export wrote so the cache does not keep half-written
            // files.
            outputFile.delete()
            null
        }
    }

    private fun buildTransformer(context: Context, targetBitrate: Int): Transformer {
        val builder = Transformer.Builder(context)
            .setVideoMimeType(MimeTypes.VIDEO_H264)
            .setAudioMimeType(MimeTypes.AUDIO_AAC)
        // Only a positive bitrate replaces the default encoder factory.
        if (targetBitrate > 0) {
            builder.setEncoderFactory(
                DefaultEncoderFactory.Builder(context)
                    .setRequestedVideoEncoderSettings(
                        VideoEncoderSettings.Builder()
                            .setBitrate(targetBitrate)
                            .build()
                    )
                    .build()
            )
        }
        return builder.build()
    }

    @Suppress("DEPRECATION") // the list form keeps the tracks the item has; Builder(trackTypes) would fix them
    private fun compositionOf(item: EditedMediaItem): Composition =
        Composition.Builder(listOf(EditedMediaItemSequence.Builder(listOf(item)).build())).build()

    /**
     * Returns targetHeight divided by the source height, for example 720 / 1080 ≈ 0.667, but only
     * when the source is taller; a 480-pixel source, missing metadata (read as 0) or any exception
     * gives 1, meaning no scaling.
     */
    private fun computeScale(context: Context, sourceUri: Uri, targetHeight: Int): Float {
        return try {
            val retriever = MediaMetadataRetriever()
            val height = try {
                retriever.setDataSource(context, sourceUri)
                retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toIntOrNull() ?: 0
            } finally {
                // Released in finally so the retriever is freed even when setDataSource throws.
                retriever.release()
            }
            if (height > 0 && height > targetHeight) targetHeight.toFloat() / height else 1f
        } catch (_: Exception) {
            1f
        }
    }
}
