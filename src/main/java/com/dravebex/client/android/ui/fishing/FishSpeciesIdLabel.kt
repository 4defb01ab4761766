/*
 * Labels a species by its species_id, or by an empty string when that is null.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishSpecies

object FishSpeciesIdLabel : (FishSpecies) -> String {
    override fun invoke(species: FishSpecies): String = species.species_id.orEmpty()
}
