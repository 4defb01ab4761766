package com.dravebex.client.android.ui.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CartBody
import com.dravebex.client.android.data.remote.api.CommentBody
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toNode
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** 商品详情 ViewModel：详情、SKU 选择、收藏、加购、评论。 */
class ProductDetailViewModel @Inject constructor(
    private val api: ShopApi,
    private val userApi: UserApi,
    private val communityApi: CommunityApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(ProductDetailUi())
    val ui: StateFlow<ProductDetailUi> = _ui.asStateFlow()

    /**
     * Sets loading, then fetches the detail; only after a successful fetch are the favorite check
     * and the comment load started, as two parallel coroutines, so a failed detail leaves both
     * untouched and only records the error message.
     */
    fun load(id: String) = viewModelScope.launch {
        _ui.update { it.copy(loading = true) }
        runCatching { dataOrNull(api.detail(id)) }
            .onSuccess { p ->
                _ui.update { it.copy(loading = false, product = p) }
                checkFavorite(id)
                loadComments(id)
            }
            .onFailure { e -> _ui.update { it.copy(loading = false, error = e.message) } }
    }

    /** 选规格；再次选中同一个值则取消选择 */
    fun selectSpec(specName: String, value: String) {
        // The toggle runs on a copy before the product check, so with no product loaded the call
        // changes nothing. Example: with Color=Red already chosen, choosing Red again removes
        // Color, which clears any match.
        val newMap = _ui.value.selectedSpecValues.toMutableMap()
        if (newMap[specName] == value) newMap.remove(specName) else newMap[specName] = value
        val p = _ui.value.product ?: return
        // Example: with two specs and only Color=Red chosen, 1 < 2, so nothing matches, the name
        // becomes empty and skuStock becomes -1, meaning no stock figure.
        val matched = matchSku(p, newMap)
        _ui.update {
            it.copy(selectedSpecValues = newMap, matchedSku = matched,
                selectedSkuName = if (matched != null) newMap.values.joinToString(" / ") else "",
                skuStock = matched?.stock ?: -1)
        }
    }

    /**
     * Returns the first SKU whose parsed spec map agrees with every chosen pair. SKUs with blank
     * or unparsable specs are skipped, and a null sku_list gives null. If spec_list is null, the
     * count check passes and an empty selection matches the first parsable SKU, because all() is
     * true on an empty map.
     */
    private fun matchSku(p: Product, selected: Map<String,String>) =
        p.sku_list?.firstOrNull { sku ->
            val map = parseSpecMap(sku.specValueIds) ?: return@firstOrNull false
            // 选中规格数 < 总规格数时不能匹配（用户没选全）
            if ((p.spec_list?.size ?: 0) > selected.size) return@firstOrNull false
            selected.all { (k, v) -> map[k] == v }
        }

    /** 解析形如 {"规格名": "值名"} 的 JSON */
    private fun parseSpecMap(raw: String?): Map<String, String>? {
        if (raw.isNullOrBlank()) return null
        // Invalid JSON, a non-object root or a non-primitive value throws inside runCatching and
        // yields null.
        return runCatching {
            Json.parseToJsonElement(raw).jsonObject.mapValues { it.value.jsonPrimitive.content }
        }.getOrNull()
    }

    /**
     * Clamps to at least one, so 0 or -3 becomes 1.
     */
    fun setQuantity(q: Int) = _ui.update { it.copy(quantity = q.coerceAtLeast(1)) }
    fun setTab(tab: Int) = _ui.update { it.copy(activeTab = tab) }

    private fun checkFavorite(id: String) = viewModelScope.launch {
        // Favorite means a non-empty favId. A failed request leaves the flag as it was.
        runCatching { dataOrNull(userApi.checkFavorite(mapOf("target_type" to "product", "target_id" to id))) }
            .onSuccess { r -> _ui.update { it.copy(isFavorite = !r?.favId.isNullOrEmpty()) } }
    }
    fun toggleFavorite(id: String, onResult: (Boolean) -> Unit = {}) = viewModelScope.launch {
        // Optimistic toggle: the flag flips before any request and is restored from curr only if
        // the lookup, add or remove fails.
        val curr = _ui.value.isFavorite; _ui.update { it.copy(isFavorite = !curr) }
        // 取真实的 fav id 才能删除
        val existing = runCatching { dataOrNull(userApi.checkFavorite(mapOf("target_type" to "product", "target_id" to id))) }
        // Removing needs the looked-up favId: a failed lookup rethrows here and counts as failure.
        // A lookup with no id skips the removal and still counts as success. A non-200 code makes
        // check throw.
        val ok = runCatching {
            if (curr) { existing.getOrThrow()?.favId?.takeIf { it.isNotEmpty() }?.let { check(userApi.removeFavorite(it).code == 200) } }
            else check(userApi.addFavorite(mapOf("target_type" to "product", "target_id" to id)).code == 200)
            true
        }.getOrElse { false }
        if (!ok) _ui.update { it.copy(isFavorite = curr) }
        // Reports true only when a favorite was added.
        onResult(ok && !curr)
    }
    fun addCart(quantity: Int, onDone: () -> Unit) = viewModelScope.launch {
        val p = _ui.value.product ?: return@launch
        // An empty id is sent when no SKU matched. The quantity comes from the argument, not from
        // the state.
        val sku = _ui.value.matchedSku?.id ?: ""
        // onDone runs only on success. Failures are dropped without touching the state.
        runCatching { dataOrNull(api.addCartItem(CartBody(p.id, sku, quantity))) }
            .onSuccess { onDone() }
    }

    private fun loadComments(id: String) = viewModelScope.launch {
        // Loads only the first page of ten top-level comments. commentsLoaded is set on success
        // and on failure, so it marks the attempt as finished, not the data as present.
        runCatching { dataOrNull(api.productComments(id, mapOf("page_num" to "1", "page_size" to "10", "parent_id" to "#NULL#"))) }
            .onSuccess { page -> _ui.update { it.copy(comments = page?.records ?: emptyList(), commentsLoaded = true) } }
            .onFailure { _ui.update { it.copy(commentsLoaded = true) } }
    }

    /** 拉取某条评论的子评论 */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> {
        return runCatching {
            // A reply whose parent is not parentId answers another reply, so it gets that author's
            // nickName from parentInfo.
            dataOrNull(communityApi.commentReplies(parentId, page, 10))?.records
                ?.map { c -> c.toNode().copy(replyToName = if (c.parent_id != parentId) c.parentInfo?.get("nickName") else null) }
                ?: emptyList()
        }.getOrElse { if (it is CancellationException) throw it; emptyList() }
    }

    /**
     * 提交商品评论。parentId=null → 一级评论；
     * 否则二级评论（挂在一级评论下的回复）。
     */
    fun postComment(id: String, content: String, onDone: () -> Unit, parentId: String? = null) = viewModelScope.launch {
        // Blank content completes at once without a request.
        if (content.isBlank()) { onDone(); return@launch }
        _ui.update { it.copy(commentSubmitting = true) }
        val result = runCatching { dataOrNull(api.addProductComment(id, CommentBody(content = content, parent_id = parentId))) }
        // Posting is always cleared; the list is reloaded only after a successful post.
        _ui.update { it.copy(commentSubmitting = false) }
        // On failure onDone is not called, and the error falls back to a default message.
        result.onFailure { e -> _ui.update { it.copy(error = e.message ?: "评论失败") }; return@launch }
        // The reload runs in its own coroutine, so onDone fires before the refreshed list arrives.
        loadComments(id)        // 评论列表加载失败时，loadComments 内部会容忍
        onDone()
    }
}
