/*
 * Returns a facility's facility_id, or an empty string when it is null.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishFacility

internal object FacilityIdSelector : (FishFacility) -> String {
    override fun invoke(liveFacility: FishFacility): String {
        return liveFacility.facility_id ?: ""
    }
}
