package com.dravebex.client.android.ui.login

/**
 * 协议文档数据类
 */
data class AgreementDoc(
    val title: String,
    val content: String
)
