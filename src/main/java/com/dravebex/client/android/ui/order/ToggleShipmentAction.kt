package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.remote.api.Shipment

/** 切换发货单 (OrderDetailViewModel.toggleShipment) */
fun ToggleShipmentAction(vm: OrderDetailViewModel, sp: Shipment) = {
    vm.toggleShipment(sp.id)
}
