// Stand-in for the Bukkit API, which no registry here serves: only the members called.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

/** A plain in-memory world: every block is AIR until set, every column PLAINS until set. */
public class World {
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Map<List<Integer>, Biome> biomes = new HashMap<>();
    private final List<BlockPopulator> populators = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z) {
        List<Integer> key = Arrays.asList(x, y, z);
        Block block = blocks.get(key);
        if (block == null) {
            block = new Block(this, x, y, z);
            blocks.put(key, block);
        }
        return block;
    }

    /** One above the highest block that is not AIR, water included; 0 for an empty column. */
    public int getHighestBlockYAt(int x, int z) {
        for (int y = 255; y >= 0; y--) {
            Block block = blocks.get(Arrays.asList(x, y, z));
            if (block != null && block.getType() != Material.AIR) return y + 1;
        }
        return 0;
    }

    public Biome getBiome(int x, int z) {
        Biome biome = biomes.get(Arrays.asList(x, z));
        return biome == null ? Biome.PLAINS : biome;
    }

    public void setBiome(int x, int z, Biome biome) {
        biomes.put(Arrays.asList(x, z), biome);
    }

    /** Stands in for a real tree: a plain trunk of five LOG blocks from the location up. */
    public boolean generateTree(Location location, TreeType type) {
        for (int i = 0; i < 5; i++) {
            getBlockAt(location.x, location.y + i, location.z).setType(Material.LOG, false);
        }
        return true;
    }

    public List<BlockPopulator> getPopulators() {
        return populators;
    }
}
