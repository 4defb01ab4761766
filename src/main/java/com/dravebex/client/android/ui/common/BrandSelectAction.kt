/*
 * Holds one brand and, each time it is invoked, passes that brand's id to onSelect.
 */
package com.dravebex.client.android.ui.common

import com.dravebex.client.android.data.remote.api.Brand

internal class BrandSelectAction(
    private val onSelect: (String) -> Unit,
    private val br: Brand,
) : () -> Unit {
    override fun invoke() {
        onSelect(br.id)
    }
}
