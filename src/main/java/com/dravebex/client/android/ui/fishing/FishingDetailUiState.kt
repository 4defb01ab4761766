/*
 * Holds the read-only state of a fishing spot's detail screen: the spot, its species, facilities
 * and comments, plus flags for loading, comment submission, favourite and check-in status.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishFacility
import com.dravebex.client.android.data.remote.api.FishSpecies
import com.dravebex.client.android.data.remote.api.FishingComment
import com.dravebex.client.android.data.remote.api.FishingSpot

/**
 * The defaults describe a screen with nothing loaded yet: a null spot, empty lists, a zero comment
 * total, every flag false and no error. The comment total is its own field, so it is not tied to
 * the size of the comments list.
 */
data class FishingDetailUiState(
    val spot: FishingSpot? = null,
    val species: List<FishSpecies> = emptyList(),
    val facilities: List<FishFacility> = emptyList(),
    val comments: List<FishingComment> = emptyList(),
    val commentTotal: Int = 0,
    val commentsLoaded: Boolean = false,
    val commentSubmitting: Boolean = false,
    val isFav: Boolean = false,
    val hasCheckedIn: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null,
)
