package com.dravebex.client.android.ui.search

/** 10자 이상이면 앞 10자리만 자르고, 아니면 그대로(null이면 빈 문자열) 돌려준다. */
internal val String?.datePart: String
    get() = this?.takeIf { it.length >= 10 }?.substring(0, 10) ?: this.orEmpty()
