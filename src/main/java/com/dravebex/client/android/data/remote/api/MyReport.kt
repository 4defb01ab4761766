/*
 * Holds one report record for kotlinx.serialization, which uses the property names as written as
 * the serialized keys, so they keep their snake_case form.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so keys missing from the input decode to empty strings, and
 * handle_status to 0, instead of failing.
 */
@Serializable
data class MyReport(
    val id: String = "",
    val report_type: String = "",
    val target_id: String = "",
    val target_title: String = "",
    val report_reason: String = "",
    val violation_type: String = "",
    val description: String = "",
    val handle_status: Int = 0,
    val handle_remark: String = "",
    val handle_reply: String = "",
    val handle_time: String = "",
    val handle_reply_time: String = "",
    val create_time: String = ""
)
