/*
 * Holds the publish form state: submit and image upload flags, boards to pick from, and the
 * article fields, catch details and location.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.Board

/**
 * Every field has an empty or zero default, so a bare instance is a blank form that is not
 * submitting.
 */
data class PublishState(
    val submitting: Boolean = false,
    val uploadingImage: Boolean = false,
    val success: Boolean = false,
    val boards: List<Board> = emptyList(),
    val title: String = "",
    val content: String = "",
    val images: List<String> = emptyList(),
    val boardId: String = "",
    val fishSpecies: String = "",
    val totalWeight: Double = 0.0,
    val maxWeight: Double = 0.0,
    val fishingMethod: String = "",
    val bait: String = "",
    val fishingDuration: String = "",
    val catchTime: String = "",
    val visibility: Int = 0,
    val locationAddress: String = "",
    val locationLat: Double = 0.0,
    val locationLng: Double = 0.0
)
