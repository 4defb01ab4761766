/*
 * Passes three nodes to onConfirm as three names followed by three codes. A null node gives an
 * empty string for both its name and its code, so onConfirm always receives six non-null strings.
 */
package com.dravebex.client.android.ui.common

import com.dravebex.client.android.data.remote.api.RegionNode

internal class RegionFilterPickerConfirm(
    private val onConfirm: (String, String, String, String, String, String) -> Unit,
    private val curProvince: RegionNode?,
    private val curCity: RegionNode?,
    private val curArea: RegionNode?
) : Function0<Unit> {
    override fun invoke() {
        onConfirm(curProvince?.name.orEmpty(), curCity?.name.orEmpty(), curArea?.name.orEmpty(), curProvince?.code.orEmpty(), curCity?.code.orEmpty(), curArea?.code.orEmpty())
    }
}
