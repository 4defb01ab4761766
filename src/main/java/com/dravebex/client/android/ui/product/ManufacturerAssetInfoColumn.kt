/*
 * Shows a manufacturer asset's summary fields as labelled rows in a 12dp-padded column. It is
 * drawn by a composable invoke operator that must be called from an existing ColumnScope.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.data.remote.api.ManufacturerAsset

internal class ManufacturerAssetInfoColumn(private val asset: ManufacturerAsset) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            InfoRow("产品名称", asset.product_name)
            InfoRow("品牌", asset.brand_name)
            InfoRow("分类", asset.category_name)
            // A null price is shown as ¥0, not hidden.
            InfoRow("价格", "¥${asset.price ?: 0}")
            // The original-price row appears only when the value is positive; null or 0.0 leaves
            // it out.
            if ((asset.original_price ?: 0.0) > 0) InfoRow("原价", "¥${asset.original_price}")
            // Only a production_status of exactly 0 shows the discontinued label; every other
            // value shows in production.
            InfoRow("状态", if (asset.production_status == 0) "已停产" else "在产")
        }
    }
}
