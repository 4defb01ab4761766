package com.dravebex.client.android.ui.user

import kotlinx.serialization.Serializable

/** 拉黑结果 {@code {blocked: bool}} */
@Serializable
data class BlockResult(val blocked: Boolean? = null)
