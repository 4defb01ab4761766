package com.dravebex.client.android.ui.pkg

import android.content.Context
import android.widget.Toast

private class ReportSubmittedToast(
  private val context: Context
) : () -> Unit {
  /**
   * Shows a short toast confirming that the report was submitted.
   */
  override fun invoke() {
    Toast.makeText(context, "举报已提交", Toast.LENGTH_SHORT).show()
  }
}
