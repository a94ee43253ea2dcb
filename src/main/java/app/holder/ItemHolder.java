/*
 * Pairs a replaceable ItemRef entry with a ConfigSource fixed at construction.
 */
package app.holder;

import model.ItemRef;

public final class ItemHolder {
    public ItemRef entry;

    public final ConfigSource source;

    public ItemHolder(ConfigSource source) {
        this.source = source;
    }
}
