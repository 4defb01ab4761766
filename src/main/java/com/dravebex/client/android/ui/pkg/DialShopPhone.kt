/*
 * Opens the phone dialer prefilled with the shop's contact phone as a tel: URI; the user still has
 * to place the call.
 */
package com.dravebex.client.android.ui.pkg

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dravebex.client.android.data.remote.api.FishShop

class DialShopPhone(
  private val shop: FishShop,
  private val context: Context
) : () -> Unit {
  override fun invoke() {
    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${shop.contact_phone}")))
  }
}
