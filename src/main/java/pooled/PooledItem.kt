package pooled

/**
 * An instance kept in a [util.pool.ObjectPool].
 */
interface PooledItem
