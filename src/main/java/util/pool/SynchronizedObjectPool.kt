package util.pool

import pooled.PooledItem

/**
 * A simple synchronized object pool. This provides synchronization around its [ObjectPool] superclass.
 *
 * @param maxSize the max pool size.
 *
 * @see ObjectPool
 */
class SynchronizedObjectPool(maxSize: Int) : ObjectPool(maxSize) {
    /**
     * A lock held on the pool instance itself does not block release or acquire.
     */
    val lock = Any()

    override fun release(instance: Any): Boolean {
        // use a lock to synchronized around a call to the super (ObjectPool) method.
        synchronized(lock) {
            // The duplicate check and the push run under one lock, so two threads cannot both pass
            // the check with one instance.
            return super.release(instance)
        }
    }

    override fun pushUnchecked(instance: PooledItem) {
        // use a lock to synchronized around a call to the super (ObjectPool) method.
        synchronized(lock) {
            super.pushUnchecked(instance)
        }
    }

    override fun acquire(): Any? {
        // use a lock to synchronized around a call to the super (ObjectPool) method.
        synchronized(lock) {
            return super.acquire()
        }
    }
}
