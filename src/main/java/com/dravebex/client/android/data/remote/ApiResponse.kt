package com.dravebex.client.android.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

/** 服务端统一返回体：code == 200 为成功，data 为负载。 */
@Serializable
data class ApiResponse<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T? = null,
)

/**
 * 成功（code == 200）时返回 data，否则 null。ApiResponse<Unit> 成功而无 data 时返回 Unit，
 * 所以调用方可以把非 null 当作成功。
 */
inline fun <reified T> ApiResponse<T>.dataOrNull(): T? = if (code == 200) data ?: (Unit as? T) else null

/** 同 [dataOrNull]，普通调用形式：dataOrNull(api.xxx())。 */
@JvmName("dataOrNullOf")
inline fun <reified T> dataOrNull(response: ApiResponse<T>): T? = response.dataOrNull()

/** 成功时返回 data；失败（或成功但无 data）时抛出带服务端 message 的异常。 */
inline fun <reified T> ApiResponse<T>.dataOrThrow(): T =
    dataOrNull() ?: throw IllegalStateException(message?.takeIf { code != 200 } ?: "请求失败（$code）")

/** 同 [dataOrThrow]，普通调用形式：dataOrThrow(api.xxx())。 */
@JvmName("dataOrThrowOf")
inline fun <reified T> dataOrThrow(response: ApiResponse<T>): T = response.dataOrThrow()

/** 字符串列表 → JSON 数组字符串（如图片 URL 列表 → "[\"a.png\",\"b.png\"]"）。 */
fun List<String>.jsonArrayOf(): String = JsonArray(map { JsonPrimitive(it) }).toString()

/** 同 [jsonArrayOf]，普通调用形式：jsonArrayOf(list)。 */
@JvmName("jsonArrayOfList")
fun jsonArrayOf(items: List<String>): String = items.jsonArrayOf()
