/*
 * Gives each thread its own java.util.Random, created on that thread's first currentRandom call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomBase() {
    private val holder = Holder()
    override fun currentRandom(): Random = holder.get()

    private class Holder: ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
