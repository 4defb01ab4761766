/*
 * Renders one entry of selectedImages as a 60dp rounded thumbnail through NetworkImage, with a
 * small close icon in the top-end corner that removes that entry from the list when tapped. It
 * implements the lazy-list item signature, receiving the item scope and an index.
 */
package com.dravebex.client.android.ui.pkg

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.common.NetworkImage

/**
 * Draws the thumbnail of selected image index with a close badge.
 */
internal class RichCommentImageItem(
    private val selectedImages: androidx.compose.runtime.snapshots.SnapshotStateList<Uri>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within selectedImages' bounds, or this lookup throws.
        val uri = selectedImages[index]
        Box {
            NetworkImage(uri.toString(), Modifier.size(60.dp).clip(RoundedCornerShape(6.dp)), "🖼️")
            // The click removes by the index captured at composition, so it drops whichever entry
            // sits at that position when tapped.
            Icon(
                Icons.Filled.Close, null,
                modifier = Modifier.size(16.dp).align(Alignment.TopEnd).background(Color(0x88000000), CircleShape).clickable { selectedImages.removeAt(index) },
                tint = Color.White,
            )
        }
    }
}
