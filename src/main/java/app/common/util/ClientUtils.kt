package app.common.util

import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import app.chat.ChatClient
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import chat.logger.Logger
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

internal var forceBackground: Boolean = false
    private set

private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

internal val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()

/**
 * Seeded with the current time so ids differ between runs. incrementAndGet keeps concurrent calls
 * distinct.
 */
private val idCounter = AtomicLong(System.currentTimeMillis())

internal fun File.mimeType(): String {
    val extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath)
    // An unknown extension gives an empty string, never null.
    return MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(extension) ?: ""
}

// generates a unique request id
internal fun nextRequestId(): String = idCounter.incrementAndGet().toString()

internal fun apiBaseUrl(appId: String): String {
    chatServerSetting?.let { return "http://$it" }
    return "https://api-$appId.chatservice.example"
}

/**
 * Runs a [block] where the argument is non-null on the Main thread.
 *
 * Uses the dispatcher of [ChatClient] if it is initialized, otherwise falls back to [postToMain].
 */
internal fun <T : Any> runOnMain(value: T?, block: (T) -> Unit) {
    // For a null value the block never runs.
    if (value != null) {
        if (ChatClient.isInitialized()) {
            val mainThread = ChatClient.getChatMain().config.clock.mainThread
            mainThread.post { block(value) }
        } else {
            // The block itself is passed as the value, so postToMain's null check passes and the
            // wrapper then calls it with value.
            postToMain(block) { it(value) }
        }
    }
}

/**
 * Runs a [block] where the argument is non-null on a new thread if [forceBackground] is set,
 * otherwise on the Main thread.
 */
internal fun <T : Any> postToMain(value: T?, block: (T) -> Unit) {
    if (value != null) {
        when {
            // Each call starts a new thread instead of queueing on the main looper.
            forceBackground -> thread { block(value) }
            else -> mainHandler.post { block(value) }
        }
    }
}

/**
 * The length is read on a single-use thread. Any failure is logged and gives 0, and the executor
 * is shut down in every case.
 */
internal fun File.size(): Int {
    val executor = Executors.newSingleThreadExecutor()
    return try {
        executor.submit(Callable { length().toInt() }).get()
    } catch (e: Exception) {
        Logger.debug("Failed to calculate the file size", e)
        0
    } finally {
        executor.shutdown()
    }
}

/** The name under which the engine's classes call this file's helpers. */
internal object ClientUtils {
    fun <T : Any> runOnMain(value: T?, block: (T) -> Unit) = app.common.util.runOnMain(value, block)
    fun <T : Any> deliver(value: T?, block: (T) -> Unit) = app.common.util.runOnMain(value, block)
    fun mimeTypeOf(file: File): String = file.mimeType()
    fun fileSize(file: File): Int = file.size()
    fun generateRequestId(): String = nextRequestId()
    fun isForceBackground(): Boolean = forceBackground
}
