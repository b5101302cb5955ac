// Stands in for Qiniu's upload hosts (uc.qbox.me's zone query and the form upload) as the real Qiniu
// SDK reaches them: always over HTTPS, through the JVM's default ProxySelector. An HTTP proxy on
// 127.0.0.1 opens CONNECT tunnels for Qiniu's host names to a local HTTPS server whose certificate
// names them; the bytes uploaded are kept in the backend's state under their key.
package com.sx.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.security.KeyStore
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

class QiniuHosts private constructor(private val backend: BackendServer, dir: File) {
    /** PKCS12 trust store holding the hosts' certificate (password [PASSWORD]), for javax.net.ssl.trustStore. */
    val trustStore = File(dir, "qiniu-trust.p12")
    private val https: HttpsServer
    private val proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    init {
        val keys = File(dir, "qiniu-hosts.p12")
        val cert = File(dir, "qiniu-hosts.cer")
        keytool("-genkeypair", "-alias", "qiniu", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3",
            "-dname", "CN=uc.qbox.me", "-ext", "SAN=" + HOSTS.joinToString(",") { "dns:$it" },
            "-keystore", keys.path, "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
        keytool("-exportcert", "-alias", "qiniu", "-keystore", keys.path, "-storepass", PASSWORD, "-file", cert.path)
        keytool("-importcert", "-noprompt", "-alias", "qiniu", "-file", cert.path, "-keystore", trustStore.path,
            "-storetype", "PKCS12", "-storepass", PASSWORD)
        val store = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, PASSWORD.toCharArray()) }.keyManagers, null, null)
        }
        https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { ex -> answer(ex) }
            start()
        }
        thread(isDaemon = true, name = "qiniu-proxy") {
            while (!proxy.isClosed) {
                val client = try { proxy.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { tunnel(client) }
            }
        }
    }

    /** Sends Qiniu's hosts through the proxy, everything else direct. */
    val proxySelector: ProxySelector = object : ProxySelector() {
        override fun select(uri: URI): List<Proxy> =
            if (uri.host in HOSTS) listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), proxy.localPort)))
            else listOf(Proxy.NO_PROXY)
        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
    }

    fun stop() {
        proxy.close()
        https.stop(0)
    }

    private fun tunnel(client: Socket) = client.use {
        val input = client.getInputStream()
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { b -> b >= 0 }?.toChar() ?: return)
        val target = head.lineSequence().first().split(" ")
        if (target[0] != "CONNECT" || target[1].substringBefore(':') !in HOSTS) {
            client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        Socket(InetAddress.getLoopbackAddress(), https.address.port).use { server ->
            client.getOutputStream().apply { write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray()); flush() }
            val back = thread(isDaemon = true) { runCatching { server.getInputStream().copyTo(client.getOutputStream()) }; runCatching { client.shutdownOutput() } }
            runCatching { input.copyTo(server.getOutputStream()) }
            runCatching { server.shutdownOutput() }
            back.join()
        }
    }

    private fun answer(ex: HttpExchange) = ex.use {
        val (status, json) = when {
            // Qiniu answers the zone query separately for each bucket, from the ak and bucket
            // query parameters. Here those parameters are never read: every call gets the same
            // single zone.
            ex.requestURI.path == "/v2/query" -> 200 to zone()
            // Only a form upload, a POST to "/", is served here. Qiniu's resumable (chunked)
            // upload paths fall through to the 404 branch, unlike Qiniu, which serves them.
            ex.requestMethod == "POST" && ex.requestURI.path == "/" -> upload(ex.requestHeaders.getFirst("Content-Type"), ex.requestBody.readBytes())
            else -> 404 to """{"error":"no such entry"}"""
        }
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.responseHeaders.add("X-Reqid", "stand-in-" + System.nanoTime())
        val bytes = json.toByteArray()
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** One zone whose upload hosts are the ones this stand-in answers. */
    private fun zone(): String {
        val hosts = """{"main":["$UP_HOST"],"backup":["$UP_HOST"]}"""
        return """{"ttl":86400,"up":{"acc":$hosts,"src":$hosts,"old_acc":$hosts,"old_src":$hosts}}"""
    }

    /** A form upload (multipart: token, key, file): kept under key when the token was issued for that key and is unexpired. */
    private fun upload(contentType: String?, body: ByteArray): Pair<Int, String> {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() }
            ?: return 400 to """{"error":"not multipart"}"""
        val parts = HashMap<String, ByteArray>()
        val text = String(body, Charsets.ISO_8859_1)
        text.split("--$boundary").forEach { part ->
            val name = Regex("name=\"([^\"]+)\"").find(part.substringBefore("\r\n\r\n"))?.groupValues?.get(1) ?: return@forEach
            parts[name] = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        }
        val key = parts["key"]?.toString(Charsets.UTF_8) ?: return 400 to """{"error":"no key"}"""
        val file = parts["file"] ?: return 400 to """{"error":"no file"}"""
        val token = parts["token"]?.toString(Charsets.UTF_8)
        synchronized(backend.state) {
            // The token is checked for signature, scope and deadline only, so its access-key part
            // can be anything. Qiniu rejects a token whose access key it does not know.
            if (token == null || !valid(backend.state, token, key)) return 401 to """{"error":"bad token"}"""
            backend.state.uploads[key] = file
        }
        // Qiniu returns the file's etag as hash, a SHA-1 based URL-safe Base64 digest. Here it is
        // the hex of the array's contentHashCode, so it never equals an etag computed on the
        // client.
        return 200 to """{"key":"$key","hash":"${Integer.toHexString(file.contentHashCode())}"}"""
    }

    companion object {
        const val PASSWORD = "stand-in"
        private const val UP_HOST = "upload.qiniup.com"
        private val HOSTS = listOf("uc.qbox.me", UP_HOST)
        private const val ACCESS_KEY = "stand-in-ak"
        private const val BUCKET = "stand-in"

        /** Starts the hosts for [backend], with their certificate files in [dir]. */
        @JvmStatic
        fun start(backend: BackendServer, dir: File): QiniuHosts = QiniuHosts(backend, dir.apply { mkdirs() })

        private fun keytool(vararg args: String) {
            val tool = File(System.getProperty("java.home"), "bin/keytool").path
            val p = ProcessBuilder(listOf(tool) + args).redirectErrorStream(true).start()
            val out = p.inputStream.readBytes().toString(Charsets.UTF_8)
            check(p.waitFor() == 0) { "keytool ${args.first()}: $out" }
        }

        private fun sign(state: BackendState, policy: String): String {
            val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(state.uploadSecret.toByteArray(), "HmacSHA1")) }
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.toByteArray()))
        }

        /** A token in Qiniu's form (accessKey:sign:policy) allowing one upload of [key] for an hour. */
        internal fun token(state: BackendState, key: String): String {
            val deadline = System.currentTimeMillis() / 1000 + 3600
            val policy = Base64.getUrlEncoder().encodeToString("""{"scope":"$BUCKET:$key","deadline":$deadline}""".toByteArray())
            return "$ACCESS_KEY:${sign(state, policy)}:$policy"
        }

        private fun valid(state: BackendState, token: String, key: String): Boolean {
            val (_, signature, policy) = token.split(":").takeIf { it.size == 3 } ?: return false
            if (sign(state, policy) != signature) return false
            val json = String(Base64.getUrlDecoder().decode(policy))
            val deadline = Regex("\"deadline\":(\\d+)").find(json)?.groupValues?.get(1)?.toLong() ?: 0
            // Scope must be exactly bucket:key. Qiniu also accepts a scope naming just the bucket,
            // which allows any key, but here such a token gets 401.
            return json.contains("\"scope\":\"$BUCKET:$key\"") && deadline > System.currentTimeMillis() / 1000
        }
    }
}
