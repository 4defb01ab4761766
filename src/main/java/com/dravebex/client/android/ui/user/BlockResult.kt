package com.dravebex.client.android.ui.user

/** 拉黑结果 {@code {blocked: bool}} */
data class BlockResult(val blocked: Boolean? = null)
