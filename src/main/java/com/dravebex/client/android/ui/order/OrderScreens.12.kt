package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dravebex.client.android.data.model.Address
import com.dravebex.client.android.ui.common.ConfirmPanel
import com.dravebex.client.android.ui.common.UiTheme

// ─── 40. 地址编辑 ─────────────────────────────
private val TAGS = listOf("家" to "#3c48cbb7", "学校" to "#2f66c1b1", "公司" to "#43b8765a")

@Composable
fun AddressRow(address: Address, onEdit: (() -> Unit)? = null, onDelete: (() -> Unit)? = null, onDefault: (() -> Unit)? = null) {
  var showDel by remember{mutableStateOf(false)}
  Column(Modifier.fillMaxWidth().background(Color.White).clip(RoundedCornerShape(8.dp))
    .clickable { onEdit?.invoke() }.padding(12.dp)) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text(address.receiverName, fontSize = 14.sp, fontWeight = FontWeight.Bold)
      Spacer(Modifier.width(8.dp))
      Text(address.receiverPhone, color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
      if(address.isDefault) { Spacer(Modifier.width(8.dp))
        Box(Modifier.clip(RoundedCornerShape(3.dp)).background(UiTheme.GREEN_BG).padding(6.dp, 2.dp)) {
          Text("默认", color = UiTheme.GREEN, fontSize = 10.sp) } }
    }
    Spacer(Modifier.height(4.dp))
    Text("${address.provinceName}${address.cityName}${address.areaName}${address.streetName}${address.detailAddress}",
      color = UiTheme.TEXT_SECONDARY, fontSize = 12.sp)
    // 操作行：设为默认 | 编辑 | 删除
    if(onDelete != null || onDefault != null) {
      Spacer(Modifier.height(4.dp))
      Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Hidden for the current default address, so there is no action to re-set it.
        if(onDefault != null && !address.isDefault) Text("设为默认", modifier = Modifier.clickable { onDefault() }, color = UiTheme.GREEN, fontSize = 12.sp)
        Spacer(Modifier.weight(1f))
        // This link appears only when onDelete or onDefault is also given, because the action row
        // depends on them. The whole card still calls onEdit.
        if(onEdit != null) { Text("编辑", modifier = Modifier.clickable { onEdit() }, color = UiTheme.GREEN, fontSize = 12.sp)
          Spacer(Modifier.width(16.dp)) }
        // Tapping only opens the confirmation; onDelete is never called from here directly.
        if(onDelete != null) Text("删除", modifier = Modifier.clickable { showDel = true }, color = UiTheme.RED, fontSize = 12.sp)
      }
    }
  }
  // Delete runs only after confirmation. The flag is cleared before onDelete so the panel closes
  // even if the row is removed.
  if(showDel) ConfirmPanel("删除地址", "确定删除该地址吗？删除后不可恢复。", "删除", UiTheme.RED,
    { showDel = false; onDelete?.invoke() }, { showDel = false })
}
/**
 * Keeps digits only, e.g. "138-1234-5678" becomes "138****5678". With 7 digits or fewer, it masks
 * the raw input instead.
 */
private fun maskPhone(v: String): String {
  val s = v.filter { it.isDigit() }
  if(s.length<=7) return v.take(3)+"****"+v.takeLast(4)
  return s.take(3)+"****"+s.takeLast(4)
}
private fun cekDay(limit: Long): CekTime { val now = kotlinx.datetime.Clock.System.now().toEpochMilliseconds() / 1000
  val h = (limit % 86400L) / 3600L
  return CekTime("限时支付", "${h/24}天", "${h%24}时", "0分", "00秒", true) }
/**
 * rest is the number of seconds left until limit, in epoch seconds. For example, 3725 gives 1时 2分
 * 5秒. Whole days are dropped, and the fields go negative once limit has passed.
 */
private fun cekEnd(limit: Long): CekTime { val rest = (limit - kotlinx.datetime.Clock.System.now().toEpochMilliseconds() / 1000.0).toInt()
  return CekTime("支付截止", "0天", "${(rest%86400)/3600}时", "${(rest%3600)/60}分", "${rest%60}秒", false) }
