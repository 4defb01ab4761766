package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/** 字典项 */
@Serializable
data class SysDictItem(
    val item_label: String = "",
    val item_value: String = ""
)
