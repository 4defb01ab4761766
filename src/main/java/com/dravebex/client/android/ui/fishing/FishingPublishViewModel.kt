/*
 * Holds the state of a form that creates or edits a fishing spot, and sends that form to the
 * server. One PublishFormState flow is changed only through copy-based updates. The init block
 * loads the species and facility lists. loadForEdit fills the form from an existing spot, and the
 * toggle, image and location methods edit the form. submit checks the form, uploads each image,
 * then calls update when an edit id is set and create otherwise. It reports the result both in the
 * state and through its callback.
 */
package com.dravebex.client.android.ui.fishing

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.FishingApi
import com.dravebex.client.android.data.remote.api.FishingSpotBody
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Each pair holds the same string twice, and each string is one spot type the form can choose.
 */
val SPOT_TYPE_OPTIONS = listOf(
    "野钓" to "野钓",
    "黑坑" to "黑坑",
    "水库" to "水库",
    "海钓" to "海钓",
    "其它" to "其它"
)

// Spot types that are run as a business and therefore have business hours.
private val BUSINESS_TYPES = setOf("黑坑", "水库")

/**
 * submit uses this twice: to require a phone number and business hours, and to decide whether to
 * send them.
 */
fun isBusinessType(type: String): Boolean = type in BUSINESS_TYPES

class FishingPublishViewModel @Inject constructor(
    private val fishingApi: FishingApi,
    private val commonApi: CommonApi,
    app: Application
) : AndroidViewModel(app) {

    private val _ui = MutableStateFlow(PublishFormState())
    val ui: StateFlow<PublishFormState> = _ui.asStateFlow()

    /**
     * This is set before the detail request runs and is not cleared if that request fails, so a
     * later submit still updates this id.
     */
    private var editId: String? = null

    /**
     * This is set only after a successful load, so a failed load can be retried by calling
     * loadForEdit again with the same id.
     */
    private var loadedId: String? = null

    init {
        loadDicts()
    }

    fun loadForEdit(id: String) {
        // A blank id is ignored, so submit still creates a new spot. So is the id already loaded:
        // the screen asks again when it comes back from the map picker, and the form keeps its edits.
        if (id.isBlank() || id == loadedId) return
        editId = id
        viewModelScope.launch {
            // loadDicts uses the same flag, so each load turns it off when that load finishes.
            _ui.update { it.copy(loadingDict = true) }
            runCatching { dataOrThrow(fishingApi.detail(id)) }
                .onSuccess { d ->
                    loadedId = id
                    _ui.update {
                        // Missing text fields become empty strings, and a missing type becomes the
                        // first entry of SPOT_TYPE_OPTIONS.
                        it.copy(
                            loadingDict = false,
                            spotName = d.spot_name ?: "",
                            spotType = d.spot_type ?: "野钓",
                            description = d.description ?: "",
                            detailAddress = d.detail_address ?: "",
                            latitude = d.latitude,
                            longitude = d.longitude,
                            provinceCode = d.province_code,
                            cityCode = d.city_code,
                            areaCode = d.area_code,
                            selectedSpecies = d.species_ids?.toSet() ?: emptySet(),
                            selectedFacilities = d.facility_ids?.toSet() ?: emptySet(),
                            contactPhone = d.contact_phone ?: "",
                            businessHours = d.business_hours ?: ""
                        )
                    }
                }
                .onFailure { e -> _ui.update { it.copy(loadingDict = false, error = e.message ?: "加载失败") } }
        }
    }

    private fun loadDicts() {
        viewModelScope.launch {
            _ui.update { it.copy(loadingDict = true, error = null) }
            runCatching {
                // A null result becomes an empty list. An exception from either call goes to
                // onFailure and leaves both lists unchanged.
                val sp = dataOrNull(fishingApi.speciesDict()) ?: emptyList()
                val fc = dataOrNull(fishingApi.facilitiesDict()) ?: emptyList()
                sp to fc
            }.onSuccess { (species, facilities) ->
                _ui.update { it.copy(loadingDict = false, species = species, facilities = facilities) }
            }.onFailure { e ->
                _ui.update { it.copy(loadingDict = false, error = e.message ?: "加载字典失败") }
            }
        }
    }

    /**
     * Callers pass a transform of the whole state. MutableStateFlow.update may run it more than
     * once when updates race, so it should have no side effects.
     */
    fun updateField(update: (PublishFormState) -> PublishFormState) {
        _ui.update(update)
    }

    fun toggleSpecies(id: String) {
        _ui.update { s ->
            val cur = s.selectedSpecies.toMutableSet()
            // This flips membership. With {a} selected, toggling a gives {} and toggling b gives
            // {a, b}.
            if (cur.contains(id)) cur.remove(id) else cur.add(id)
            s.copy(selectedSpecies = cur)
        }
    }

    fun toggleFacility(id: String) {
        _ui.update { s ->
            val cur = s.selectedFacilities.toMutableSet()
            if (cur.contains(id)) cur.remove(id) else cur.add(id)
            s.copy(selectedFacilities = cur)
        }
    }

    /**
     * New uris go after the existing ones before the cut. With 8 images kept and 5 picked, only
     * the first 2 new ones stay.
     */
    fun addImages(uris: List<Uri>) {
        // At most 10 images are kept
        _ui.update { s -> s.copy(imageUris = (s.imageUris + uris).take(10)) }
    }

    fun removeImage(uri: Uri) {
        // Every entry equal to uri is removed, so duplicates all go.
        _ui.update { s -> s.copy(imageUris = s.imageUris.filterNot { it == uri }) }
    }

    fun applyPickedLocation(lat: Double, lng: Double, coordText: String) {
        // The old region codes and location name are cleared first, so a failed lookup never
        // leaves the previous point's region attached to the new one.
        updateField {
            it.copy(
                detailAddress = coordText,
                latitude = lat,
                longitude = lng,
                myLocationName = "",
                provinceCode = null,
                cityCode = null,
                areaCode = null
            )
        }
        // A failure has no handler, so the region fields simply stay null.
        viewModelScope.launch {
            runCatching { dataOrNull(commonApi.getRegionByLocation(lat, lng)) }
                .onSuccess { region ->
                    updateField {
                        // The reply is dropped if the coordinates changed meanwhile. For example,
                        // if the user picks A and then B, a late reply for A does not overwrite B.
                        if (it.latitude != lat || it.longitude != lng) it else it.copy(
                            myLocationName = listOfNotNull(region?.province_name, region?.city_name, region?.district_name)
                                .filter { s -> s.isNotBlank() }
                                .joinToString(" "),
                            myLatitude = lat,
                            myLongitude = lng,
                            provinceCode = region?.province_code,
                            cityCode = region?.city_code,
                            areaCode = region?.district_code
                        )
                    }
                }
        }
    }

    fun submit(onDone: (Boolean) -> Unit) {
        // This snapshot is what gets sent, so edits made after submit starts are not included.
        val s = _ui.value
        // The checks run in order. The first one that fails sets the error and returns without
        // launching any work.
        if (s.spotName.isBlank()) {
            _ui.update { it.copy(error = "请填写钓点名称") }
            return
        }
        if (s.detailAddress.isBlank()) {
            _ui.update { it.copy(error = "请填写详细地址") }
            return
        }
        if (isBusinessType(s.spotType)) {
            if (s.contactPhone.isBlank()) {
                _ui.update { it.copy(error = "请填写联系电话") }
                return
            }
            if (s.businessHours.isBlank()) {
                _ui.update { it.copy(error = "请填写营业时间") }
                return
            }
        }
        viewModelScope.launch {
            _ui.update { it.copy(submitting = true, error = null) }
            runCatching {
                // Uploads run one after another and their URLs are joined with commas. No images
                // gives an empty string, and any failed upload aborts the whole submit.
                val imageUrls = s.imageUris.map { uri ->
                    ImagePickerUtil.upload(getApplication(), commonApi, uri, "fish-spot")
                }.joinToString(",")
                // Missing coordinates are sent as 0.0. The my_* fields are sent only when a
                // location name was resolved.
                val body = FishingSpotBody(
                    spot_name = s.spotName,
                    spot_type = s.spotType,
                    description = s.description,
                    detail_address = s.detailAddress,
                    latitude = s.latitude ?: 0.0,
                    longitude = s.longitude ?: 0.0,
                    province_code = s.provinceCode,
                    city_code = s.cityCode,
                    area_code = s.areaCode,
                    spot_image = imageUrls,
                    species_ids = s.selectedSpecies.toList(),
                    facility_ids = s.selectedFacilities.toList(),
                    contact_phone = if (isBusinessType(s.spotType)) s.contactPhone else null,
                    business_hours = if (isBusinessType(s.spotType)) s.businessHours else null,
                    my_location_name = s.myLocationName.ifBlank { null },
                    my_latitude = if (s.myLocationName.isBlank()) null else (s.myLatitude ?: 0.0),
                    my_longitude = if (s.myLocationName.isBlank()) null else (s.myLongitude ?: 0.0)
                )
                // A non-blank edit id means the spot came from loadForEdit, so it is updated
                // instead of created.
                val id = editId
                if (!id.isNullOrBlank()) {
                    dataOrThrow(fishingApi.update(id, body))
                } else {
                    dataOrThrow(fishingApi.create(body))
                }
            }.onSuccess {
                _ui.update { it.copy(submitting = false, success = true) }
                // The callback runs after success is set in the state, so the state already shows
                // the result when the callback fires.
                onDone(true)
            }.onFailure { e ->
                _ui.update { it.copy(submitting = false, error = e.message ?: "提交失败") }
                onDone(false)
            }
        }
    }
}
