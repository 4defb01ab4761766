/*
 * Hands the shop's address to whatever installed app handles geo: links, reading the address from
 * the detail UI state at click time.
 */
package com.dravebex.client.android.ui.pkg

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State

class OpenMapAction(
  private val context: Context,
  private val ui: State<ShopDetailUi>
) : () -> Unit {
  override fun invoke() {
    // The address is encoded because it becomes the q= query text, while the 0,0 coordinates leave
    // the lookup to that text.
    val encoded = Uri.encode(ui.value.addressText)
    try {
      context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$encoded")))
    } catch (e: ActivityNotFoundException) {
      // No installed app handles geo links; nothing to open.
    }
  }
}
