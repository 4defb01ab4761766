/*
 * Writes each new search-box text into the shared MutableState, which the header reads back as its
 * keyword.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.runtime.MutableState

/**
 * 搜索框输入变化回调
 * 功能：将用户输入的关键词保存到搜索状态中
 */
internal class EquipmentSearchKeywordLambda(
    private val keyword: MutableState<String>,
) : Function1<String, Unit> {

    /**
     * 保存关键词到搜索状态
     */
    override fun invoke(it: String) {
        keyword.value = it
    }
}
