/*
 * Returns a facility's icon, or an empty string when the icon is null.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishFacility

internal object FacilityIconSelector : (FishFacility) -> String {
    override fun invoke(liveFac: FishFacility): String = liveFac.icon ?: ""
}
