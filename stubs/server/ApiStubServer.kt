// Stand-in for the app's API server, which can't be had: a small replacement that serves the
// agreement URLs, the version config and the feedback endpoint from the data files in dataDir,
// and a download for the speed test. Test source only; it binds to loopback.
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.random.Random

/** One feedback as the app sends it (bean/XXFeedBackBean). */
data class Feedback(val content: String?, val contact: String?, val appSource: String?)

/**
 * Data files, read on each request: agreements.json (an array of {protocolType, protocolUrl})
 * and config.json (configKey -> {status, value}, value being the object sent as configValue text).
 */
class ApiStubServer(private val dataDir: File = File("stubs/server/data"), private val port: Int = 0) {

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private lateinit var server: HttpServer
    private lateinit var executor: ExecutorService

    private val kept = CopyOnWriteArrayList<Feedback>()

    /** Every feedback kept, in arrival order. */
    val feedbacks: List<Feedback> get() = kept

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): ApiStubServer {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/ntyyap/agmbrv/protocol/config/getConfig.json") { ex ->
            ex.answer(200, "success", JsonParser.parseString(File(dataDir, "agreements.json").readText()))
        }
        server.createContext("/ntyyap/agmbrv/configInfo/list.json") { ex -> config(ex) }
        server.createContext("/ntyyap/agmbrv/feedback/add.json") { ex -> feedback(ex) }
        server.createContext("/speedtest/download") { ex -> download(ex) }
        // A thread per request: a speed-test download must not hold up the other calls.
        executor = Executors.newCachedThreadPool()
        server.executor = executor
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun config(ex: HttpExchange) {
        val key = ex.body()?.get("configKey")?.takeUnless { it.isJsonNull }?.asString
        if (key.isNullOrEmpty()) return ex.answer(400, "configKey is missing", null)
        val entry = JsonParser.parseString(File(dataDir, "config.json").readText()).asJsonObject
            .get(key)?.asJsonObject ?: return ex.answer(404, "unknown configKey: $key", null)
        val data = JsonObject()
        data.addProperty("configKey", key)
        data.addProperty("configValue", gson.toJson(entry.get("value")))
        data.add("status", entry.get("status"))
        ex.answer(200, "success", data)
    }

    private fun feedback(ex: HttpExchange) {
        val feedback = gson.fromJson(ex.body() ?: JsonObject(), Feedback::class.java)
        if (feedback.content.isNullOrBlank()) return ex.answer(400, "content is empty", null)
        kept.add(feedback)
        println("feedback: $feedback")
        ex.answer(200, "success", "ok")
    }

    /** GET streams ?bytes=N (default 8 MiB) random bytes; HEAD sends the headers only. */
    private fun download(ex: HttpExchange) {
        val size = ex.requestURI.rawQuery?.split("&")
            ?.firstOrNull { it.startsWith("bytes=") }?.substringAfter("=")?.toLong() ?: (8L shl 20)
        ex.responseHeaders.set("Content-Type", "application/octet-stream")
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("Content-Length", size.toString())
            ex.sendResponseHeaders(200, -1)
            ex.close()
            return
        }
        ex.sendResponseHeaders(200, size)
        val chunk = Random.nextBytes(64 * 1024)
        try {
            ex.responseBody.use { out ->
                var left = size
                while (left > 0) {
                    val n = minOf(left, chunk.size.toLong()).toInt()
                    out.write(chunk, 0, n)
                    left -= n
                }
            }
        } catch (e: IOException) {
            // the client stopped reading (the app ends its test after a few seconds)
        } finally {
            ex.close()
        }
    }

    private fun HttpExchange.body(): JsonObject? =
        requestBody.reader().readText().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }

    /** Always HTTP 200; the API's own code and message say how the call went. */
    private fun HttpExchange.answer(code: Int, message: String, data: Any?) {
        val json = JsonObject()
        json.addProperty("code", code)
        json.addProperty("message", message)
        json.add("data", gson.toJsonTree(data))
        val bytes = gson.toJson(json).toByteArray()
        responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(200, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }
}

/** Starts the server on the port args[0] (default 8089) and prints its base URL. */
fun main(args: Array<String>) {
    val server = ApiStubServer(port = args.getOrNull(0)?.toInt() ?: 8089).start()
    println(server.baseUrl)
    // Serves until the process is stopped.
    Thread.currentThread().join()
}
