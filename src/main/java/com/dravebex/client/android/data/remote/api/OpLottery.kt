package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * 抽奖活动数据模型
 */
@Serializable
data class OpLottery(
    /** 抽奖活动ID */
    val id: String = "",
    /** 抽奖标题 */
    val lottery_title: String = "",
    /** 抽奖描述 */
    val lottery_desc: String? = null,
    /** 封面图 */
    val cover_image: String? = null,
    /** 投放范围 */
    val scope_type: String = "",
    /** 抽奖方式 */
    val draw_type: String = "",
    /** 自动开奖执行时间 */
    val auto_start_time: String? = null,
    /** 是否长期每日执行 */
    val repeat_daily: Boolean? = null,
    /** 执行天数 */
    val repeat_days: Int? = null,
    /** 已执行天数 */
    val executed_count: Int? = null,
    /** 总开奖次数 */
    val total_draws: Int = 0,
    /** 状态 */
    val status: Int = 0,
    /** 审核状态 */
    val audit_status: Int? = null,
    /** 审核时间 */
    val audit_time: String? = null,
    /** 创建时间 */
    val create_time: String? = null,
    /** 奖品列表 */
    val prize_list: List<OpLotteryPrize>? = null
)
