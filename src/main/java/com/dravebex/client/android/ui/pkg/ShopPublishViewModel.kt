/*
 * Keeps the create-or-edit form for a fish shop as one immutable ShopPublishUi in a StateFlow, and
 * every user action replaces it through copy. load fills the form from an existing shop and
 * records editId, which later makes save call updateShop instead of createShop. Picked images are
 * uploaded at once, and only the returned URLs are kept in state. save turns the state into a
 * FishShopCreateBody with blank strings sent as null, then reports the result both in ui and
 * through the caller's callbacks.
 */
package com.dravebex.client.android.ui.pkg

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.FishShopCreateBody
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.store.RegionStore
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShopPublishViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi,
) : ViewModel() {
    /**
     * Built lazily from ApiClient instead of being injected; it is used only to upload images.
     */
    private val commonApi by lazy { ApiClient.create(CommonApi::class.java) }

    private val _ui = MutableStateFlow(ShopPublishUi())
    val ui: StateFlow<ShopPublishUi> = _ui.asStateFlow()

    /**
     * Set by load and never cleared, so a load whose fetch fails still leaves the view model in
     * edit mode; it stays null for a new shop.
     */
    private var editId: String? = null

    fun loadRegions() = viewModelScope.launch {
        val tree = RegionStore.getTree()
        _ui.update { it.copy(regions = tree) }
    }

    /**
     * isEdit and loading are set before the request, so the screen switches to edit mode even if
     * the fetch then fails or finds nothing.
     */
    fun load(id: String) = viewModelScope.launch {
        editId = id
        _ui.update { it.copy(isEdit = true, loading = true) }
        runCatching {
            dataOrNull(shopEntryApi.myShopDetail(id))
        }.onSuccess { shop ->
            if (shop == null) {
                // The early return keeps every other field at its current value and only reports
                // the error.
                _ui.update { it.copy(loading = false, error = "店铺不存在或已删除") }
                return@launch
            }
            // 拼装回显用的地区文本：省 市 区 乡
            val regionText = listOfNotNull(shop.province_name, shop.city_name, shop.area_name, shop.street_name)
                .filter { it.isNotBlank() }.joinToString(" ")
            // Null strings become "" so text fields never hold null, while longitude and latitude
            // stay nullable; image_urls like "a.jpg, ,b.jpg" becomes ["a.jpg", "b.jpg"].
            _ui.update {
                it.copy(
                    shopName = shop.shop_name ?: "",
                    contactName = shop.contact_name ?: "",
                    contactPhone = shop.contact_phone ?: "",
                    shopDesc = shop.shop_desc ?: "",
                    mainCategory = shop.main_category ?: "",
                    businessLicense = shop.business_license ?: "",
                    creditCode = shop.credit_code ?: "",
                    coverImage = shop.cover_image ?: "",
                    images = shop.image_urls?.split(',')?.map { it.trim() }?.filter { u -> u.isNotEmpty() } ?: emptyList(),
                    regionText = regionText,
                    provinceCode = shop.province_code ?: "",
                    cityCode = shop.city_code ?: "",
                    areaCode = shop.area_code ?: "",
                    streetCode = shop.street_code ?: "",
                    detailAddress = shop.detail_address ?: "",
                    longitude = shop.longitude,
                    latitude = shop.latitude,
                    businessHours = shop.business_hours ?: "",
                    loading = false,
                )
            }
        }.onFailure { e ->
            _ui.update { it.copy(loading = false, error = e.message ?: "加载失败") }
        }
    }

    // ---- 文本/联动编辑 ----
    fun updateShopName(v: String) = _ui.update { it.copy(shopName = v) }
    fun updateContactName(v: String) = _ui.update { it.copy(contactName = v) }
    fun updateContactPhone(v: String) = _ui.update { it.copy(contactPhone = v) }
    fun updateShopDesc(v: String) = _ui.update { it.copy(shopDesc = v) }
    fun updateDetailAddress(v: String) = _ui.update { it.copy(detailAddress = v) }
    fun updateBusinessHours(v: String) = _ui.update { it.copy(businessHours = v) }

    /**
     * The selection is stored only as the comma-joined mainCategory; with A selected, toggling B
     * gives "A,B" and toggling A again gives "B".
     */
    fun toggleCategory(cat: String) {
        val cur = _ui.value.selectedCategories
        val next = if (cur.contains(cat)) cur - cat else cur + cat
        _ui.update { it.copy(mainCategory = next.joinToString(",")) }
    }

    /**
     * Blank names are left out of regionText, but the codes are stored as given, blanks included;
     * save sends blank codes as null.
     */
    fun applyRegion(p: String, c: String, a: String, s: String, pc: String, cc: String, ac: String, sc: String) {
        _ui.update {
            it.copy(
                regionText = listOf(p, c, a, s).filter { x -> x.isNotBlank() }.joinToString(" "),
                provinceCode = pc, cityCode = cc, areaCode = ac, streetCode = sc,
            )
        }
    }

    /**
     * Replaces any hand-typed detailAddress with the address from the chosen location.
     */
    fun applyLocation(address: String, lng: Double, lat: Double) {
        _ui.update { it.copy(detailAddress = address, longitude = lng, latitude = lat) }
    }

    fun clearError() = _ui.update { it.copy(error = null) }

    // ---- 图片 ----
    fun setCover(context: Context, uri: Uri) = viewModelScope.launch {
        _ui.update { it.copy(uploading = true, error = null) }
        runCatching {
            ImagePickerUtil.upload(context, commonApi, uri, "fish-shop")
        }.onSuccess { url ->
            _ui.update { it.copy(coverImage = url) }
        }.onFailure { e -> _ui.update { it.copy(error = e.message ?: "封面上传失败") } }
        _ui.update { it.copy(uploading = false) }
    }

    /**
     * The nine-image cap is computed from the images present at launch; with 7 already there and 5
     * picked, only the first 2 are uploaded.
     */
    fun addImages(context: Context, uris: List<Uri>) = viewModelScope.launch {
        val current = _ui.value.images
        val remain = 9 - current.size
        if (remain <= 0) return@launch
        val picked = uris.take(remain)
        _ui.update { it.copy(uploading = true, error = null) }
        runCatching {
            // Uploads run one after another, and if any of them fails the whole batch is dropped,
            // including the URLs already uploaded.
            picked.map { u -> ImagePickerUtil.upload(context, commonApi, u, "fish-shop") }
        }.onSuccess { urls ->
            _ui.update { it.copy(images = (_ui.value.images + urls).take(9)) }
        }.onFailure { e -> _ui.update { it.copy(error = e.message ?: "图片上传失败") } }
        _ui.update { it.copy(uploading = false) }
    }

    /**
     * Removes by URL value, so for a duplicated URL only the first occurrence is removed.
     */
    fun removeImage(url: String) = _ui.update { it.copy(images = it.images - url) }
    fun removeCover() = _ui.update { it.copy(coverImage = "") }

    fun setLicense(context: Context, uri: Uri) = viewModelScope.launch {
        _ui.update { it.copy(uploading = true, error = null) }
        runCatching {
            ImagePickerUtil.upload(context, commonApi, uri, "fish-shop")
        }.onSuccess { url ->
            _ui.update { it.copy(businessLicense = url) }
        }.onFailure { e -> _ui.update { it.copy(error = e.message ?: "营业执照上传失败") } }
        _ui.update { it.copy(uploading = false) }
    }

    fun removeLicense() = _ui.update { it.copy(businessLicense = "") }
    fun setCreditCode(v: String) = _ui.update { it.copy(creditCode = v) }

    // ---- 提交 ----
    private fun save(draft: Boolean, onSuccess: () -> Unit, onError: (String) -> Unit) = viewModelScope.launch {
        val u = _ui.value
        // 草稿不强校验必填；正式入驻保留校验
        if (!draft) {
            // Fields are checked in this order, and only the first missing one is reported.
            when {
                u.shopName.isBlank() -> { onError("请输入店铺名称"); return@launch }
                u.contactName.isBlank() -> { onError("请输入联系人"); return@launch }
                u.contactPhone.isBlank() -> { onError("请输入联系电话"); return@launch }
                u.detailAddress.isBlank() -> { onError("请选择店铺位置"); return@launch }
            }
        }
        _ui.update { it.copy(submitting = true, error = null) }
        runCatching {
            // Optional blanks become null, creditCode is trimmed first, and images are joined with
            // commas, the format that load splits.
            val body = FishShopCreateBody(
                shop_name = u.shopName,
                contact_name = u.contactName,
                contact_phone = u.contactPhone,
                shop_desc = u.shopDesc.takeIf { it.isNotBlank() },
                business_license = u.businessLicense.takeIf { it.isNotBlank() },
                credit_code = u.creditCode.trim().takeIf { it.isNotBlank() },
                cover_image = u.coverImage.takeIf { it.isNotBlank() },
                image_urls = u.images.joinToString(",").takeIf { it.isNotBlank() },
                province_code = u.provinceCode.takeIf { it.isNotBlank() },
                city_code = u.cityCode.takeIf { it.isNotBlank() },
                area_code = u.areaCode.takeIf { it.isNotBlank() },
                street_code = u.streetCode.takeIf { it.isNotBlank() },
                detail_address = u.detailAddress.takeIf { it.isNotBlank() },
                longitude = u.longitude,
                latitude = u.latitude,
                business_hours = u.businessHours.takeIf { it.isNotBlank() },
                main_category = u.mainCategory.takeIf { it.isNotBlank() },
            )
            // Update is chosen only when the form is in edit mode and editId is set, otherwise a
            // new shop is created; both calls pass the draft flag.
            val resp = if (u.isEdit && editId != null) shopEntryApi.updateShop(editId!!, body, draft)
            else shopEntryApi.createShop(body, draft)
            // A code other than 200 throws with the server's message, which becomes both ui.error
            // and the onError argument.
            check(resp.code == 200) { resp.message ?: "保存失败" }
        }.onSuccess {
            _ui.update { it.copy(submitting = false) }
            onSuccess()
        }.onFailure { e ->
            _ui.update { it.copy(submitting = false, error = e.message ?: "保存失败") }
            onError(e.message ?: "保存失败")
        }
    }

    /**
     * submit enforces the required fields, while saveDraft sends whatever is filled in.
     */
    fun submit(onSuccess: () -> Unit, onError: (String) -> Unit) = save(false, onSuccess, onError)
    fun saveDraft(onSuccess: () -> Unit, onError: (String) -> Unit) = save(true, onSuccess, onError)
}
