/*
 * Fans commands out to registered listeners, each on its own single-thread executor so its events
 * run in order, apart from other listeners. broadcast can block on a latch until every listener
 * calls its completion handler or the timeout passes.
 */
package app.event

import chat.Command
import chat.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import messagesync.isActive

class EventDispatcher {

  private val executors: MutableMap<EventListener, ExecutorService> = ConcurrentHashMap()

  fun broadcast(
    command: Command,
    exclude: EventListener? = null,
    isBlocking: Boolean = false,
    timeoutInMillis: Long = TimeUnit.SECONDS.toMillis(10)
  ): Boolean {
    // The registry is copied under the lock so dispatch runs on a snapshot while listeners are
    // added or removed.
    val targetExecutors = mutableMapOf<EventListener, ExecutorService>()
    synchronized(executors) {
      for ((key, value) in executors.entries) {
        if (key !== exclude) {
          targetExecutors[key] = (value)
        }
      }
    }
    // The latch counts only when blocking; with a count of zero it is already open, so await
    // returns true at once.
    val lock = CountDownLatch(if (isBlocking) targetExecutors.size else 0)
    for (entry in targetExecutors.entries) {
      val executor = entry.value
      if (executor.isActive()) {
        executor.execute { dispatchCommand(entry, command, lock) }
      } else {
        // Listeners whose executor fails the isActive check still count down, so they do not hold
        // a blocking broadcast until timeout.
        lock.countDown()
      }
    }

    return try {
      // True when every listener finished in time; false on timeout, e.g. two listeners where one
      // never calls its handler.
      lock.await(timeoutInMillis, TimeUnit.MILLISECONDS)
    } catch (e: InterruptedException) {
      Logger.dev(e)
      false
    }
  }

  private fun dispatchCommand(
    entry: Map.Entry<EventListener, ExecutorService>,
    command: Command,
    lock: CountDownLatch
  ) {

    entry.key.onEvent2(command) {
      lock.countDown()
    }
  }

  fun register(eventListener: EventListener) {
    if (executors.containsKey(eventListener)) {
      return
    }
    synchronized(executors) {
      val executor = Executors.newSingleThreadExecutor()
      executors[eventListener] = executor
    }
  }

  fun addListener(eventListener: EventListener) = register(eventListener)

  fun removeListener(eventListener: EventListener) = unregister(eventListener)

  fun unregister(eventListener: EventListener) {
    synchronized(executors) {
      executors.remove(eventListener)?.also { executor ->
        if (!executor.isShutdown) {
          executor.shutdown()
        }
      }
    }
  }
}
