package com.dravebex.client.android.ui.pkg

import androidx.navigation.NavHostController

private class PopBackAction(
  private val navController: NavHostController
) : () -> Unit {
  /**
   * Pops one screen; if the back stack is empty, nothing happens.
   */
  override fun invoke() {
    navController.popBackStack()
  }
}
