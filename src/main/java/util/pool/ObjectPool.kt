package util.pool

import pooled.PooledItem

/**
 * A simple object pool without synchronization.
 *
 * @param maxSize the max pool size.
 *
 * @see SynchronizedObjectPool
 */
open class ObjectPool(maxSize: Int) : Pool {

    /**
     * Slots below size hold pooled items, and slots from size upward are null.
     */
    val elements: Array<Any?>
    var size = 0

    init {
        // A zero or negative maxSize throws IllegalArgumentException.
        require(maxSize > 0) { "The max pool size must be > 0" }
        elements = arrayOfNulls<Any?>(maxSize)
    }

    /**
     * Creates a new [ObjectPool] with 256 elements.
     */
    constructor() : this(256)

    /**
     * Skips the duplicate scan that release does, and drops the instance when the pool is full.
     */
    open fun pushUnchecked(instance: PooledItem) {
        val count = size
        if (count < elements.size) {
            elements[count] = instance
            size = count + 1
        }
    }

    override fun release(instance: Any): Boolean {
        // detect if this instance is already in the pool.
        val count = size
        // Identity scan, so each release costs O(size).
        for (i in 0 until count) {
            if (elements[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        if (count < elements.size) {
            elements[count] = instance
            size = count + 1
            return true
        }
        // The pool is full, so the instance is not kept.
        return false
    }

    override fun acquire(): Any? {
        val count = size
        if (count > 0) {
            val ret = elements[count - 1]
            // Cleared so the pool keeps no reference to an item it handed out; the most recently
            // released item comes out first.
            elements[count - 1] = null
            size--
            return ret as Any
        }
        return null
    }
}
