package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 文件上传结果：filePath 优先，否则 url。 */
@Serializable
data class FileUploadResult(
    val url: String? = null,
    @SerialName("file_path") val filePath: String? = null,
)
