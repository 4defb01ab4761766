package com.dravebex.client.android.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.store.RegionStore
import com.dravebex.client.android.ui.common.PublishFormCard
import com.dravebex.client.android.ui.common.PublishInput
import com.dravebex.client.android.ui.common.PublishPickRow
import com.dravebex.client.android.ui.common.PublishTextArea
import com.dravebex.client.android.ui.common.RegionPicker
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

@Composable
fun AddressEditScreen(navController: NavHostController, id: String?) {
    val vm: AddressEditViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var province by remember { mutableStateOf("") }
    var city by remember { mutableStateOf("") }
    var area by remember { mutableStateOf("") }
    var street by remember { mutableStateOf("") }
    // The codes are stored next to the display names. The names build the label, while the codes
    // seed the picker and are passed to save.
    var provinceCode by remember { mutableStateOf("") }
    var cityCode by remember { mutableStateOf("") }
    var areaCode by remember { mutableStateOf("") }
    var streetCode by remember { mutableStateOf("") }
    var detail by remember { mutableStateOf("") }
    var isDefault by remember { mutableStateOf(false) }
    var showRegion by remember { mutableStateOf(false) }

    // Runs once when the screen enters composition. Regions load first so the picker has data. A
    // null or blank id means a new address, so the fields stay empty and nothing is fetched.
    LaunchedEffect(Unit) {
        vm.loadRegions()
        if (!id.isNullOrBlank()) {
            vm.load(id) { n,p,pr,ci,ar,st,prc,cic,arc,stc,det,def ->
                name = n; phone = p; province = pr; city = ci; area = ar; street = st
                provinceCode = prc; cityCode = cic; areaCode = arc; streetCode = stc
                detail = det; isDefault = def
            }
        }
    }
    // Keyed on ui.saved, so the screen pops only when saving reports success. The save callback
    // below is empty, so this is the only exit after saving.
    LaunchedEffect(ui.saved) { if (ui.saved) navController.popBackStack() }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        // Uses the same non-blank id test as the load above, so the title matches whether an
        // address was fetched.
        TopBar(if (!id.isNullOrBlank()) "编辑地址" else "新增地址", { navController.popBackStack() })
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(start = 10.dp, top = 5.dp, end = 10.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            PublishFormCard("收货人", required = true) { PublishInput(name, { name = it }, "请输入收货人姓名") }
            PublishFormCard("手机号", required = true) { PublishInput(phone, { phone = it }, "请输入手机号", KeyboardType.Phone) }
            // Joins only the non-blank parts with spaces, e.g. "A", "B", "", "" gives "A B". If
            // every part is blank, the row shows the placeholder instead.
            val regionLabel = listOf(province, city, area, street).filter { it.isNotBlank() }.joinToString(" ")
            PublishFormCard("所在地区", required = true) {
                PublishPickRow(if (regionLabel.isBlank()) "请选择省/市/区/街道" else regionLabel, isPlaceholder = regionLabel.isBlank()) { showRegion = true }
            }
            PublishFormCard("详细地址", required = true) {
                PublishTextArea(detail, { detail = it }, "如：街道、门牌号、楼层、房间号", height = 100.dp)
            }
            // 设为默认
            Row(
                Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).clickable { isDefault = !isDefault }.padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("设为默认地址", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFF333333), modifier = Modifier.weight(1f))
                // Tapping the row and toggling the switch both change the same flag.
                Switch(checked = isDefault, onCheckedChange = { isDefault = it })
            }
            Spacer(Modifier.height(10.dp))
            Button(
                onClick = { vm.save(id, name, phone, province, city, area, street, provinceCode, cityCode, areaCode, streetCode, detail, isDefault) { } },
                modifier = Modifier.fillMaxWidth().height(44.dp),
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.buttonColors(containerColor = UiTheme.GREEN),
            ) { Text("保存", fontSize = 17.sp, fontWeight = FontWeight.Bold) }
            Spacer(Modifier.height(10.dp))
        }
    }
    if (showRegion) {
        // Seeded with the current codes so the picker reopens at the current selection. Confirm
        // replaces all four names and codes together and then closes the picker.
        RegionPicker(
            provinces = ui.regions,
            getStreets = { RegionStore.getStreets(it) },
            initProvinceCode = provinceCode, initCityCode = cityCode, initAreaCode = areaCode, initStreetCode = streetCode,
            onCancel = { showRegion = false },
            onConfirm = { p, ci, ar, st, pc, cic, arc, stc -> province = p; city = ci; area = ar; street = st; provinceCode = pc; cityCode = cic; areaCode = arc; streetCode = stc; showRegion = false },
        )
    }
}
