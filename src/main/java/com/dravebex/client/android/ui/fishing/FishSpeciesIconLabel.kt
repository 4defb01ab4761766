/*
 * Labels a species by its icon, or by an empty string when icon is null.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishSpecies

object FishSpeciesIconLabel : (FishSpecies) -> String {
    override fun invoke(species: FishSpecies): String = species.icon.orEmpty()
}
