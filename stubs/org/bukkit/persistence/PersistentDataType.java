// Server API stand-in.
package org.bukkit.persistence;

public record PersistentDataType<Z>(Class<Z> type) {

    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
}
