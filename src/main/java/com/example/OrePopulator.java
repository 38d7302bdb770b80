/*
 * Scatters ore veins through the stone of one chunk during world generation, using the per-ore
 * settings held in the shared SettingsDude. For each enabled ore, populate picks random spots in
 * the chunk, up to the ore's attempt count. When a picked block is stone, placeVein takes random
 * one-block steps around it and turns any stone it reaches into the ore. Every change stays inside
 * the chunk's own 16 by 16 footprint and between heights 1 and 127.
 */
package com.example;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public class OrePopulator extends BlockPopulator {
    private final SettingsDude config;

    public OrePopulator(SettingsDude config) {
        this.config = config;
    }

    @Override
    public void populate(World world, Random random, Chunk chunk) {
        int chunkX = chunk.getX() * 16;
        int chunkZ = chunk.getZ() * 16;

        for (SettingsDude.OreSettings ore : config.ores.values()) {
            if (!ore.enabled) continue;

            for (int i = 0; i < ore.attempts; i++) {
                int x = chunkX + random.nextInt(16);
                int z = chunkZ + random.nextInt(16);
                // The height runs from 1 to maxHeight inclusive, so maxHeight must be positive
                // because nextInt rejects a zero or negative bound.
                int y = 1 + random.nextInt(ore.maxHeight);

                if (world.getBlockAt(x, y, z).getType() == Material.STONE) {
                    placeVein(world, random, x, y, z, ore.material, ore.veinSize, chunkX, chunkZ);
                }
            }
        }
    }

    private void placeVein(World world, Random random, int x, int y, int z, Material ore, int veinSize, int chunkX, int chunkZ) {
        for (int i = 0; i < veinSize; i++) {
            int xi = x + random.nextInt(3) - 1;
            int yi = y + random.nextInt(3) - 1;
            int zi = z + random.nextInt(3) - 1;

            if (xi < chunkX || xi >= chunkX + 16 || zi < chunkZ || zi >= chunkZ + 16 || yi < 1 || yi > 127)
                continue;

            Block target = world.getBlockAt(xi, yi, zi);
            if (target.getType() == Material.STONE) {
                target.setType(ore, false);
            }
        }
    }
}
