/*
 * Routes every leveled message through one gate. Public overloads resolve a tag, which is a
 * LogTag, a plain string or DEFAULT. They apply String.format only when the level passes and then
 * hand the text to log. log filters by minLevel again, prepends a caller prefix read from the
 * current stack, and gives the result to each sink. The minimum level starts at WARN and changes
 * only through setMinLevel. Throwables become text through traceString.
 */
package chat.logger

import android.util.Log
import app.chat.LogLevel as ChatLogLevel
import app.common.util.ClientUtils
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmStatic

@Suppress("unused")
internal object Logger {
    /**
     * This flag only decides whether log adds the caller prefix, and it starts true.
     */
    private var enabled = true
    /**
     * Every log call fans out to each sink in list order.
     */
    private val sinks: MutableCollection<LogSink> = mutableListOf(ChunkedLogPrinter())
    private val defaultTag = LogTag.DEFAULT


    private val ownClassNames = setOf(
        Logger::class.java.name
    )

    /**
     * Finds the first stack frame after the logger's own frames and formats it
     * as time, class name, method name and line number.
     */
    private fun callerInfo(stacks: Array<StackTraceElement>): String? {
        // The walk ignores frames until the first Logger frame, such as the getStackTrace frames
        // themselves. It then skips frames whose class name begins with Logger's name, which also
        // covers nested or synthetic classes. The first frame left over is treated as the caller.
        val loggerClassName = Logger::class.java.name
        var enclosingClass: StackTraceElement? = null
        var started = false

        for (s in stacks) {
            if (s.className.equals(loggerClassName, ignoreCase = true)) {
                started = true
            }
            if (!started) continue
            if (s.className.startsWith(loggerClassName) || ownClassNames.contains(s.className)) {
                continue
            }
            enclosingClass = s
            break
        }
        if (enclosingClass == null) return null
        // Keeps only the text after the last dot, so "a.b.Foo" becomes "Foo" and "a.b.Outer$Inner"
        // stays "Outer$Inner".
        val classPath = enclosingClass.className.split(".").let { it[it.size - 1] }
        val methodName = enclosingClass.methodName
        val number = enclosingClass.lineNumber
        // SimpleDateFormat holds mutable state, so concurrent loggers lock on it, giving output
        // such as "[12:03:04.567 Foo:bar():42]".
        return "[${synchronized(timeFormat) { timeFormat.format(System.currentTimeMillis()) }} $classPath:$methodName():$number]"
    }

    @JvmStatic
    fun infof(format: String?, vararg args: Any?) {
        infof(defaultTag, format, *args)
    }

    @JvmStatic
    fun infof(tag: String, format: String?, vararg args: Any?) {
        val logLevel = LogLevel.INFO
        if (isLoggable(logLevel)) {
            var message = format
            // Without arguments the format is used verbatim, so a lone '%' is printed rather than
            // interpreted.
            if (args.isNotEmpty() && format != null) {
                message = String.format(format, *args)
            }
            log(tag, logLevel, message)
        }
    }

    @JvmStatic
    fun infof(tag: LogTag, format: String?, vararg args: Any?) {
        infof(tag.tag, format, *args)
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        log(tag, LogLevel.INFO, msg)
    }

    @JvmStatic
    fun info(tag: LogTag, msg: String?) {
        info(tag.tag, msg)
    }

    /** Logs each message at its own level, e.g. a short one at DEBUG and a full one at INTERNAL. */
    fun logPairs(tag: LogTag, vararg messages: Pair<LogLevel, String>) {
        // Each pair is filtered on its own. With minLevel DEBUG, a DEBUG pair prints while an
        // INTERNAL pair is dropped.
        messages.forEach { (level, msg) -> log(tag.tag, level, msg) }
    }

    private fun log(tag: String, logLevel: LogLevel, msg: String?) {
        // This is the single filter that every overload reaches, including those that skip an
        // earlier check.
        if (!isLoggable(logLevel)) return

        sinks.forEach { sink ->
            var message = msg ?: ""
            // The stack is walked again for each sink. If no caller frame is found, the prefix is
            // empty and a leading space remains.
            if (enabled) message = "${prefix()} $message"
            sink.print(logLevel, tag, message)
        }
    }

    /**
     * With minLevel WARN (order 5), ERROR (6) passes and INFO (4) is dropped.
     */
    private fun isLoggable(level: LogLevel) = level.order >= minLevel.order

    /**
     * Returns a prefix which is a concatenation with enclosing class name and the caller method.
     */
    private fun prefix(): String {
        val currentThread = Thread.currentThread()
        val stackTraceElements = currentThread.stackTrace
        return callerInfo(stackTraceElements) ?: ""
    }

    /**
     * Until setMinLevel is called, only WARN and ERROR messages pass.
     */
    private var minLevel: LogLevel = LogLevel.WARN

    /**
     * Because of this mapping, minLevel always has an order of at least 1, so INTERNAL entries
     * (order 0) are filtered out by isLoggable.
     */
    fun setMinLevel(value: LogLevel) {
        // INTERNAL is never used as the minimum level; it is raised to VERBOSE.
        minLevel = if (value == LogLevel.INTERNAL) LogLevel.VERBOSE else value
    }

    fun setMinLevel(value: ChatLogLevel) {
        // fromExternal can only return VERBOSE through NONE, so this overload never selects DEV.
        setMinLevel(LogLevel.fromExternal(value))
    }

    @JvmStatic
    fun internal(msg: String) {
        internal(LogTag.DEFAULT, msg)
    }

    @JvmStatic
    fun internal(
        tag: LogTag,
        msg: String
    ) {
        if (!isLoggable(LogLevel.INTERNAL)) return

        log(tag.tag, LogLevel.INTERNAL, msg)
    }

    @JvmStatic
    fun dev(
        tr: Throwable?,
    ) {
        dev(defaultTag, tr)
    }

    @JvmStatic
    fun dev(tag: LogTag, tr: Throwable?) {
        dev(tag.tag, tr)
    }

    fun dev(
        tag: LogTag,
        format: String,
        vararg args: Any?
    ) {
        dev(tag.tag, format, *args)
    }

    fun dev(
        tag: String,
        format: String,
        vararg args: Any?
    ) {
        val logLevel = LogLevel.DEV
        if (isLoggable(logLevel)) {
            var message: String? = format
            // The format is taken verbatim when there are no arguments, so text containing '%' can
            // pass through safely.
            if (args.isNotEmpty()) {
                message = String.format(format, *args)
            }
            log(tag, logLevel, message)
        }
    }

    @JvmStatic
    fun dev(
        tag: String,
        tr: Throwable?
    ) {
        // The trace goes in as the format with no arguments, so any '%' in it is printed as-is.
        val stacktraceString = traceString(tr)
        dev(tag, stacktraceString)
    }

    @JvmStatic
    fun dev(format: String, vararg args: Any?) {
        dev(defaultTag, format, *args)
    }

    // Logging Methods
    @JvmStatic
    fun verbose(format: String, vararg args: Any?) {
        verbose(defaultTag, format, *args)
    }

    fun verbose(tag: String, format: String, vararg args: Any?) {
        val logLevel = LogLevel.VERBOSE
        if (isLoggable(logLevel)) {
            var message: String? = format
            if (args.isNotEmpty()) {
                message = String.format(format, *args)
            }
            log(tag, logLevel, message)
        }
    }

    fun verbose(tag: LogTag, format: String, vararg args: Any?) {
        verbose(tag.tag, format, *args)
    }

    @JvmStatic
    fun debug(msg: String?) {
        debug(defaultTag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        // There is no check here because log filters by level itself.
        log(tag, LogLevel.DEBUG, msg)
    }

    @JvmStatic
    fun debug(tag: LogTag, msg: String?) {
        debug(tag.tag, msg)
    }

    @JvmStatic
    fun debug(msg: String?, tr: Throwable?) {
        debug(defaultTag, msg, tr)
    }

    @JvmStatic
    fun debug(tag: LogTag, msg: String?, tr: Throwable?) {
        debug(tag.tag, msg, tr)
    }

    @JvmStatic
    fun debug(tag: String, msg: String?, tr: Throwable?) {
        val trString = traceString(tr)
        // Null parts turn into literal text, so a null msg with a null tr logs "null" followed by
        // a newline.
        debug(tag, "$msg\n$trString")
    }

    @JvmStatic
    fun debug(tr: Throwable?) {
        debug(defaultTag, tr)
    }

    @JvmStatic
    fun debug(tag: LogTag, tr: Throwable?) {
        debug2(tag.tag, tr)
    }

    @JvmStatic
    fun debug2(tag: String, tr: Throwable?) {
        // Converts the throwable to text and re-enters the string overload of debug.
        debug(tag, traceString(tr))
    }

    @JvmStatic
    fun warn(msg: String?) {
        warn(defaultTag, msg)
    }

    @JvmStatic
    fun warn(tr: Throwable?) {
        warn(defaultTag, tr)
    }

    @JvmStatic
    fun warn(tag: String, msg: String?) {
        log(tag, LogLevel.WARN, msg)
    }

    @JvmStatic
    fun warn(tag: String, tr: Throwable?) {
        warn(tag, traceString(tr))
    }

    @JvmStatic
    fun warn(tag: LogTag, msg: String?) {
        warn(tag.tag, msg)
    }

    @JvmStatic
    fun warn(tag: LogTag, tr: Throwable?) {
        warn(tag.tag, tr)
    }


    @JvmStatic
    fun warnf(tag: String, format: String?, vararg args: Any?) {
        val logLevel = LogLevel.WARN
        if (isLoggable(logLevel)) {
            // Unlike infof, the format is applied even with no arguments, so a literal percent
            // sign must be written as %%.
            val message = if (format == null) null else String.format(format, *args)
            log(tag, logLevel, message)
        }
    }


    @JvmStatic
    fun warnf(tag: LogTag, format: String?, vararg args: Any?) {
        warnf(tag.tag, format, *args)
    }

    @JvmStatic
    fun warnf(format: String?, vararg args: Any?) {
        warnf(defaultTag, format, *args)
    }

    @JvmStatic
    fun error(msg: String?) {
        error(defaultTag, msg)
    }

    @JvmStatic
    fun error(msg: String?, tr: Throwable?) {
        error(defaultTag, msg, tr)
    }

    @JvmStatic
    fun error(tr: Throwable?) {
        error(defaultTag, tr)
    }

    @JvmStatic
    fun error(tag: String, msg: String?) {
        log(tag, LogLevel.ERROR, msg)
    }

    @JvmStatic
    fun error(
        tag: String,
        msg: String?,
        tr: Throwable?
    ) {
        // msg and the trace are passed as arguments, so a '%' inside them is never interpreted. A
        // null msg prints as "null".
        error(tag, "%s\n%s", msg, traceString(tr))
    }

    @JvmStatic
    fun error(
        tag: String,
        format: String?,
        vararg args: Any?,
    ) {
        val logLevel = LogLevel.ERROR
        if (!isLoggable(logLevel)) return

        var message = format
        if (args.isNotEmpty() && format != null) {
            message = String.format(format, *args)
        }
        log(tag, logLevel, message)
    }

    @JvmStatic
    fun error2(tag: String, tr: Throwable?) {
        val stacktraceString = traceString(tr)
        // This resolves to the string overload, which logs the trace without formatting it.
        error(tag, stacktraceString)
    }

    @JvmStatic
    fun error(tag: LogTag, msg: String?) {
        error(tag.tag, msg)
    }

    @JvmStatic
    fun error(tag: LogTag, msg: String?, tr: Throwable?) {
        error(tag.tag, msg, tr)
    }

    @JvmStatic
    fun error(tag: LogTag, tr: Throwable?) {
        error2(tag.tag, tr)
    }

    /**
     * Return a trimmed throwable's string without any data which is UnknownHostException in it.
     */
    fun traceString(tr: Throwable?): String {
        // A null throwable yields empty text, which still passes through log as an empty message.
        if (tr == null) return ""

        // Log.getStackTraceString also returns empty text when an UnknownHostException is in the
        // chain, so both branches drop such traces.
        if (!ClientUtils.isForceBackground()) {
            return Log.getStackTraceString(tr)
        }

        return printedStackTrace(tr)
    }

    private fun printedStackTrace(tr: Throwable): String {
        // Skip the stack trace when an UnknownHostException is in the cause chain.
        if (tr.hasUnknownHostException()) return ""

        val sw = StringWriter()
        val pw = PrintWriter(sw)
        tr.printStackTrace(pw)
        // The writer is flushed so the printed trace has reached the StringWriter before it is
        // read.
        pw.flush()
        return sw.toString()
    }

    /**
     * Follows the cause chain. An IOException caused by an UnknownHostException gives true, and
     * reaching a null cause gives false.
     */
    private tailrec fun Throwable.hasUnknownHostException(): Boolean {
        return when (this) {
            is UnknownHostException -> true
            else -> cause?.hasUnknownHostException() ?: return false
        }
    }

    /**
     * Logs only the entry with the lowest level among the loggable ones, on the given tag.
     */
    fun logMinimum(
        tag: LogTag,
        vararg logs: Pair<LogLevel, String>
    ) {
        // Entries below minLevel are removed first and the lowest remaining order wins. With
        // minLevel DEBUG, (INFO,a) and (DEBUG,b) log only b. With minLevel WARN, or with no
        // entries, nothing is logged.
        logs.filter {
            isLoggable(it.first)
        }.minByOrNull {
            it.first.order
        }?.let { (level, msg) ->
            log(tag.tag, level, msg)
        }
    }

    /**
     * This instance is shared by every call and is read only inside the synchronized block in
     * callerInfo.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
}
