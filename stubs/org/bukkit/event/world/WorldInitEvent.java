// Stand-in for the Bukkit API, which no registry here serves: only the members called.
package org.bukkit.event.world;

import org.bukkit.World;

/**
 * No HandlerList here, unlike Bukkit events.
 */
public class WorldInitEvent {
    private final World world;

    public WorldInitEvent(World world) {
        this.world = world;
    }

    public World getWorld() {
        return world;
    }
}
