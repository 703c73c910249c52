/*
 * Stand-in for the dispatch socket server (not a copy of it): one small WebSocket server on
 * 127.0.0.1 that speaks the Socket.IO protocol (Engine.IO 4 over a WebSocket, no polling) as far
 * as the app's SocketManager uses it: the handshake, the connect to the default namespace, ping and
 * pong, and events. A "subscribe" event's courier_id is kept in `subscribed`; emit sends an event
 * to every connected socket.
 */
package stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class DispatchSocketServer {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    private val clients = CopyOnWriteArrayList<OutputStream>()

    /** The courier ids that sent "subscribe", in order. */
    val subscribed = CopyOnWriteArrayList<String>()

    /** The base the socket URL points at while this server runs. */
    val baseUrl: String get() = "http://127.0.0.1:${server.localPort}"

    fun start(): DispatchSocketServer {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { runCatching { serve(socket) }; socket.close() }
            }
        }
        return this
    }

    fun stop() = server.close()

    /** Sends the event to every connected socket, as the dispatch server pushes to couriers. */
    fun emit(event: String, data: String) {
        val packet = "42" + JsonArray().apply { add(event); add(data) }
        clients.forEach { out -> runCatching { synchronized(out) { sendText(out, packet) } } }
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        val headers = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        if (headers.firstOrNull()?.contains("transport=websocket") != true) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        val key = headers.first { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }.substringAfter(':').trim()
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
            "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
        sendText(out, """0{"sid":"s${socket.port}","upgrades":[],"pingInterval":25000,"pingTimeout":60000,"maxPayload":1000000}""")
        clients.add(out)
        try {
            while (true) {
                val (opcode, payload) = readFrame(input)
                when (opcode) {
                    8 -> return
                    9 -> synchronized(out) { sendFrame(out, 10, payload) }
                    1 -> synchronized(out) { onPacket(out, String(payload, Charsets.UTF_8)) }
                }
            }
        } finally {
            clients.remove(out)
        }
    }

    private fun onPacket(out: OutputStream, packet: String) {
        when {
            packet == "2" -> sendText(out, "3")
            packet.startsWith("40") -> sendText(out, """40{"sid":"n${subscribed.size}"}""")
            packet.startsWith("42") -> {
                val args = JsonParser.parseString(packet.substring(2)).asJsonArray
                if (args[0].asString == "subscribe" && args.size() > 1) {
                    val body = args[1].let { if (it.isJsonPrimitive) JsonParser.parseString(it.asString) else it }
                    subscribed.add(body.asJsonObject["courier_id"].asString)
                }
            }
        }
    }

    private fun sendText(out: OutputStream, text: String) = sendFrame(out, 1, text.toByteArray())
}

// The WebSocket framing both socket stand-ins (this one and ChatServer) speak.

internal fun readLine(input: DataInputStream): String {
    val line = StringBuilder()
    while (true) {
        val c = input.read()
        if (c < 0 || c == '\n'.code) return line.toString().trimEnd('\r')
        line.append(c.toChar())
    }
}

/** One client frame: its opcode and unmasked payload (clients always mask). */
internal fun readFrame(input: DataInputStream): Pair<Int, ByteArray> {
    val opcode = input.readUnsignedByte() and 0x0F
    val second = input.readUnsignedByte()
    val length = when (val short = second and 0x7F) {
        126 -> input.readUnsignedShort().toLong()
        127 -> input.readLong()
        else -> short.toLong()
    }
    val mask = ByteArray(4).also { if (second and 0x80 != 0) input.readFully(it) }
    val payload = ByteArray(length.toInt()).also { input.readFully(it) }
    for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
    return opcode to payload
}

internal fun sendFrame(out: OutputStream, opcode: Int, payload: ByteArray) {
    out.write(0x80 or opcode)
    when {
        payload.size < 126 -> out.write(payload.size)
        payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xFF) }
        else -> { out.write(127); for (s in 56 downTo 0 step 8) out.write((payload.size.toLong() shr s).toInt() and 0xFF) }
    }
    out.write(payload)
    out.flush()
}
