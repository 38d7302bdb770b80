// Stand-in for the Bukkit API, which no registry here serves: only the members called.
package org.bukkit;

public class Location {
    final World world;
    final int x;
    final int y;
    final int z;

    /**
     * Int coordinates here; Bukkit's Location takes doubles.
     */
    public Location(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
