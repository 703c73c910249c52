/*
 * Stand-in for the chat server that the app's chat engine connects to (not a copy of it): one small
 * server on 127.0.0.1, WebSocket and HTTP on one port, with in-memory users, group channels and
 * messages. Written from what the engine sends and parses: the socket (app/connection2/OnDutyUseCase)
 * logs in with user_id and access_token (or a session key) in its URL and gets LOGI back; it sends
 * MESG, FILE, MEDI, READ and PING lines and gets the replies (with the command's req_id), while the
 * channel's other members get the message without one; the HTTP API (api/ApiEndpoint, "/v3/...")
 * serves the user, a new session key, the user's group channels, a channel, its messages, sending
 * over HTTP, file uploads, editing and deleting, reactions, channel changes (SYEV to the members), members, operators, ban, mute (of group and open channels), freeze and push settings. The setting
 * `app.chat.server` = [address] points the engine at it. A user in [offline] gets no socket, as with no network.
 */
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class ChatServer {
    class ChatUser(val userId: String, var nickname: String, val accessToken: String?) {
        val pushTokens = mutableSetOf<String>()
        val pushPreference = JsonObject()
        fun toJson() = JsonObject().apply {
            addProperty("user_id", userId); addProperty("guest_id", userId)
            addProperty("nickname", nickname); addProperty("profile_url", "")
        }
    }

    class Channel(val url: String, var name: String, val members: MutableList<String>) {
        val messages = mutableListOf<JsonObject>()
        val readTs = mutableMapOf<String, Long>()
        val banned = mutableSetOf<String>()
        val muted = mutableSetOf<String>()
        val pushTrigger = mutableMapOf<String, String>()
        val operators = mutableSetOf<String>()
        var frozen = false
        val createdAt = System.currentTimeMillis()
        val deletedIds = mutableListOf<Long>()
        var data = ""
    }

    private class Client(val userId: String, val out: OutputStream)

    val users = mutableMapOf<String, ChatUser>()
    val channels = linkedMapOf<String, Channel>()
    private val sessions = mutableMapOf<String, String>()
    private val clients = CopyOnWriteArrayList<Client>()
    private var nextMessageId = 1L
    /**
     * Listens only on loopback, on a port the system picks, and speaks plain HTTP and WebSocket on
     * that one port. The chat service the engine normally reaches uses TLS (https and wss) on its
     * own hosts.
     */
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))

    /** host:port, the value of the setting app.chat.server. */
    val address: String get() = "127.0.0.1:${server.localPort}"

    fun addUser(userId: String, nickname: String, accessToken: String?) = synchronized(this) {
        users[userId] = ChatUser(userId, nickname, accessToken)
    }

    fun addChannel(url: String, name: String, vararg memberIds: String) = synchronized(this) {
        channels[url] = Channel(url, name, memberIds.toMutableList())
    }

    /** Changes a channel's name and data, as the server's own tools do, and tells its members (SYEV). */
    fun changeChannel(url: String, name: String, data: String) = synchronized(this) {
        val channel = channels.getValue(url).also { it.name = name; it.data = data }
        push(channel, null, "SYEV" + JsonObject().apply {
            addProperty("channel_url", url); addProperty("channel_type", "group"); addProperty("ts", System.currentTimeMillis())
            add("data", JsonObject().apply { addProperty("name", name); addProperty("data", data) })
        })
    }

    /** The user ids whose sockets are logged in now. */
    val connectedUsers: List<String> get() = clients.map { it.userId }

    /** Each socket login's user id, in order. */
    val logins = CopyOnWriteArrayList<String>()

    /** Users whose sockets are refused for now, as when their network is down. */
    val offline: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** Drops the user's sockets without a goodbye, as a lost network does. */
    fun drop(userId: String) = clients.filter { it.userId == userId }.forEach { runCatching { it.out.close() } }

    fun start(): ChatServer {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(socket) }; socket.close() }
            }
        }
        return this
    }

    fun stop() = server.close()

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        val requestLine = readLine(input)
        val headers = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val (method, target) = requestLine.split(' ').let { it[0] to it.getOrElse(1) { "/" } }
        val query = target.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        // The engine's own internal calls ("/v3/sdk/...") reach the same API.
        val path = target.substringBefore('?').trim('/').removePrefix("v3/").removePrefix("sdk/")
        if (headers["upgrade"].equals("websocket", true)) {
            val q = query.toMap()
            // A user who is offline gets no socket: the connection closes before the handshake.
            if ((synchronized(this) { q["key"]?.let(sessions::get) } ?: q["user_id"]) in offline) return
            return socket(input, out, headers, q)
        }
        // The body is read only by Content-Length, so a chunked request body reaches the API as
        // empty JSON, although HTTP/1.1 servers must accept chunked bodies. Each reply closes the
        // connection, so a client gets one answer per connection.
        val text = ByteArray(headers["content-length"]?.toInt() ?: 0).also { input.readFully(it) }.toString(Charsets.UTF_8)
        val body = text.takeIf { it.isNotBlank() }?.let { runCatching { JsonParser.parseString(it).asJsonObject }.getOrNull() } ?: JsonObject()
        val answer = synchronized(this) {
            if (method == "POST" && path == "storage/file") upload(headers["session-key"], text.length)
            else api(method, path.split('/').map { URLDecoder.decode(it, "UTF-8") }, query, headers["session-key"], body)
        }
        val bytes = answer.second.toString().toByteArray()
        out.write(("HTTP/1.1 ${answer.first} X\r\nContent-Type: application/json\r\nContent-Length: ${bytes.size}\r\n" +
            "Connection: close\r\n\r\n").toByteArray())
        out.write(bytes)
        out.flush()
    }

    private fun error(code: Int, message: String) = JsonObject().apply {
        addProperty("error", true); addProperty("code", code); addProperty("message", message)
    }

    // region HTTP API

    private var nextFileId = 1

    /** A file uploaded as a multipart form: where it is kept and its size. */
    private fun upload(key: String?, size: Int): Pair<Int, JsonObject> {
        // Unlike the real upload endpoint, this keeps none of the file's bytes. The returned URL
        // names a path this server does not serve. file_size is the character count of the whole
        // multipart form, boundaries included, not the size of the file.
        if (key?.let { sessions[it] } == null) return 400 to error(400309, "Session key expired.")
        return 200 to JsonObject().apply {
            addProperty("url", "http://$address/files/${nextFileId++}"); addProperty("file_size", size)
            add("thumbnails", JsonArray()); addProperty("require_auth", false)
        }
    }

    private fun api(method: String, p: List<String>, query: List<Pair<String, String>>, key: String?, body: JsonObject): Pair<Int, JsonObject> {
        // A parameter given several times reaches the calls as one comma-separated value.
        val q = query.groupBy({ it.first }, { it.second }).mapValues { it.value.joinToString(",") }
        if (p.getOrNull(0) == "users" && p.getOrNull(2) == "session_key" && method == "POST") {
            val user = users[p[1]]
            if (user == null || user.accessToken != body.str("access_token")) return 400 to error(400302, "Invalid access token.")
            return 200 to JsonObject().apply { addProperty("key", newSession(user.userId)) }
        }
        // Keys made here never expire, so this error means only that the key is missing or
        // unknown.
        val me = key?.let { sessions[it] }?.let { users[it] } ?: return 400 to error(400309, "Session key expired.")
        return when {
            p[0] == "users" && p.size == 2 && method == "GET" -> 200 to (users[p[1]]?.toJson() ?: error(400201, "User not found."))
            // All the user's channels come back in one page, with next left empty, whatever limit
            // the call asks for.
            p[0] == "users" && p.getOrNull(2) == "my_group_channels" && p.size == 3 -> 200 to JsonObject().apply {
                add("channels", JsonArray().also { a -> myChannels(me).forEach { a.add(channelJson(it, me)) } })
                addProperty("next", ""); addProperty("ts", System.currentTimeMillis())
            }
            // Changelogs here always fit in one page and never list a channel as deleted. A
            // channel is never removed from channels; leaving only takes the user out of its
            // members.
            p[0] == "users" && p.getOrNull(3) == "changelogs" -> 200 to JsonObject().apply {
                val since = q["change_ts"]?.toLongOrNull() ?: 0L
                add("updated", JsonArray().also { a -> myChannels(me).filter { lastTs(it) > since }.forEach { a.add(channelJson(it, me)) } })
                add("deleted", JsonArray()); addProperty("has_more", false); addProperty("next", "")
            }
            p[0] == "users" && p.getOrNull(2) == "push" -> {
                when (method) {
                    "POST" -> (body.str("gcm_reg_token") ?: body.str("huawei_device_token") ?: p.getOrNull(4))?.let { me.pushTokens.add(it) }
                    "DELETE" -> if (p.size > 4) me.pushTokens.remove(p[4]) else me.pushTokens.clear()
                }
                200 to JsonObject().apply { add("tokens", JsonArray().also { a -> me.pushTokens.forEach(a::add) }) }
            }
            p[0] == "users" && p.getOrNull(2) == "push_preference" && p.size == 4 -> {
                val channel = channels[p[3]] ?: return 400 to error(400201, "Channel not found.")
                if (method == "PUT") channel.pushTrigger[me.userId] = body.str("push_trigger_option") ?: "default"
                200 to JsonObject().apply { addProperty("push_trigger_option", channel.pushTrigger[me.userId] ?: "default") }
            }
            p[0] == "users" && p.getOrNull(2) == "push_preference" -> {
                if (method == "PUT") body.entrySet().forEach { (k, v) -> me.pushPreference.add(k, v) }
                200 to me.pushPreference
            }
            p[0] == "group_channels" && p.size == 1 && method == "POST" -> 200 to channelJson(create(me, body), me)
            // An open channel's calls (open_channels/...) reach the channel of the same url.
            p[0] == "group_channels" || p[0] == "open_channels" -> channelApi(method, p, q, me, body)
            else -> 400 to error(400111, "Unknown path ${p.joinToString("/")}")
        }
    }

    private fun channelApi(method: String, p: List<String>, q: Map<String, String>, me: ChatUser, body: JsonObject): Pair<Int, JsonObject> {
        val channel = channels[p[1]] ?: return 400 to error(400201, "Channel not found.")
        val ok = JsonObject()
        when (p.getOrNull(2)) {
            null -> return 200 to channelJson(channel, me)
            "messages" -> when {
                p.size == 3 && method == "GET" -> return 200 to JsonObject().apply { add("messages", messagesAround(channel, q)) }
                p.size == 3 && method == "POST" -> {
                    val user = users[body.str("user_id") ?: me.userId] ?: me
                    return send(user, channel, body.str("message_type") ?: "MESG", body, body.str("req_id"), null)
                }
                p.getOrNull(3) == "changelogs" -> return 200 to JsonObject().apply {
                    val since = q["change_ts"]?.toLongOrNull() ?: 0L
                    add("updated", JsonArray().also { a -> channel.messages.filter { it["updated_at"].asLong > since }.forEach(a::add) })
                    add("deleted", JsonArray().also { a -> channel.deletedIds.forEach { a.add(JsonObject().apply { addProperty("message_id", it) }) } })
                    addProperty("has_more", false); addProperty("next", "")
                }
                else -> {
                    val message = channel.messages.firstOrNull { it["msg_id"].asLong == p[3].toLongOrNull() }
                        ?: return 400 to error(400201, "Message not found.")
                    if (p.getOrNull(4) == "reactions") return 200 to react(me, channel, message, method, body.str("reaction") ?: q["reaction"].orEmpty())
                    when (method) {
                        "GET" -> return 200 to message
                        "DELETE" -> {
                            // Only the sender may delete a message here, whereas the real service
                            // also lets a channel's operators delete other members' messages.
                            if (message["user"].asJsonObject["user_id"].asString != me.userId) return 400 to error(400108, "Not the sender.")
                            channel.messages.remove(message); channel.deletedIds.add(message["msg_id"].asLong)
                            push(channel, null, "DELM" + JsonObject().apply {
                                addProperty("channel_url", channel.url); addProperty("msg_id", message["msg_id"].asLong)
                            })
                        }
                        "PUT" -> return 200 to edit(me, channel, message, body, null)
                    }
                }
            }
            "leave" -> { channel.members.remove(me.userId); channel.pushTrigger.remove(me.userId) }
            "invite" -> body.getAsJsonArray("user_ids")?.map { it.asString }?.filter { it in users && it !in channel.members }?.let(channel.members::addAll)
            "freeze" -> channel.frozen = body["freeze"]?.asBoolean == true
            "operators" -> when (method) {
                "POST" -> body.getAsJsonArray("operator_ids")?.forEach { channel.operators.add(it.asString) }
                "DELETE" -> q["operator_ids"]?.split(',')?.let(channel.operators::removeAll)
            }
            "ban", "mute" -> {
                val set = if (p[2] == "ban") channel.banned else channel.muted
                val userId = p.getOrNull(3) ?: body.str("user_id") ?: return 400 to error(400111, "user_id is required.")
                when (method) {
                    "POST" -> { set.add(userId); if (p[2] == "ban") channel.members.remove(userId) }
                    "DELETE" -> set.remove(userId)
                    else -> return 200 to JsonObject().apply { addProperty("is_muted", userId in set) }
                }
            }
        }
        return 200 to ok.apply { add("channel", channelJson(channel, me)) }
    }

    private fun create(me: ChatUser, body: JsonObject): Channel {
        val ids = (listOf(me.userId) + body.getAsJsonArray("user_ids").orEmpty().map { it.asString }).distinct().filter { it in users }
        if (body["is_distinct"]?.asBoolean == true) {
            channels.values.firstOrNull { it.members.toSet() == ids.toSet() }?.let { return it }
        }
        val url = body.str("channel_url") ?: "channel_${UUID.randomUUID()}"
        return Channel(url, body.str("name") ?: ids.joinToString(", ") { users.getValue(it).nickname }, ids.toMutableList())
            .also { channels[url] = it }
    }

    private fun JsonArray?.orEmpty() = this ?: JsonArray()

    private fun myChannels(me: ChatUser) = channels.values.filter { me.userId in it.members }.sortedByDescending { lastTs(it) }

    private fun lastTs(channel: Channel) = channel.messages.maxOfOrNull { maxOf(it["created_at"].asLong, it["updated_at"].asLong) } ?: channel.createdAt

    private fun channelJson(channel: Channel, me: ChatUser) = JsonObject().apply {
        addProperty("channel_url", channel.url); addProperty("name", channel.name); addProperty("cover_url", "")
        addProperty("data", channel.data)
        // Every channel is described as a non-distinct group channel with no cover. This includes
        // one made with is_distinct and one reached through open_channels, whereas the real
        // service reports a channel's own type and distinct flag.
        addProperty("channel_type", "group"); addProperty("created_at", channel.createdAt / 1000)
        addProperty("member_count", channel.members.size); addProperty("is_distinct", false)
        addProperty("freeze", channel.frozen); addProperty("is_muted", me.userId in channel.muted)
        add("operators", JsonArray().also { a -> channel.operators.mapNotNull(users::get).forEach { a.add(it.toJson()) } })
        add("members", JsonArray().also { a -> channel.members.mapNotNull(users::get).forEach { a.add(it.toJson()) } })
        channel.messages.lastOrNull()?.let { add("last_message", it) }
        val read = channel.readTs[me.userId] ?: 0L
        addProperty("unread_message_count", channel.messages.count { it["created_at"].asLong > read && it["user"].asJsonObject["user_id"].asString != me.userId })
        add("read_receipt", JsonObject().also { r -> channel.readTs.forEach { (u, ts) -> r.addProperty(u, ts) } })
        addProperty("my_push_trigger_option", channel.pushTrigger[me.userId] ?: "default")
    }

    /** The messages before and after message_ts (prev_limit, next_limit), oldest first unless reverse. */
    private fun messagesAround(channel: Channel, q: Map<String, String>): JsonArray {
        val ts = q["message_ts"]?.toLongOrNull() ?: Long.MAX_VALUE
        val prev = channel.messages.filter { it["created_at"].asLong <= ts }.takeLast(q["prev_limit"]?.toIntOrNull() ?: 20)
        val next = channel.messages.filter { it["created_at"].asLong > ts }.take(q["next_limit"]?.toIntOrNull() ?: 0)
        return JsonArray().also { a -> (prev + next).let { if (q["reverse"] == "true") it.reversed() else it }.forEach(a::add) }
    }

    // endregion

    // region messages

    private fun send(user: ChatUser, channel: Channel, type: String, body: JsonObject, reqId: String?, from: Client?): Pair<Int, JsonObject> {
        if (user.userId !in channel.members) return 400 to error(900020, "The user is not a member of the channel.")
        // A frozen channel refuses every sender here, operators included, whereas the real service
        // still lets operators send in a frozen channel.
        if (user.userId in channel.muted || (channel.frozen)) return 400 to error(900041, "The user cannot send messages now.")
        val now = System.currentTimeMillis()
        val message = JsonObject().apply {
            addProperty("type", type); addProperty("msg_id", nextMessageId); addProperty("message_id", nextMessageId++)
            addProperty("channel_url", channel.url); addProperty("channel_type", "group")
            addProperty("created_at", now); addProperty("updated_at", 0L)
            add("user", user.toJson())
            // Only these fields of the request are kept with the message; others, such as
            // mentioned_user_ids, are dropped, whereas the real service stores them with the
            // message.
            for (k in listOf("message", "data", "custom_type", "mention_type", "parent_message_id")) body[k]?.let { add(k, it) }
            if (type == "FILE") add("file", JsonObject().apply {
                addProperty("url", body.str("url") ?: ""); body["name"]?.let { add("name", it) }
                body["file_name"]?.let { add("name", it) }; body["type"]?.let { add("type", it) }
                body["size"]?.let { add("size", it) }; body["file_size"]?.let { add("size", it) }
            })
        }
        channel.messages.add(message)
        channel.readTs[user.userId] = now
        push(channel, from, type + message)
        return 200 to message.deepCopy().apply { reqId?.let { addProperty("req_id", it) } }
    }

    private fun edit(user: ChatUser, channel: Channel, message: JsonObject, body: JsonObject, from: Client?): JsonObject {
        for (k in listOf("message", "data", "custom_type")) body[k]?.let { message.add(k, it) }
        message.addProperty("updated_at", System.currentTimeMillis())
        push(channel, from, (if (message.str("type") == "FILE") "FEDI" else "MEDI") + message)
        return message
    }

    /** Adds (POST, PUT) or deletes (DELETE) the user's reaction to the message; the event goes to the members (MRCT). */
    private fun react(user: ChatUser, channel: Channel, message: JsonObject, method: String, key: String): JsonObject {
        val reactions = message.getAsJsonArray("reactions") ?: JsonArray().also { message.add("reactions", it) }
        val reaction = reactions.map { it.asJsonObject }.firstOrNull { it.str("key") == key }
            ?: JsonObject().apply { addProperty("key", key); add("user_ids", JsonArray()) }.also(reactions::add)
        val users = reaction.getAsJsonArray("user_ids")
        if (method == "DELETE") users.remove(com.google.gson.JsonPrimitive(user.userId)) else if (user.userId !in users.map { it.asString }) users.add(user.userId)
        val now = System.currentTimeMillis().also { reaction.addProperty("updated_at", it) }
        val event = JsonObject().apply {
            addProperty("channel_url", channel.url); addProperty("msg_id", message["msg_id"].asLong); addProperty("reaction", key)
            addProperty("user_id", user.userId); addProperty("operation", if (method == "DELETE") "DELETE" else "ADD"); addProperty("updated_at", now)
        }
        push(channel, null, "MRCT$event")
        return event
    }

    /** Sends the line to each connected member of the channel but [except]. */
    private fun push(channel: Channel, except: Client?, line: String) {
        clients.filter { it !== except && it.userId in channel.members }.forEach { send(it, line) }
    }

    // endregion

    // region socket

    private fun newSession(userId: String) = UUID.randomUUID().toString().also { sessions[it] = userId }

    private fun socket(input: DataInputStream, out: OutputStream, headers: Map<String, String>, q: Map<String, String>) {
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((headers["sec-websocket-key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        val login = synchronized(this) {
            val user = q["key"]?.let { sessions[it] }?.let(users::get)
                ?: users[q["user_id"]]?.takeIf { it.accessToken == null || it.accessToken == q["access_token"] }
            user?.let { it to JsonObject().apply {
                addProperty("user_id", it.userId); addProperty("nickname", it.nickname); addProperty("profile_url", "")
                addProperty("key", q["key"]?.takeIf { k -> sessions[k] == it.userId } ?: newSession(it.userId))
                addProperty("ping_interval", 15); addProperty("pong_timeout", 5); addProperty("login_ts", System.currentTimeMillis())
            } }
        }
        if (login == null) {
            val client = Client("", out)
            send(client, "LOGI" + error(if (q["user_id"] in users) 400302 else 400300, "Invalid user or access token."))
            // The client closes the socket once it has read the refusal.
            while (runCatching { readFrame(input).first }.getOrDefault(8) != 8) Unit
            return
        }
        val client = Client(login.first.userId, out)
        logins.add(client.userId)
        send(client, "LOGI" + login.second)
        clients.add(client)
        try {
            while (true) {
                val (opcode, payload) = readFrame(input)
                when (opcode) {
                    8 -> return
                    9 -> synchronized(out) { sendFrame(out, 10, payload) }
                    1 -> String(payload, Charsets.UTF_8).lines().filter { it.length >= 4 }.forEach { onLine(client, it) }
                }
            }
        } finally {
            clients.remove(client)
        }
    }

    private fun onLine(client: Client, line: String) {
        val command = line.take(4)
        val body = runCatching { JsonParser.parseString(line.drop(4)).asJsonObject }.getOrNull() ?: JsonObject()
        val reqId = body.str("req_id")
        val reply: String? = synchronized(this) {
            val user = users.getValue(client.userId)
            val channel = body.str("channel_url")?.let(channels::get)
            when (command) {
                "PING" -> "PONG" + JsonObject().apply { addProperty("ts", System.currentTimeMillis()) }
                "MESG", "FILE", "MEDI", "FEDI", "READ" -> when {
                    channel == null -> "EROR" + error(400201, "Channel not found.").apply { addProperty("req_id", reqId) }
                    command == "READ" -> {
                        val ts = System.currentTimeMillis().also { channel.readTs[user.userId] = it }
                        val read = JsonObject().apply { addProperty("channel_url", channel.url); addProperty("ts", ts); add("user", user.toJson()) }
                        push(channel, client, "READ$read")
                        "READ" + read.apply { addProperty("req_id", reqId) }
                    }
                    command == "MEDI" || command == "FEDI" -> {
                        val message = channel.messages.firstOrNull { it["msg_id"].asLong == body["msg_id"]?.asLong }
                        if (message == null) "EROR" + error(400201, "Message not found.").apply { addProperty("req_id", reqId) }
                        else command + edit(user, channel, message, body, client).deepCopy().apply { addProperty("req_id", reqId) }
                    }
                    else -> send(user, channel, command, body, reqId, client).let { (status, json) ->
                        (if (status == 200) command else "EROR") + json.apply { if (status != 200) addProperty("req_id", reqId) }
                    }
                }
                else -> reqId?.let { "EROR" + error(400111, "Unsupported command $command.").apply { addProperty("req_id", it) } }
            }
        }
        reply?.let { send(client, it) }
    }

    private fun send(client: Client, line: String) {
        runCatching { synchronized(client.out) { sendFrame(client.out, 1, (line + "\n").toByteArray()) } }
    }

    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    // endregion
}
