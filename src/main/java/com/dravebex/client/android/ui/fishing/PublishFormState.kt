/*
 * Immutable state of the fishing-spot publish form: dictionary-loading and submit flags, the
 * spot's text fields, chosen coordinates with region codes, the user's own position, and selected
 * species, facilities and images. As a data class it is compared by value and updated through
 * copy().
 */
package com.dravebex.client.android.ui.fishing

import android.net.Uri
import com.dravebex.client.android.data.remote.api.FishFacility
import com.dravebex.client.android.data.remote.api.FishSpecies

/**
 * Defaults start the form with loadingDict true and empty lists; selections are sets, so repeated
 * picks collapse.
 */
data class PublishFormState(
    val loadingDict: Boolean = true,
    val submitting: Boolean = false,
    val error: String? = null,
    val success: Boolean = false,
    val species: List<FishSpecies> = emptyList(),
    val facilities: List<FishFacility> = emptyList(),
    val spotName: String = "",
    val spotType: String = "野钓",
    val description: String = "",
    val detailAddress: String = "",
    val contactPhone: String = "",
    val businessHours: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val locationRegion: String = "",
    val provinceCode: String? = null,
    val cityCode: String? = null,
    val areaCode: String? = null,
    val myLocationName: String = "",
    val myLatitude: Double? = null,
    val myLongitude: Double? = null,
    val selectedSpecies: Set<String> = emptySet(),
    val selectedFacilities: Set<String> = emptySet(),
    val imageUris: List<Uri> = emptyList(),
)
