/*
 * Loads the About screen's values from CommonApi and publishes them through a read-only StateFlow.
 * load marks the state as loading, fetches seven system parameters one after another, then
 * replaces the whole state with loading cleared.
 */
package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.CommonApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AboutViewModel @Inject constructor(
    private val api: CommonApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(AboutUi())
    val ui: StateFlow<AboutUi> = _ui.asStateFlow()

    /**
     * Returns the Job so callers can await or cancel it; overlapping calls run concurrently, and
     * whichever finishes last sets the final state.
     */
    fun load(): Job = viewModelScope.launch {
        _ui.update { it.copy(loading = true) }
        // Each fetch turns exceptions and missing data into an empty string, so one failing key
        // never stops the remaining fetches.
        val version = runCatching { api.getSysParam("app.version").dataOrNull()?.param_value }.getOrNull().orEmpty()
        val email   = runCatching { api.getSysParam("app.contact_email").dataOrNull()?.param_value }.getOrNull().orEmpty()
        val wechat  = runCatching { api.getSysParam("app.contact_wechat").dataOrNull()?.param_value }.getOrNull().orEmpty()
        val about   = runCatching { api.getSysParam("app.description").dataOrNull()?.param_value }.getOrNull().orEmpty()
        val android = runCatching { api.getSysParam("android_download").dataOrNull()?.param_value }.getOrNull().orEmpty()
        val ios     = runCatching { api.getSysParam("ios_download").dataOrNull()?.param_value }.getOrNull().orEmpty()
        val hm      = runCatching { api.getSysParam("hm_download").dataOrNull()?.param_value }.getOrNull().orEmpty()
        // Arguments are positional, so their order must match AboutUi's constructor.
        _ui.value = AboutUi(false, version, email, wechat, about, android, ios, hm)
    }
}
