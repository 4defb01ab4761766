/*
 * Lets a Compose screen pick images or a video, and uploads one picked Uri as a multipart request
 * that returns the server's file path. upload runs on the IO dispatcher and first tries
 * compressImageIfNeeded. That step measures the image, decodes it downsampled by
 * computeSampleSize, rotates it by EXIF through correctOrientation and writes a JPEG into
 * cacheDir. When compression yields null, uriToFile copies the raw bytes into cacheDir instead.
 * Either temp file is deleted once the API call returns or throws.
 */
package com.dravebex.client.android.ui.fishing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.api.CommonApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream

/**
 * 图片选择上传工具。
 * 选择后把 Uri 复制到 cacheDir、走 CommonApi.upload，返回后端 filePath。
 */
object ImagePickerUtil {

    /** 返回一个 Compose 多选图片启动器，回调回传选中的 Uri 列表。 */
    @Composable
    fun rememberImagePicker(onPicked: (List<Uri>) -> Unit): ManagedActivityResultLauncher<String, List<Uri>> {
        // An empty result, as when the user cancels, is dropped, so onPicked only ever receives a
        // non-empty list.
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetMultipleContents(),
            onResult = { uris -> if (uris.isNotEmpty()) onPicked(uris) },
        )
    }

    /** 返回一个 Compose 选视频启动器（单选）。 */
    @Composable
    fun rememberVideoPicker(onPicked: (Uri) -> Unit): ManagedActivityResultLauncher<String, Uri?> {
        // A null result means nothing was picked, and onPicked is not called.
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.GetContent(),
            onResult = { uri -> if (uri != null) onPicked(uri) },
        )
    }

    /** 把 Uri 内容写到 cacheDir，返回 File。 */
    internal fun uriToFile(context: Context, uri: Uri): File {
        val mime = context.contentResolver.getType(uri)
        // The extension comes from the resolver's MIME type; an unknown or null type falls back to
        // jpg.
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) ?: "jpg"
        // A timestamp plus a random 0..9999 suffix keeps uploads made close together from writing
        // to the same cache file.
        val target = File(context.cacheDir, "upload_${System.currentTimeMillis()}_${(0..9999).random()}.$ext")
        // use closes both streams even if copyTo throws.
        context.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { out -> input.copyTo(out) }
        }
        return target
    }

    /**
     * 上传单个 Uri 到后端，返回 filePath（为空时返回 url）。失败抛异常。
     * 对图片类型会先按长边 1600px 降采样并以 JPEG 80% 压缩。
     */
    suspend fun upload(
        context: Context,
        commonApi: CommonApi,
        uri: Uri,
        folder: String = "fish-spot",
    ): String = withContext(Dispatchers.IO) {
        // compressImageIfNeeded returns null for a non-image, a GIF, an unreadable size or a
        // failed decode, and the original bytes are then sent through uriToFile.
        val file = compressImageIfNeeded(context, uri) ?: uriToFile(context, uri)
        // 统一以 image/jpeg 作为文件部分的类型
        val mime = "image/jpeg".toMediaTypeOrNull()
        // The form field is named file and carries the cache file's name, so compressed uploads
        // end in .jpg.
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(mime))
        val folderBody = folder.toRequestBody("text/plain".toMediaTypeOrNull())
        // finally deletes the temp file whether the call succeeds or throws, before the envelope
        // is examined.
        val envelope = try { commonApi.upload(part, folderBody) } finally { file.delete() }
        // dataOrThrow unwraps the envelope, so server failures surface as exceptions thrown from
        // upload.
        val result = dataOrThrow(envelope)
        // A blank filePath counts as missing and falls through to url; if both are absent, upload
        // throws IllegalStateException.
        result.filePath?.takeIf { it.isNotBlank() }
            ?: result.url
            ?: throw IllegalStateException("上传成功但未返回 url")
    }

    /**
     * 对图片类 Uri 按长边 1600px 降采样、矫正方向并以 JPEG 80% 压缩，返回压缩后的 File；
     * 非图片、GIF 或压缩失败时返回 null（调用方走原文件流程）。
     */
    internal fun compressImageIfNeeded(context: Context, uri: Uri): File? {
        val mime = context.contentResolver.getType(uri) ?: return null
        // GIF is checked before the image/ prefix because it would pass that test, and a JPEG
        // re-encode keeps only one frame.
        if (mime.equals("image/gif", true)) return null  // GIF 不压缩
        if (!mime.startsWith("image/")) return null
        return try {
            // 先测尺寸
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // inJustDecodeBounds reads only the width and height, without allocating pixel memory.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val w = bounds.outWidth
            val h = bounds.outHeight
            // Non-positive sizes mean the stream could not be parsed as an image.
            if (w <= 0 || h <= 0) return null

            // Example: a 4000x3000 photo gets sample 2 and decodes at 2000x1500.
            val sample = computeSampleSize(w, h, 1600)

            val opts = BitmapFactory.Options().apply { inSampleSize = sample }
            // The stream is reopened because the bounds pass already consumed the first one.
            val bmp = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
                ?: return null

            // 根据 EXIF 矫正方向
            val oriented = correctOrientation(context, uri, bmp)

            val out = File(
                context.cacheDir,
                "img_c_${System.currentTimeMillis()}_${(0..9999).random()}.jpg",
            )
            FileOutputStream(out).use { fos ->
                oriented.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            }
            // The source bitmap is recycled separately only when rotation produced a new bitmap.
            if (oriented !== bmp) bmp.recycle()
            oriented.recycle()
            out
        } catch (e: Exception) {
            // Errors are logged and turned into null, so upload goes on with the raw copy.
            Log.w("ImagePickerUtil", "图片压缩失败，回退原图: ${e.message}")
            null
        }
    }

    /** 计算 inSampleSize：取最大的 2 的幂，使长边除以其 2 倍后小于 maxDim。 */
    private fun computeSampleSize(width: Int, height: Int, maxDim: Int): Int {
        var sample = 1
        val maxSide = maxOf(width, height)
        // Doubling stops before the long side would drop below maxDim, so a large image decodes
        // with its long side in [maxDim, 2*maxDim). For example, 3200 gives sample 2 and 1600,
        // 1600 gives sample 1, and sides under maxDim stay at sample 1.
        while (maxSide / (sample * 2) >= maxDim) sample *= 2
        return sample
    }

    /**
     * Reads the EXIF orientation through a file descriptor and returns a rotated copy for 90, 180
     * or 270; mirrored or other orientations, a missing descriptor and any exception return the
     * input bitmap unchanged.
     */
    private fun correctOrientation(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
        return try {
            val pfd = context.contentResolver.openFileDescriptor(uri, "r")
            val fd = pfd?.fileDescriptor ?: return bitmap
            // use closes the descriptor once ExifInterface has read the tags.
            val exif = pfd.use { ExifInterface(fd) }
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val rotate = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            if (rotate != 0) {
                val m = Matrix().apply { postRotate(rotate.toFloat()) }
                // With filter set to true, the rotated pixels are smoothed; the caller must
                // recycle both the new bitmap and the source.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            } else {
                bitmap
            }
        } catch (_: Exception) { bitmap }
    }
}
