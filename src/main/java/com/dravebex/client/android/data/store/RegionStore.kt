package com.dravebex.client.android.data.store

import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.RegionNode
import com.dravebex.client.android.data.remote.dataOrNull
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * 区域树/乡镇加载：直连 [CommonApi.getRegionTree]（市上限=3）/[CommonApi.getRegionChildren]。
 *
 * 单例 object + 内存 Map 缓存：同一进程内同一 areaCode 下的乡镇列表不重复请求。
 *
 * 降级策略：getTree 接口失败/返回空 → 返回上次缓存，无缓存则 emptyList；getStreets 接口失败/返回空
 * → emptyList，返回空时写入缓存，接口异常时不写入缓存。
 */
object RegionStore {
    /**
     * Made from ApiClient.retrofit on each call, so it follows ApiClient.reinit() after an
     * environment switch; ApiClient.retrofit has to be usable by then.
     */
    private val commonApi: CommonApi get() = ApiClient.retrofit.create(CommonApi::class.java)

    /** 区域树缓存（市上限 3 级） */
    @Volatile
    private var cachedTree: List<RegionNode>? = null

    /** 乡镇缓存：key=areaCode, value=其下乡镇列表 */
    private val streetsCache = ConcurrentHashMap<String, List<RegionNode>>()

    /**
     * 加载完整区域树（市上限 3 级）。幂等：已缓存直接返回（除非 forceRefresh）。
     * 失败/空返回 → 返回上次缓存（无缓存则 emptyList）。
     */
    suspend fun getTree(forceRefresh: Boolean = false): List<RegionNode> {
        // Two concurrent first callers can each send a request; the later successful one sets the
        // cache.
        if (!forceRefresh) cachedTree?.let { return it }
        // A thrown error and a null payload both become null here and go to the cached-tree
        // branch.
        val loaded = runCatching { commonApi.getRegionTree(level = 3).dataOrNull() }.getOrNull()
        return if (!loaded.isNullOrEmpty()) {
            cachedTree = loaded
            loaded
        } else {
            // 接口失败/空：不覆盖缓存，返回上次结果，无则 emptyList
            cachedTree ?: emptyList()
        }
    }

    /**
     * 加载某 areaCode 下的乡镇列表。
     * 失败/空 → 返回 emptyList；返回空时写入缓存，接口异常时不写入缓存；协程取消照常抛出。
     */
    suspend fun getStreets(areaCode: String): List<RegionNode> {
        streetsCache[areaCode]?.let { return it }
        val list = try {
            commonApi.getRegionChildren(areaCode).dataOrNull() ?: emptyList()
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the generic catch, so a cancelled call is not cached
            // as an empty list.
            throw e
        } catch (e: Exception) {
            return emptyList()
        }
        // Empty results are cached too, so this areaCode is not requested again in this process.
        streetsCache[areaCode] = list
        return list
    }
}
