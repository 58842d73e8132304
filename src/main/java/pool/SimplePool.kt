/*
 * Holds up to maxPoolSize instances in a fixed array used as a stack: release writes at index size
 * and increments it, and acquire takes the last filled slot and nulls it. For capacity 2,
 * releasing a and b fills the pool, releasing c then returns false, and acquire returns b.
 */
package pool

/**
 * Implements a simple pool with no guarantee for reusable instances order.
 *
 * @param T The pooled type.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    private val pool: Array<Any?> = arrayOfNulls(maxPoolSize)
    private var size = 0

    private fun containsInstance(instance: T): Boolean {
        for (i in 0..<size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Identity check over the filled slots; releasing the same object twice throws.
        if (containsInstance(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex]
            pool[lastPooledIndex] = null
            size--
            @Suppress("UNCHECKED_CAST")
            return instance as T
        }
        return null
    }
}
