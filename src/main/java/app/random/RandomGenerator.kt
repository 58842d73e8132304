/*
 * Declares an abstract random source in which subclasses supply raw bits and ints, and a shared
 * range method builds uniform values from them. The companion object is the default instance and
 * forwards all four methods to a platform random object. That includes the range method, so the
 * default never runs the base algorithm.
 */
package app.random

import app.errors.PlatformRandom
import java.io.Serializable

abstract class RandomGenerator {
    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextInt(): Int
    abstract fun nextInt(until: Int): Int

    open fun nextInt(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        val n = until - from
        // n wraps negative when the span exceeds Int.MAX_VALUE. For example, from = Int.MIN_VALUE
        // and until = 0 gives n = Int.MIN_VALUE, a span of exactly 2^31.
        return if (n > 0 || n == Int.MIN_VALUE)  {
            // Holds only for powers of two: 8 and -8 is 8, but 6 and -6 is 2.
            if (n and -n == n) {
                // Power of two: the needed low bits are taken directly
                nextBits(n.log2()) + from
            } else {
                // Rejection sampling keeps the result uniform
                var v: Int
                // bits is a non-negative 31-bit value. The sum overflows negative only when bits
                // lies in the final incomplete block of n, which would bias low results.
                do {
                    val bits = nextInt().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                v + from
            }
        } else {
            // Range wider than Int: retry until a value falls inside
            while (true) {
                val rnd = nextInt()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    companion object Default: RandomGenerator(), Serializable {
        private val platformRandom = PlatformRandom.defaultRandom()
        override fun nextBits(bitCount: Int): Int = platformRandom.nextBits(bitCount)
        override fun nextInt(): Int = platformRandom.nextInt()
        override fun nextInt(until: Int): Int = platformRandom.nextInt(until)
        override fun nextInt(from: Int, until: Int): Int = platformRandom.nextInt(from, until)
    }
}
