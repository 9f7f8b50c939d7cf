/*
 * Stand-in for the cinema chain's web API server, which can't be had here. It serves the API on
 * 127.0.0.1 from data.json beside this file and computes each answer from the request:
 *   GET  /localities                              {"localities": agglomerations with their theaters}
 *   GET  /events?theaterCode=A,B&page=P&limit=L   {"feed": {"events": page P (from 1) of those theaters' events}}
 *   GET  /media?mediaCode=C                       {"media": the media with that code}
 *   POST /orders {"userId", "order"}              stores the order under that user, answers it
 *   POST /login {"email", "password"}             the user with its orders
 *   POST /signup {"email", "password", "name"}    stores a new user (no orders, no points), answers it
 * Errors answer {"error": message} with status 404 (unknown), 401 (wrong login) or 409 (e-mail taken).
 */
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

object ApiServer {
    private var server: HttpServer? = null

    /**
     * Starts the server on the port given as first argument, 8089 by default.
     */
    @JvmStatic
    fun main(args: Array<String>) = start(args.firstOrNull()?.toInt() ?: 8089)

    /**
     * Starts the server on 127.0.0.1 with a fresh copy of the data file's data.
     */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int, dataFile: File = File("stubs/apiserver/data.json")) {
        val data = JsonParser.parseString(dataFile.readText()).asJsonObject
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> exchange.use { it.respond(answer(data, it)) } }
            start()
        }
    }

    @JvmStatic
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(data: JsonObject, exchange: HttpExchange): Pair<Int, JsonElement> {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val body by lazy { JsonParser.parseReader(exchange.requestBody.reader()).asJsonObject }
        val users = data.getAsJsonArray("users").map { it.asJsonObject }
        return when (exchange.requestURI.path) {
            "/localities" -> 200 to wrap("localities", data["localities"])
            "/events" -> {
                val codes = query["theaterCode"].orEmpty().split(",")
                val limit = query["limit"]?.toInt() ?: 20
                val events = data.getAsJsonArray("events").filter { it.asJsonObject["theaterCode"].asString in codes }
                val page = events.drop(((query["page"]?.toInt() ?: 1) - 1) * limit).take(limit)
                200 to wrap("feed", wrap("events", JsonArray().apply { page.forEach(::add) }))
            }
            "/media" -> data.getAsJsonArray("media").find { it.asJsonObject["code"].asString == query["mediaCode"] }
                ?.let { 200 to wrap("media", it) } ?: error(404, "Unknown media ${query["mediaCode"]}")
            "/orders" -> users.find { it["id"].asString == body["userId"].asString }?.let { user ->
                val order = body.getAsJsonObject("order")
                val orders = user.getAsJsonArray("orders")
                orders.removeAll { it.asJsonObject["ccgId"] == order["ccgId"] }
                orders.add(order)
                200 to order
            } ?: error(404, "Unknown user ${body["userId"]}")
            "/login" -> users.find { it["email"] == body["email"] && it["password"] == body["password"] }
                ?.let { user -> 200 to user.deepCopy().apply { remove("password") } } ?: error(401, "Wrong e-mail or password")
            "/signup" -> if (users.any { it["email"] == body["email"] }) error(409, "E-mail already used") else {
                val user = body.deepCopy().apply { addProperty("id", "U${users.size + 1}"); addProperty("points", 0); add("orders", JsonArray()) }
                data.getAsJsonArray("users").add(user)
                200 to user.deepCopy().apply { remove("password") }
            }
            else -> error(404, "Unknown path ${exchange.requestURI.path}")
        }
    }

    private fun wrap(name: String, value: JsonElement) = JsonObject().apply { add(name, value) }

    private fun error(status: Int, message: String) = status to JsonObject().apply { addProperty("error", message) }

    private fun HttpExchange.respond(answer: Pair<Int, JsonElement>) {
        val bytes = answer.second.toString().toByteArray()
        responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        sendResponseHeaders(answer.first, bytes.size.toLong())
        responseBody.write(bytes)
    }
}
