/*
 * Builds a facility's label from facility_name if set, else facility_id, else an empty string, so
 * it is never null.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishFacility

internal object FacilityNameSelector : (FishFacility) -> String {
    override fun invoke(liveFacility: FishFacility): String {
        return liveFacility.facility_name ?: liveFacility.facility_id ?: ""
    }
}
