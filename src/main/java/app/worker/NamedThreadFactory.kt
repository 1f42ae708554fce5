package app.worker

import app.task.DispatchRunnable

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A ThreadFactory that names the threads it creates.
 *
 * Kind 0 appends a shared [AtomicLong] counter to [prefix], kind 1 appends "-" and its own
 * counter, kind 2 wraps the default factory and uses [prefix] as the whole name.
 */
class NamedThreadFactory : ThreadFactory {

    @JvmField
    val factoryKind: Int

    @JvmField
    val prefix: String

    /** The counter (kinds 0 and 1) or the wrapped factory (kind 2). */
    @JvmField
    val counterOrFactory: Any

    /**
     * Kind 2 wraps Executors.defaultThreadFactory and requires a non-null prefix. Other kinds get
     * an AtomicInteger starting at 1, so the first kind 1 thread is "prefix-1".
     */
    constructor(prefix: String, factoryKind: Int) {
        this.factoryKind = factoryKind
        when (factoryKind) {
            2 -> {
                counterOrFactory = Executors.defaultThreadFactory()
                h4.B_2.k(prefix, "Name must not be null")
                this.prefix = prefix
            }
            else -> {
                this.prefix = prefix
                counterOrFactory = AtomicInteger(1)
            }
        }
    }

    /**
     * Always kind 0. The AtomicLong may be shared, keeping numbers unique across factories that
     * use it.
     */
    constructor(prefix: String, counter: AtomicLong) {
        this.factoryKind = 0
        this.prefix = prefix
        this.counterOrFactory = counter
    }

    override fun newThread(r: Runnable): Thread {
        when (factoryKind) {
            0 -> {
                val thread: Thread = Executors.defaultThreadFactory().newThread(WrappedRunnable(r))
                // No separator: prefix "pool" with counter 5 gives "pool5".
                thread.name = prefix + (counterOrFactory as AtomicLong).getAndIncrement()
                return thread
            }
            1 -> {
                val task = DispatchRunnable(this, 20, r)
                val threadNumber: Int = (counterOrFactory as AtomicInteger).getAndIncrement()
                return Thread(
                    task,
                    "$prefix-$threadNumber"
                )
            }
            else -> {
                val task = N3.q_2(1, r)
                val thread: Thread = (counterOrFactory as ThreadFactory).newThread(task)
                // Every kind 2 thread gets the same name.
                thread.name = prefix
                return thread
            }
        }
    }
}
