package util.pool

/**
 * A pool of reusable instances: [ObjectPool] and [SynchronizedObjectPool] implement it.
 */
interface Pool {
    fun release(instance: Any): Boolean

    /**
     * The result is nullable, so callers must handle null.
     */
    fun acquire(): Any?
}
