// Server API stand-in.
package org.bukkit.persistence;

import java.util.HashMap;
import org.bukkit.NamespacedKey;

public final class PersistentDataContainer extends HashMap<NamespacedKey, Object> {

    public <Z> void set(NamespacedKey key, PersistentDataType<Z> type, Z value) { put(key, value); }
    /**
     * A value stored under another type throws ClassCastException here, unlike Bukkit's
     * IllegalArgumentException.
     */
    public <Z> Z get(NamespacedKey key, PersistentDataType<Z> type) { return type.type().cast(get(key)); }
}
