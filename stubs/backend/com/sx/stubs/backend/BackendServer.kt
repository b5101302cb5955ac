// Stands in for the app's backend (the host behind AppEnv's base URL, paths /api/...): a small
// in-memory HTTP server on 127.0.0.1 for tests and local runs. It answers every endpoint the app's
// Retrofit interfaces and Ktor repositories call, with the {"code":"200","memo":…,"data":…}
// envelope they parse, streams api/chat/tool/use/stream as SSE, and serves the files the app
// downloads. Nothing here pays an order or grants VIP: only the test controls below do, and
// api/user/vip/claim-one-day grants the share red packet's one free day once per user.
package com.sx.stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class Refused(val code: String, val memo: String, val data: Any? = null) : RuntimeException(memo)

internal sealed class Reply {
    class Envelope(val code: String, val memo: String, val data: Any?) : Reply()
    /** SSE: each payload goes out as one `data:` event, then the stream closes. */
    class Events(val payloads: List<Any>) : Reply()
}

internal fun ok(data: Any? = null): Reply = Reply.Envelope("200", "success", data)

internal typealias Route = Call.() -> Reply

/** One request: its JSON body (empty when absent or not JSON) and the user its bearer token names. */
internal class Call(val path: String, val body: JsonObject, headers: Headers, val state: BackendState) {
    val base get() = state.base
    val user: User? = headers.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.let { state.byToken[it] }

    fun needUser(): User = user ?: throw Refused("512", "请先登录")
    fun str(name: String): String? = body.get(name)?.takeUnless { it.isJsonNull }
        ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
    fun need(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: throw Refused("401", "缺少参数：$name")
    /** Numbers may arrive as 25.0 (the OkHttp stack re-serialises bodies through Gson maps). */
    fun int(name: String): Int? = str(name)?.toDoubleOrNull()?.toInt()
    fun bool(name: String): Boolean = str(name).toBoolean()
    fun list(name: String): List<String>? = body.get(name)?.takeIf { it.isJsonArray }?.asJsonArray
        ?.filterNot { it.isJsonNull }?.map { it.asString }
}

class BackendServer private constructor(private val server: HttpServer, private val executor: ExecutorService) {
    /** Base URL without a trailing slash, e.g. http://127.0.0.1:43567 */
    val url: String = "http://127.0.0.1:${server.address.port}"
    internal val state = BackendState(url)
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val routes = HashMap<String, Route>().also { baseRoutes(it); userRoutes(it); chatRoutes(it); paymentRoutes(it) }
    private val received = mutableListOf<Pair<String, String>>()
    private val receivedHeaders = mutableListOf<Pair<String, Headers>>()

    init {
        server.createContext("/") { ex -> handle(ex) }
        server.executor = executor
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): BackendServer {
            // The JDK server closes connections idle for 30 s; one closed just as a request arrives on it has OkHttp send it again.
            System.setProperty("sun.net.httpserver.idleInterval", "600")
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            return BackendServer(http, pool).also { http.start() }
        }

        /** Runs the stand-in alone: `main [port]` (0 or nothing = any free port). */
        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.firstOrNull()?.toInt() ?: 0)
            println("Backend stand-in listening at ${s.url}")
            Thread.currentThread().join()
        }
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    // ---- test controls ----

    /** The SMS code issued to [phone] and not yet used, or null. */
    fun lastSmsCode(phone: String): String? = synchronized(state) { state.smsCodes[phone] }

    /** The only way an order becomes paid; a VIP package extends VIP time, the trial adds uses. */
    fun markOrderPaid(orderNumber: String): Boolean = synchronized(state) {
        val order = state.orders[orderNumber]?.takeIf { it.status != "paid" } ?: return false
        val user = state.userById(order.userId) ?: return false
        order.status = "paid"
        if (order.productId == Catalog.TRIAL_PRODUCT) { user.freeChances += Catalog.TRIAL_COUNT; user.boughtTrial = true }
        else user.addVipDays(Catalog.packages.first { it.productId == order.productId }.days)
        true
    }

    /** A friend [phone] invited has joined: [phone] gets [vipDays] days of VIP, announced once at the next cold start. */
    fun rewardInvite(phone: String, vipDays: Int) = synchronized(state) {
        state.userFor("phone:$phone", phone).let { it.addVipDays(vipDays); it.inviteRewardDays += vipDays }
    }

    fun lastOrderNumber(): String? = synchronized(state) { state.orders.keys.lastOrNull() }

    /** Makes [code] redeemable (api/payment/promo-code/redeem) for [vipDays] days, once per user. */
    fun registerPromoCode(code: String, vipDays: Int) = synchronized(state) { state.promoCodes[code] = vipDays }

    /** A carrier one-click token that logs in as [phone]. */
    fun registerCarrierToken(token: String, phone: String) = synchronized(state) { state.externalLogins[token] = "phone:$phone" }

    /** A WeChat auth code (login or bind) for the WeChat account [openId]. */
    fun registerWeChatCode(code: String, openId: String) = synchronized(state) { state.externalLogins[code] = "wechat:$openId" }

    /** An Apple id token valid for [appleUserId]. */
    fun registerAppleToken(idToken: String, appleUserId: String) = synchronized(state) { state.externalLogins[idToken] = "apple:$appleUserId" }

    /** Creates (or finds) the user of [phone] and returns its token, as a phone login would. */
    fun login(phone: String): String = synchronized(state) { state.userFor("phone:$phone", phone).token }

    fun setFreeChances(phone: String, count: Int) = synchronized(state) { state.userFor("phone:$phone", phone).freeChances = count }

    fun isVip(phone: String): Boolean = synchronized(state) { state.users["phone:$phone"]?.isVip() ?: false }

    /** From now on api/base/popup/check answers code "701" with this update (APK served here). */
    fun publishUpdate(title: String, description: String, forced: Boolean = false) = synchronized(state) {
        state.update = linkedMapOf(
            "updateType" to if (forced) "force" else "normal", "isForced" to forced,
            "downloadUrl" to "$url/files/app-update.apk", "updateTitle" to title, "updateDescription" to description,
            "popupType" to "none", "popupData" to null,
        )
    }

    fun withdrawUpdate() = synchronized(state) { state.update = null }

    /** The platform's reply to a feedback item; it counts as unread until the app marks it read. */
    fun replyToFeedback(feedbackId: Int, reply: String): Boolean = synchronized(state) {
        val f = state.feedback.firstOrNull { it.id == feedbackId } ?: return false
        f.reply = reply
        f.unread = true
        true
    }

    /** JSON bodies received at [path] (e.g. "api/base/device/register"), oldest first. */
    fun received(path: String): List<String> = synchronized(state) { received.filter { it.first == path }.map { it.second } }

    /** Request headers received at [path], oldest first (names case-insensitive: getFirst("X-Signature")). */
    fun receivedHeaders(path: String): List<Headers> = synchronized(state) { receivedHeaders.filter { it.first == path }.map { it.second } }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.replace(Regex("/+"), "/").removePrefix("/")
            val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            if (path.startsWith("files/") || path.startsWith("share/")) return serveFile(ex, path)
            val body = runCatching { JsonParser.parseString(raw).asJsonObject }.getOrElse { JsonObject() }
            val route = routes[path]
            val reply = synchronized(state) {
                received += path to body.toString()
                receivedHeaders += path to ex.requestHeaders
                if (route == null) null
                else try {
                    route(Call(path, body, ex.requestHeaders, state))
                } catch (e: Refused) {
                    Reply.Envelope(e.code, e.memo, e.data)
                }
            }
            ex.responseHeaders.add("X-Server-Time", System.currentTimeMillis().toString())
            when (reply) {
                null -> send(ex, 404, "application/json; charset=utf-8", gson.toJson(mapOf("code" to "404", "memo" to "not found: /$path", "data" to null)).toByteArray())
                is Reply.Envelope -> send(ex, 200, "application/json; charset=utf-8",
                    gson.toJson(linkedMapOf("code" to reply.code, "memo" to reply.memo, "data" to reply.data)).toByteArray())
                is Reply.Events -> {
                    ex.responseHeaders.add("Content-Type", "text/event-stream; charset=utf-8")
                    ex.sendResponseHeaders(200, 0)
                    ex.responseBody.use { out ->
                        reply.payloads.forEach { out.write("data: ${gson.toJson(it)}\n\n".toByteArray()); out.flush() }
                    }
                }
            }
        } catch (e: Exception) {
            runCatching { send(ex, 500, "text/plain; charset=utf-8", (e.toString()).toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        if (ex.requestMethod == "HEAD") return ex.sendResponseHeaders(status, -1)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Downloads; honours `Range: bytes=N-` (the update downloader resumes with it). */
    private fun serveFile(ex: HttpExchange, path: String) {
        val name = path.substringAfterLast('/')
        val (type, bytes) = when {
            path == "files/keyboard_resources.zip" -> "application/zip" to Files.keyboardZip
            path == "files/app-update.apk" -> "application/vnd.android.package-archive" to Files.apk
            path.startsWith("files/img/") -> "image/png" to Files.png(path)
            path.startsWith("files/video/") -> "video/mp4" to Files.video(name)
            path.startsWith("share/") -> "text/html; charset=utf-8" to "<html><body><p>$path</p></body></html>".toByteArray()
            else -> return send(ex, 404, "text/plain", "not found".toByteArray())
        }
        val from = ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d+)-").find(it)?.groupValues?.get(1)?.toIntOrNull() }
        if (from != null && from in 1 until bytes.size) {
            ex.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
            send(ex, 206, type, bytes.copyOfRange(from, bytes.size))
        } else {
            send(ex, 200, type, bytes)
        }
    }
}
