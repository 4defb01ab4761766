/*
 * Holds the form state for publishing or editing a second-hand listing and turns it into one
 * create or update request. Creating the view model fetches category, brand and condition choices
 * into the state. loadForEdit can then fill the form from an existing item, and the picker and
 * field callbacks each replace one slice of the immutable state through update. submit works from
 * a single snapshot of that state: it validates it, uploads any local images, builds the body and
 * shows the result through the snackbar field, which clearSnackbar resets.
 */
package com.dravebex.client.android.ui.secondhand

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.SecondhandApi
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SecondhandPublishViewModel @Inject constructor(
    private val api: SecondhandApi,
    private val shopApi: ShopApi,
    application: Application,
) : AndroidViewModel(application) {

    /** Not among the checked-in factory's arguments: made from the shared client on the first upload. */
    private val commonApi by lazy { ApiClient.create(CommonApi::class.java) }

    /**
     * Single source of truth; every change goes through update with copy, so collectors of state
     * always see a whole, consistent form.
     */
    private val _state = MutableStateFlow(SecondhandPublishState())
    val state: StateFlow<SecondhandPublishState> = _state.asStateFlow()

    init {
        loadOptions()
    }

    /**
     * The three loads run one after another in one coroutine, and each is wrapped separately, so a
     * failing categories call still lets brands and conditions load.
     */
    private fun loadOptions() = viewModelScope.launch {
        // If the call throws, onSuccess is skipped and the list keeps its default; a null result
        // becomes an empty list.
        runCatching { shopApi.categories().dataOrNull() }.onSuccess { cats ->
            _state.update { it.copy(categories = cats ?: emptyList()) }
        }
        runCatching { shopApi.brands().dataOrNull() }.onSuccess { brands ->
            _state.update { it.copy(brands = brands ?: emptyList()) }
        }
        val opts = runCatching { api.conditionOptions().dataOrNull() }.getOrNull()
        // Fall back to the built-in options when the server returns nothing
        val finalOpts = opts?.ifEmpty { null } ?: CONDITION_OPTIONS_DEFAULT
        _state.update {
            // Values are turned into level/label pairs; a value of "3" gives 3, while a
            // non-numeric value such as "x" gives 0.
            it.copy(conditionOptions = finalOpts.map { o -> (o.item_value.toIntOrNull() ?: 0) to o.item_label })
        }
    }

    // ── Load existing item for editing ─────────────────────────────────────────

    fun loadForEdit(itemId: String) = viewModelScope.launch {
        try {
            // Any failure here, network or decoding, lands in the catch below and only shows its
            // message; the form is left as it was.
            val item = api.detail(itemId).dataOrThrow()
            // The stored comma list is split and trimmed and blanks are dropped, so "a.jpg,
            // ,b.jpg" becomes [a.jpg, b.jpg].
            val imgs = item.images?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() } ?: emptyList()
            // Missing optional fields fall back to the form's blanks, level 1 and shipping method
            // 1; isEdit and editId make submit call update instead of publish.
            _state.update { s -> s.copy(
                images = imgs,
                title = item.title,
                description = item.description ?: "",
                categoryId = item.category_id ?: "",
                categoryName = item.category_name ?: "",
                brandId = item.brand_id ?: "",
                brandName = item.brand_name ?: "",
                conditionLevel = item.condition_level ?: 1,
                price = item.price?.toString() ?: "",
                originalPrice = item.original_price?.toString() ?: "",
                shippingMethod = item.shipping_method ?: 1,
                address = item.address ?: "",
                isEdit = true,
                editId = itemId,
            ) }
        } catch (e: Exception) {
            _state.update { it.copy(snackbar = e.message) }
        }
    }

    // ── Picker callbacks ───────────────────────────────────────────────────────

    fun updateImages(imgs: List<String>) = _state.update { it.copy(images = imgs) }

    /**
     * Unknown field names are ignored.
     */
    fun update(field: String, value: String) = _state.update {
        // Keys must match these strings exactly, including case.
        when (field) {
            "title" -> it.copy(title = value)
            "description" -> it.copy(description = value)
            "price" -> it.copy(price = value)
            "originalPrice" -> it.copy(originalPrice = value)
            "shippingFee" -> it.copy(shippingFee = value)
            "address" -> it.copy(address = value)
            else -> it
        }
    }
    fun selectCategory(id: String, name: String, parentName: String = "") = _state.update { it.copy(categoryId = id, categoryName = name, categoryParentName = parentName) }
    fun selectBrand(id: String, name: String) = _state.update { it.copy(brandId = id, brandName = name) }
    fun selectCondition(level: Int) = _state.update { it.copy(conditionLevel = level) }
    fun selectShipping(method: Int) = _state.update { it.copy(shippingMethod = method) }
    fun setLocation(address: String, lat: Double, lng: Double) = _state.update { it.copy(address = address, latitude = lat, longitude = lng) }
    /**
     * Unlike setLocation, this keeps the address and accepts nulls, which clear the coordinates.
     */
    fun setCoords(lat: Double?, lng: Double?) = _state.update { it.copy(latitude = lat, longitude = lng) }

    // ── Submit ─────────────────────────────────────────────────────────────────

    fun submit(onSuccess: () -> Unit) = viewModelScope.launch {
        // The snapshot is taken once, so edits made while images upload are not part of this
        // submit.
        val s = _state.value
        // Title and category must be non-blank and price must parse as a number, so "12.5" passes
        // and "abc" stops here without sending anything.
        if (s.title.isBlank() || s.categoryId.isBlank() || s.price.toDoubleOrNull() == null) {
            _state.update { it.copy(snackbar = "请填写必填项") }
            return@launch
        }
        _state.update { it.copy(submitting = true) }
        try {
            // Picked images (local uris) are uploaded first, one at a time; web addresses an edited
            // item already has are kept. A failed upload fails the submit.
            _state.update { it.copy(uploadingImage = s.images.any { img -> !img.startsWith("http") }) }
            // Uploads run in order; the first exception skips all later ones and the request
            // itself.
            val images = s.images.map { img ->
                if (img.startsWith("http")) img
                else ImagePickerUtil.upload(getApplication(), commonApi, Uri.parse(img), "secondhand")
            }
            _state.update { it.copy(uploadingImage = false) }
            val body = SecondhandApi.UpsertBody(
                title = s.title,
                description = s.description.ifBlank { null },
                images = images.joinToString(","),
                category_id = s.categoryId,
                brand_id = s.brandId.ifBlank { null },
                condition_level = s.conditionLevel,
                price = s.price.toDoubleOrNull() ?: 0.0,
                original_price = s.originalPrice.toDoubleOrNull(),
                shipping_method = s.shippingMethod,
                address = s.address.ifBlank { null },
                latitude = s.latitude,
                longitude = s.longitude,
                shipping_fee = if (s.shippingMethod == 3) s.shippingFee.toDoubleOrNull() else null,
            )
            // With isEdit true but no editId, the item is published as new.
            val resp = if (s.isEdit && s.editId != null)
                api.update(s.editId, body)
            else
                api.publish(body)
            // A non-200 code throws with the server's message, so it reaches the same catch as
            // network and upload errors.
            check(resp.code == 200) { resp.message ?: "提交失败" }
            _state.update { it.copy(submitting = false, snackbar = if (s.isEdit) "修改成功" else "发布成功") }
            // Called only after the state already shows success.
            onSuccess()
        } catch (e: Exception) {
            // Both flags are reset because the failure may come during the upload or after it.
            _state.update { it.copy(submitting = false, uploadingImage = false, snackbar = e.message ?: "提交失败") }
        }
    }

    fun clearSnackbar() = _state.update { it.copy(snackbar = null) }
}
