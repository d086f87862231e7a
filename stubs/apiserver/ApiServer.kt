// Stand-in for the app's API server (not to be had here): in memory, on the given port (0: any).
package apiserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID

class ApiServer(port: Int) {
    val files = mutableListOf<ByteArray>()
    val posts = mutableListOf<JsonObject>()
    val topics = mutableListOf<Map<String, Any>>()
    val labels = listOf(1 to "Engine", 1 to "Brakes", 2 to "Tips").mapIndexed { i, (type, name) -> mapOf("id" to i + 1, "name" to name, "type" to type) }
    val email = "driver@example.com"
    val code = "246810"
    var password = "old"
    var token = "seed-token"
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)
    val port get() = server.address.port

    init {
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.query.orEmpty().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
            val body = exchange.requestBody.readBytes()
            val json by lazy { Gson().fromJson(String(body), JsonObject::class.java) }
            fun text(key: String) = json[key]?.asString.orEmpty()
            val name = query["name"].orEmpty()
            val answer: Any? = when (exchange.requestMethod + exchange.requestURI.path) {
                "POST/files" -> files.add(body).let { files.size }
                "POST/posts" -> if (text("content").isEmpty() && json["files"].asJsonArray.size() == 0) null else posts.add(json)
                "POST/topics" -> if (name.isEmpty() || topics.any { it["name"] == name }) null else mapOf("id" to topics.size + 1, "name" to name).also { topics.add(it) }
                "GET/topics" -> topics.filter { (it["name"] as String).contains(name) }.drop(query["page"]!!.toInt() * 10 - 10).take(10)
                "GET/labels" -> labels.filter { it["type"] == query["type"]!!.toInt() }
                "POST/password" -> if (text("email") == email && text("code") == code) { password = text("password"); true } else null
                "POST/auth/refresh" -> if (exchange.requestHeaders.getFirst("Authorization") == token) mapOf("token" to UUID.randomUUID().toString().also { token = it }) else null
                else -> null
            }
            val bytes = Gson().toJson(answer).toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 422 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }
}
