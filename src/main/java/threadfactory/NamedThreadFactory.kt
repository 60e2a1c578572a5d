package threadfactory

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names each thread "<name>-<n>", so the threads of one executor can be told apart.
 */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        return Thread(r, "$name-${count.incrementAndGet()}")
    }
}
