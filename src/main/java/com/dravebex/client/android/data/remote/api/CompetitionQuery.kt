/*
 * Serializable competition filter whose keyword and status are both optional and default to null.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class CompetitionQuery(val keyword: String? = null, val status: Int? = null)
