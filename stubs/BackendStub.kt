// Stand-in for the app's REST server, which can't be had: a plain in-memory JSON store
// behind the JDK's HttpServer on 127.0.0.1. It answers every path under .../api/v1/ (any prefix
// before it) in the app's envelope {"code":200,"message":"ok","data":...}, errors as
// {"code":<non-200>,"message":"..."}. It holds no answers of its own: all it serves comes from the
// data given at start (keys are paths under api/v1, values a list of records with "id" or one
// value; a key "reply:P" holds what a write to P answers in place of the stored record, "{id}" in it
// standing for the new record's id) and from the writes it has received since. Sign-in issues tokens for the records at
// "users"; a request with an unknown or expired bearer token gets HTTP 401. A listing is filtered by
// the query parameters that name a field of its records, a value "#NULL#" matching a record where that
// field is missing or null. A list is answered in the form the app's api interfaces read it at that
// path (a page {records, total, ...} or a plain list); at a path they don't declare, it is paged when
// the query names a page number or size. A delete or update of P/{id} also reaches the record with
// that id in the lists stored under P/ (P/my...). Tests and the start command run it in-process;
// alone: `java -cp <test class path> stubs.BackendStubKt <data.json> [port]`.
package stubs

import com.dravebex.client.android.data.remote.PageResult
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.WildcardType
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.random.Random
import retrofit2.http.GET

class BackendStub(data: JsonObject, private val port: Int = 0) {
    constructor(dataFile: File, port: Int = 0) :
        this(Json.parseToJsonElement(dataFile.readText()).jsonObject, port)

    /** One request as received; [path] is what follows api/v1/, [token] the bearer token sent. */
    data class Recorded(
        val method: String, val path: String, val query: Map<String, String>, val body: String, val token: String?,
    )

    private class Reply(val status: Int, val bytes: ByteArray, val type: String = "application/json; charset=utf-8")

    private val store = data.toMutableMap()
    private val files = mutableMapOf<String, ByteArray>()   // path under files/ -> bytes
    private val access = mutableMapOf<String, String>()     // access token -> user id
    private val refresh = mutableMapOf<String, String>()    // refresh token -> user id
    private val captchas = mutableSetOf<String>()
    private val smsCodes = mutableMapOf<String, String>()   // phone -> last code sent
    private val recorded = mutableListOf<Recorded>()
    private var nextId = (store.values.flatMap { it as? JsonArray ?: emptyList() }
        .mapNotNull { idOf(it)?.toLongOrNull() }.maxOrNull() ?: 0) + 1
    private lateinit var server: HttpServer

    val actualPort: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$actualPort/lure"
    val requests: List<Recorded> get() = synchronized(this) { recorded.toList() }

    fun start(): BackendStub {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Every access token issued so far stops working: the next request carrying one gets HTTP 401. */
    @Synchronized fun expireTokens() = access.clear()

    /** The last code sent by auth/sms/send-code to [phone]. */
    @Synchronized fun smsCode(phone: String): String? = smsCodes[phone]

    /** What the store holds at [path] now. */
    @Synchronized operator fun get(path: String): JsonElement? = store[path]

    private fun handle(ex: HttpExchange) {
        val reply = try {
            synchronized(this) { route(ex, ex.requestBody.readBytes()) }
        } catch (e: Exception) {
            fail(500, e.toString())
        }
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun route(ex: HttpExchange, raw: ByteArray): Reply {
        val full = ex.requestURI.path
        val at = full.indexOf("/api/v1/")
        if (at < 0) return fail(404, "not an api path: $full", status = 404)
        val path = full.substring(at + 8).trim('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { dec(it.substringBefore('=')) to dec(it.substringAfter('=', "")) }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.ifEmpty { null }
        val text = String(raw, Charsets.UTF_8)
        val method = ex.requestMethod.uppercase()
        recorded += Recorded(method, path, query, text, token)
        val open = path.startsWith("auth/") || path.startsWith("captcha") || path.startsWith("files/")
        if (token != null && token !in access && !open) return fail(401, "token expired", status = 401)
        if (path == "files/upload") return upload(ex.requestHeaders.getFirst("Content-Type").orEmpty(), raw)
        if (path.startsWith("files/") && method == "GET") {
            val bytes = files[path.removePrefix("files/")] ?: return fail(404, "no file $path")
            return Reply(200, bytes, URLConnection.guessContentTypeFromName(path) ?: "application/octet-stream")
        }
        val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text)
        auth(path, body as? JsonObject ?: JsonObject(emptyMap()), query, token)?.let { return it }
        // the signed-in user's profile edit also lands in their record at "users", which me/current answer
        if (path == "user/profile/update" && body is JsonObject) token?.let { access[it] }?.let { upsert(USERS, withId(body, it)) }
        return when (method) {
            "GET" -> read(path, query, token?.let { access[it] })
            "DELETE" -> delete(path)
            // a key "reply:P" in the data is what a write to P answers instead ("{id}": the newest id)
            else -> write(path, body).let { r ->
                store["reply:$path"]?.let { ok(Json.parseToJsonElement(it.toString().replace("{id}", "${nextId - 1}"))) } ?: r
            }
        }
    }

    // ---- generic store ----

    private fun read(path: String, q: Map<String, String>, uid: String?): Reply {
        store[path]?.let { return ok(if (it is JsonArray) listing(it, q, path) else it) }
        recordAt(path)?.takeIf { it.second >= 0 }?.let { (p, i) -> return ok(list(p)!![i]) }
        if (path.substringAfterLast('/') in setOf("me", "current")) {
            return user(uid)?.let { ok(it) } ?: fail(401, "not signed in", status = 401)
        }
        if (paged(path, q)) return ok(listing(JsonArray(emptyList()), q, path))
        return fail(404, "nothing at $path")
    }

    /** The list filtered by the query parameters that name a field of its records ("#NULL#": none); paged where the app reads a page. */
    private fun listing(items: JsonArray, q: Map<String, String>, path: String): JsonElement {
        val filters = q.filterKeys { k -> k !in PAGING && items.any { (it as? JsonObject)?.containsKey(k) == true } }
        val rows = items.filter { r ->
            filters.all { (k, v) -> if (v == NULL) (r as? JsonObject)?.get(k).let { it == null || it is JsonNull } else str(r, k) == v }
        }
        if (!paged(path, q)) return JsonArray(rows)
        val num = ((q["page_num"] ?: q["pageNum"])?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val size = ((q["page_size"] ?: q["pageSize"])?.toIntOrNull() ?: 10).coerceAtLeast(1)
        return buildJsonObject {
            put("records", JsonArray(rows.drop((num - 1) * size).take(size)))
            put("total", rows.size)
            put("page_num", num)
            put("page_size", size)
            put("total_pages", (rows.size + size - 1) / size)
        }
    }

    /**
     * POST/PUT: to a list, adds the record (a new id where it has none; one with a known id is merged
     * into that record); to P/{id} under a list P, or P/{id}/update, merges into that record;
     * P/{id}/delete removes it; a path holding a value gets the body (objects are merged); an unknown
     * path stores the body, or starts a list there when it lies under a record (comments, likes...).
     */
    private fun write(path: String, body: JsonElement): Reply {
        val last = path.substringAfterLast('/')
        val parent = path.substringBeforeLast('/', "")
        val action = recordAt(parent)?.takeIf { it.second >= 0 && last in setOf("update", "delete") }
        return when {
            action != null && last == "delete" -> delete(parent)
            action != null -> {
                val id = parent.substringAfterLast('/')
                listsUnder(action.first, id).forEach { upsert(it, withId(body, id)) }
                ok(upsert(action.first, withId(body, id)))
            }
            store[path] is JsonArray -> ok(upsert(path, withId(body)))
            store[path] != null -> ok(merge(store[path]!!, body).also { store[path] = it })
            recordAt(path) != null -> ok(upsert(recordAt(path)!!.first, withId(body, last)))
            recordAt(parent)?.second?.let { it >= 0 } == true -> {
                store[path] = JsonArray(emptyList())
                ok(upsert(path, withId(body)))
            }
            else -> ok(body.also { store[path] = it })
        }
    }

    private fun delete(path: String): Reply {
        if (store.remove(path) == null) {
            val (p, i) = recordAt(path)?.takeIf { it.second >= 0 } ?: return fail(404, "nothing at $path")
            store[p] = JsonArray(list(p)!!.filterIndexed { j, _ -> j != i })
            val id = path.substringAfterLast('/')
            listsUnder(p, id).forEach { k -> store[k] = JsonArray(list(k)!!.filter { idOf(it) != id }) }
        }
        return ok(EMPTY)
    }

    private fun list(path: String) = store[path] as? JsonArray

    /** Whether a GET of [path] is answered as a page: as the app's api interfaces declare it, else when paging is asked. */
    private fun paged(path: String, q: Map<String, String>) =
        API_FORMS.firstOrNull { it.first.matches(path) }?.second ?: q.keys.any { it in PAGING }

    /** The lists stored under [p]/ (P/my...) that hold a record with [id]. */
    private fun listsUnder(p: String, id: String) =
        store.keys.filter { it.startsWith("$p/") && list(it)?.any { r -> idOf(r) == id } == true }

    private fun str(e: JsonElement, key: String) = ((e as? JsonObject)?.get(key) as? JsonPrimitive)?.content

    private fun idOf(e: JsonElement) = str(e, "id")

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    /** For P/{id} with a list at P: P and the record's index there (-1 if no record has that id). */
    private fun recordAt(path: String): Pair<String, Int>? {
        val parent = path.substringBeforeLast('/', "")
        val items = list(parent) ?: return null
        return parent to items.indexOfFirst { idOf(it) == path.substringAfterLast('/') }
    }

    private fun withId(body: JsonElement, id: String? = null): JsonElement =
        if (body !is JsonObject || (id == null && idOf(body) != null)) body
        else JsonObject(body + ("id" to JsonPrimitive(id ?: (nextId++).toString())))

    /** Adds [rec] to the list at [listPath], or merges it into the record with its id. */
    private fun upsert(listPath: String, rec: JsonElement): JsonElement {
        val items = list(listPath)!!.toMutableList()
        val i = items.indexOfFirst { idOf(it) != null && idOf(it) == idOf(rec) }
        val stored = if (i >= 0) merge(items[i], rec).also { items[i] = it } else rec.also { items += it }
        store[listPath] = JsonArray(items)
        return stored
    }

    private fun merge(old: JsonElement, new: JsonElement) =
        if (old is JsonObject && new is JsonObject) JsonObject(old + new) else new

    // ---- sign-in, captcha, upload ----

    private fun auth(path: String, b: JsonObject, q: Map<String, String>, token: String?): Reply? {
        fun s(k: String) = (b[k] as? JsonPrimitive)?.content
        return when (path) {
            "captcha/get" -> {
                val t = UUID.randomUUID().toString().also { captchas += it }
                ok(buildJsonObject {
                    put("token", t)
                    put("original_image_base64", Base64.getEncoder().encodeToString(png()))
                    put("word_list", JsonArray(List(3) { JsonPrimitive(WORDS.random().toString()) }))
                })
            }
            "captcha/check" -> if (captchas.remove(s("token"))) {
                ok(buildJsonObject { put("captcha_verification", UUID.randomUUID().toString()) })
            } else fail(400, "captcha expired")
            "captcha" -> {
                val id = UUID.randomUUID().toString()
                files["captcha/$id.png"] = png()
                ok(buildJsonObject { put("captcha_id", id); put("image_url", "$baseUrl/api/v1/files/captcha/$id.png") })
            }
            "auth/sms/send-code" -> {
                smsCodes[s("phone").orEmpty()] = "%06d".format(Random.nextInt(1_000_000))
                ok(EMPTY)
            }
            "auth/check" -> {
                val taken = users().any { str(it, q["type"].orEmpty()) == q["value"] }
                ok(buildJsonObject {
                    put("available", !taken)
                    put("message", if (taken) "${q["type"]} is taken" else "")
                })
            }
            "auth/register" -> {
                val taken = users().any { u -> listOf("phone", "username").any { s(it) != null && str(u, it) == s(it) } }
                if (taken) return fail(409, "already registered")
                store.putIfAbsent(USERS, JsonArray(emptyList()))
                signIn(upsert(USERS, withId(JsonObject(b - "code" - "captchaVerification"))) as JsonObject)
            }
            // the user is the one with a field (other than password) equal to the first of these keys sent
            "auth/password-login", "auth/sms/login", "auth/wx-login", "auth/ali-login", "auth/one-click-login" -> {
                val key = listOf("username", "phone", "code", "auth_code", "token").firstNotNullOfOrNull(::s)
                val u = users().firstOrNull { u -> u.keys.any { it != "password" && str(u, it) == key } }
                when {
                    u == null -> fail(404, "no user $key")
                    path == "auth/password-login" && u["password"] != null && str(u, "password") != s("password") ->
                        fail(400, "wrong password")
                    path == "auth/sms/login" && smsCodes[key] != null && smsCodes[key] != s("code") ->
                        fail(400, "wrong code")
                    else -> signIn(u)
                }
            }
            "auth/refresh-token" -> {
                val r = s("refresh_token") ?: s("refreshToken")
                val u = refresh[r]?.let { id -> users().firstOrNull { idOf(it) == id } }
                if (u == null) fail(401, "refresh token invalid", status = 401) else signIn(u, r)
            }
            "auth/logout" -> ok(EMPTY).also { access.remove(token) }
            else -> null
        }
    }

    private fun users() = list(USERS).orEmpty().filterIsInstance<JsonObject>()

    private fun user(uid: String?) =
        users().firstOrNull { uid != null && idOf(it) == uid }?.let { JsonObject(it - "password") }

    private fun signIn(u: JsonObject, keepRefresh: String? = null): Reply {
        val id = idOf(u) ?: return fail(500, "user record has no id")
        val a = UUID.randomUUID().toString().also { access[it] = id }
        val r = keepRefresh ?: UUID.randomUUID().toString().also { refresh[it] = id }
        return ok(buildJsonObject {
            put("accessToken", a); put("refreshToken", r)
            put("access_token", a); put("refresh_token", r)
            put("user", user(id)!!)
        })
    }

    /** Keeps the multipart "file" part under files/<folder>/ and answers its URL. */
    private fun upload(contentType: String, raw: ByteArray): Reply {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return fail(400, "multipart body expected")
        var folder = "upload"
        var name = "file"
        var bytes: ByteArray? = null
        for (part in String(raw, Charsets.ISO_8859_1).split("--$boundary")) {
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n", "").removeSuffix("\r\n")
            val field = Regex("[; ]name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName != null) {
                name = fileName
                bytes = content.toByteArray(Charsets.ISO_8859_1)
            } else if (field == "folder") folder = content
        }
        val safe = { t: String -> t.replace(Regex("[^A-Za-z0-9._-]"), "_") }
        val key = "${safe(folder)}/${nextId++}-${safe(name)}"
        files[key] = bytes ?: return fail(400, "no file part")
        val url = "$baseUrl/api/v1/files/$key"
        return ok(buildJsonObject { put("url", url); put("filePath", url); put("file_path", url); put("name", name) })
    }

    private fun png() = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(310, 155, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    private fun ok(data: JsonElement) = envelope(200, "ok", data, 200)

    private fun fail(code: Int, message: String, status: Int = 200) = envelope(code, message, null, status)

    private fun envelope(code: Int, message: String, data: JsonElement?, status: Int) = Reply(status, buildJsonObject {
        put("code", code)
        put("message", message)
        data?.let { put("data", it) }
    }.toString().toByteArray())

    private companion object {
        const val USERS = "users"
        const val WORDS = "ABCDEFGHJKLMNPQRSTUVWXYZ"
        val PAGING = setOf("page_num", "page_size", "pageNum", "pageSize")
        const val NULL = "#NULL#"
        val EMPTY = JsonObject(emptyMap())

        /**
         * Each GET path of the app's api interfaces ("{x}" matching one segment) and whether it reads a
         * page (PageResult) or a plain list; paths with fewer "{x}" first, so "products/categories" comes
         * before "products/{id}". Read from the interfaces' compiled classes.
         */
        val API_FORMS: List<Pair<Regex, Boolean>> by lazy {
            val pkg = "com/dravebex/client/android/data/remote/api"
            val loader = BackendStub::class.java.classLoader
            loader.getResources(pkg).toList().flatMap { url -> runCatching { File(url.toURI()).listFiles()!!.toList() }.getOrDefault(emptyList()) }
                .filter { it.name.endsWith(".class") }
                .mapNotNull { runCatching { Class.forName(pkg.replace('/', '.') + "." + it.name.removeSuffix(".class"), false, loader) }.getOrNull() }
                .filter { it.isInterface }.flatMap { it.methods.toList() }
                .mapNotNull { m ->
                    val get = m.getAnnotation(GET::class.java)?.value ?: return@mapNotNull null
                    // a suspend function's answer type is its Continuation's: ApiResponse<T>
                    val answer = ((m.genericParameterTypes.lastOrNull() as? ParameterizedType)
                        ?.actualTypeArguments?.get(0) as? WildcardType)?.lowerBounds?.firstOrNull() as? ParameterizedType
                    val t = answer?.actualTypeArguments?.get(0) as? ParameterizedType ?: return@mapNotNull null
                    val raw = t.rawType as Class<*>
                    if (raw != PageResult::class.java && !List::class.java.isAssignableFrom(raw)) return@mapNotNull null
                    get.substringAfter("api/v1/") to (raw == PageResult::class.java)
                }
                .distinct().sortedBy { it.first.count { c -> c == '{' } }
                .map { (p, page) -> Regex(p.split('/').joinToString("/") { if (it.startsWith("{")) "[^/]+" else Regex.escape(it) }) to page }
        }
    }
}

fun main(args: Array<String>) {
    require(args.isNotEmpty()) { "usage: stubs.BackendStubKt <data.json> [port]" }
    val stub = BackendStub(File(args[0]), args.getOrNull(1)?.toInt() ?: 0).start()
    println("backend stand-in listening on ${stub.baseUrl}")
}
