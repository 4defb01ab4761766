/*
 * Turns a deadline in epoch seconds into countdown labels: one gives days and hours, the other
 * gives hours, minutes and seconds.
 */
package com.dravebex.client.android.ui.order

private fun cekDay(limit: Long): CekTime { val now = kotlinx.datetime.Clock.System.now().toEpochMilliseconds() / 1000
  // Whole hours left, cut toward zero; e.g. 90000 seconds gives 25, shown as 1天 1时. A past
  // deadline gives negative values.
  val h = (limit - now) / 3600L
  return CekTime("限时支付", "${h/24}天", "${h%24}时", "0分", "00秒", true) }
private fun cekEnd(limit: Long): CekTime { val rest = (limit - kotlinx.datetime.Clock.System.now().toEpochMilliseconds() / 1000.0).toInt()
  // Days are always shown as 0, and rest%86400 drops full days.
  return CekTime("支付截止", "0天", "${(rest%86400)/3600}时", "${(rest%3600)/60}分", "${rest%60}秒", false) }
