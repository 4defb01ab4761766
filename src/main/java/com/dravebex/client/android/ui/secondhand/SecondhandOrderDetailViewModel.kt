/*
 * Drives a secondhand order's detail screen by holding one MutableStateFlow, exposed read-only as
 * state, which every method changes. Each action launches a coroutine in viewModelScope, calls
 * SecondhandApi and writes the result or the error text into that state. load fetches the order
 * and sets isSeller from the SessionStore user. The ship, refund, confirm, cancel and
 * confirm-refund actions call load again after success, while pay only posts a message. The UI
 * fills the popup flags and form fields before the submit methods read them, and clears
 * snackbarMessage with clearSnackbar.
 */
package com.dravebex.client.android.ui.secondhand

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.api.ReasonBody
import com.dravebex.client.android.data.remote.api.SecondhandApi
import com.dravebex.client.android.data.remote.api.ShipBody
import com.dravebex.client.android.data.store.SessionStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SecondhandOrderDetailViewModel @Inject constructor(
    private val api: SecondhandApi,
    private val sessionStore: SessionStore,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Every method changes this only through update, which applies copy atomically, so coroutines
     * running at the same time don't overwrite each other's fields.
     */
    private val _state = MutableStateFlow(SecondhandOrderDetailState())
    val state: StateFlow<SecondhandOrderDetailState> = _state.asStateFlow()

    /**
     * Returns the launched Job. isLoading is cleared on both success and failure, and dataOrThrow
     * either unwraps the response or throws into the catch, whose message becomes the snackbar
     * text.
     */
    fun load(orderId: String) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        try {
            val order = dataOrThrow(api.orderDetail(orderId))
            val me = sessionStore.getUserInfo()
            // isSeller compares the session user's id with order.sellerId, and with no stored user
            // the left side is null.
            _state.update {
                it.copy(
                    isLoading = false,
                    order = order,
                    isSeller = me?.id == order.sellerId
                )
            }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, snackbarMessage = e.message) }
        }
    }

    fun showShipPopup(show: Boolean) = _state.update { it.copy(showShipPopup = show) }

    fun showRefundPopup(show: Boolean) = _state.update { it.copy(showRefundPopup = show) }

    /**
     * Chooses the field by a string key, and an unknown key leaves the state unchanged, so
     * "trackingNo" sets the tracking number while "tracking" does nothing.
     */
    fun updateShipField(field: String, value: String) {
        _state.update {
            when (field) {
                "carrierCode" -> it.copy(carrierCode = value)
                "carrierName" -> it.copy(carrierName = value)
                "trackingNo" -> it.copy(trackingNo = value)
                "refundReason" -> it.copy(refundReason = value)
                else -> it
            }
        }
    }

    fun submitShip(orderId: String) = viewModelScope.launch {
        // The snapshot is taken before isSubmitting is set, so the request sends the field values
        // from the moment of the call.
        val s = _state.value
        // A blank number such as "  " stops here with a message and never reaches the API.
        if (s.trackingNo.isBlank()) {
            _state.update { it.copy(snackbarMessage = "请填写快递单号") }
            return@launch
        }
        _state.update { it.copy(isSubmitting = true) }
        try {
            api.shipOrder(
                orderId,
                ShipBody(carrierCode = s.carrierCode, carrierName = s.carrierName, trackingNo = s.trackingNo)
            )
            _state.update { it.copy(showShipPopup = false, isSubmitting = false, snackbarMessage = "发货成功") }
            // Reloads so the screen shows the shipped status, and this starts a separate
            // coroutine.
            load(orderId)
        } catch (e: Exception) {
            _state.update { it.copy(isSubmitting = false, snackbarMessage = e.message) }
        }
    }

    fun submitRefund(orderId: String) = viewModelScope.launch {
        val s = _state.value
        _state.update { it.copy(isSubmitting = true) }
        try {
            // A blank reason is replaced by a fixed default text.
            api.applyRefund(orderId, ReasonBody(s.refundReason.ifBlank { "买家申请退款" }))
            _state.update { it.copy(showRefundPopup = false, isSubmitting = false, snackbarMessage = "已提交退款申请") }
            load(orderId)
        } catch (e: Exception) {
            _state.update { it.copy(isSubmitting = false, snackbarMessage = e.message) }
        }
    }

    fun pay(orderId: String) = viewModelScope.launch {
        try {
            api.payOrder(orderId)
            _state.update { it.copy(snackbarMessage = "付款成功") }
        } catch (e: Exception) {
            _state.update { it.copy(snackbarMessage = e.message) }
        }
    }

    fun confirm(orderId: String) = viewModelScope.launch {
        try {
            api.confirmOrder(orderId)
            _state.update { it.copy(snackbarMessage = "确认收货成功") }
            load(orderId)
        } catch (e: Exception) {
            _state.update { it.copy(snackbarMessage = e.message) }
        }
    }

    fun cancel(orderId: String) = viewModelScope.launch {
        try {
            api.cancelOrder(orderId, ReasonBody("买家取消"))
            _state.update { it.copy(snackbarMessage = "已取消") }
            load(orderId)
        } catch (e: Exception) {
            _state.update { it.copy(snackbarMessage = e.message) }
        }
    }

    fun confirmRefund(orderId: String) = viewModelScope.launch {
        try {
            api.confirmRefund(orderId)
            _state.update { it.copy(snackbarMessage = "已确认退款") }
            load(orderId)
        } catch (e: Exception) {
            _state.update { it.copy(snackbarMessage = e.message) }
        }
    }

    /**
     * The UI calls this after showing a message so the same text is not shown again.
     */
    fun clearSnackbar() = _state.update { it.copy(snackbarMessage = null) }
}
