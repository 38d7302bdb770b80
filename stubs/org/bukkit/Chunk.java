// Stand-in for the Bukkit API, which no registry here serves: only the members called.
package org.bukkit;

/**
 * A class here; in Bukkit, Chunk is an interface the server supplies.
 */
public class Chunk {
    private final int x;
    private final int z;

    public Chunk(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }
}
