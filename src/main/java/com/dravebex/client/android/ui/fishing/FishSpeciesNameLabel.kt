/*
 * Labels a species by species_name, then by species_id, then by an empty string when both are
 * null.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.data.remote.api.FishSpecies

object FishSpeciesNameLabel : (FishSpecies) -> String {
    override fun invoke(species: FishSpecies): String = species.species_name ?: species.species_id.orEmpty()
}
