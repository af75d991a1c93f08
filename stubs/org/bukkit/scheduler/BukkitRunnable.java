// Server API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private long wait, period;
    private boolean cancelled;
    public void runTask(JavaPlugin plugin) { runTaskTimer(plugin, 1, 0); }

    // A delay of 0 waits for the next tick; a period of 0 runs once.
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        wait = Math.max(delay, 1);
        this.period = period;
        Bukkit.schedule(this);
    }

    public void cancel() { cancelled = true; }

    public boolean tick() {
        if (!cancelled && --wait <= 0) {
            run();
            wait = period;
        }
        return !cancelled && wait > 0;
    }
}
