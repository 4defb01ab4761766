/*
 * Copies every field of an Address into the edit form's twelve MutableState holders, so that
 * invoking it with a loaded address prefills the form. The province, city, area and street names
 * and their matching codes are all written from the same Address, which keeps the shown names and
 * codes in step. Each write is a plain assignment, so any composable that reads one of these
 * states recomposes with the new value.
 */
package com.dravebex.client.android.ui.order

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.model.Address

internal class AddressEditFiller(
    private val name: MutableState<String>,
    private val phone: MutableState<String>,
    private val province: MutableState<String>,
    private val city: MutableState<String>,
    private val area: MutableState<String>,
    private val street: MutableState<String>,
    private val provinceCode: MutableState<String>,
    private val cityCode: MutableState<String>,
    private val areaCode: MutableState<String>,
    private val streetCode: MutableState<String>,
    private val detail: MutableState<String>,
    private val isDefault: MutableState<Boolean>
) : (Address) -> Unit {
    override fun invoke(a: Address) {
        name.value = a.receiverName
        phone.value = a.receiverPhone
        province.value = a.provinceName
        city.value = a.cityName
        area.value = a.areaName
        street.value = a.streetName
        // The codes are set apart from the names, so code that later changes one set must also
        // update the other to keep each pair matching.
        provinceCode.value = a.provinceCode
        cityCode.value = a.cityCode
        areaCode.value = a.areaCode
        streetCode.value = a.streetCode
        detail.value = a.detailAddress
        isDefault.value = a.isDefault
    }
}
