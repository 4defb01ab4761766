/*
 * Handles confirm in the four-level picker. It resolves each stored index to a node, then calls
 * onConfirm with four names followed by four codes.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.RegionNode

internal class RegionPickerConfirm(
    private val regions: List<RegionNode>,
    private val curCities: List<RegionNode>,
    private val curAreas: List<RegionNode>,
    private val onConfirm: (String, String, String, String, String, String, String, String) -> Unit,
    private val spDelegate: MutableState<Int>,
    private val scDelegate: MutableState<Int>,
    private val saDelegate: MutableState<Int>,
    private val curStreetsDelegate: MutableState<List<RegionNode>>,
    private val ssDelegate: MutableState<Int>
) : Function0<Unit> {
    override fun invoke() {
        // getOrNull turns an out-of-range index into null. For example, a province index of 3 with
        // a two-entry regions list gives an empty name and code instead of throwing.
        val province = regions.getOrNull(spDelegate.value)
        val city = curCities.getOrNull(scDelegate.value)
        val area = curAreas.getOrNull(saDelegate.value)
        // Unlike the other lists, the street list is read from its state when invoked, so streets
        // set after construction are used.
        val street = curStreetsDelegate.value.getOrNull(ssDelegate.value)
        onConfirm(province?.name.orEmpty(), city?.name.orEmpty(), area?.name.orEmpty(), street?.name.orEmpty(), province?.code.orEmpty(), city?.code.orEmpty(), area?.code.orEmpty(), street?.code.orEmpty())
    }
}
