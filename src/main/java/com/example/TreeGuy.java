/*
 * Decorates a generated chunk one column at a time, and the surface block of each column decides
 * what is tried there. Grass may get a tree suited to its biome, a flower or short grass, and
 * desert sand may get a cactus. In swamps a lily pad may be floated at sea level. All chances and
 * heights come from the shared SettingsDude, and each roll draws on the supplied Random. The rolls
 * are independent, so one grass column can try a tree, a flower and grass in the same pass.
 */
package com.example;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public class TreeGuy extends BlockPopulator {
    private final SettingsDude config;

    public TreeGuy(SettingsDude config) {
        this.config = config;
    }

    @Override
    public void populate(World world, Random random, Chunk chunk) {
        // Multiplying the chunk coordinates by 16 gives the world coordinates of the chunk's
        // corner column.
        int chunkX = chunk.getX() * 16;
        int chunkZ = chunk.getZ() * 16;

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = chunkX + x;
                int worldZ = chunkZ + z;
                // The highest block Y is one above the topmost block that is not air, water
                // included, so subtracting 1 targets the surface block itself; columns with
                // nothing above Y 1 are skipped.
                int ty = world.getHighestBlockYAt(worldX, worldZ) - 1;
                if (ty < 1) continue;

                Material topType = world.getBlockAt(worldX, ty, worldZ).getType();

                // Water passes this filter only so that swamp columns can reach the lily pad step,
                // because every other step needs grass or sand.
                if (topType != Material.GRASS && topType != Material.SAND
                        && topType != Material.WATER && topType != Material.STATIONARY_WATER) continue;

                Biome biome = world.getBiome(worldX, worldZ);

                // Деревья на траве
                if (topType == Material.GRASS && random.nextDouble() < (config.treeChancePercent / 100.0)) {
                    // A biome with no mapping returns null and gets no tree. Columns too close to
                    // the chunk edge are then rejected, and an accepted tree is rooted on the
                    // block just above the grass.
                    TreeType treeType = getTreeTypeForBiome(biome);
                    if (treeType != null) {
                        if (canTreeGrow(world, worldX, ty, worldZ, treeType, chunk)) {
                            try {
                                world.generateTree(world.getBlockAt(worldX, ty + 1, worldZ).getLocation(), treeType);
                            } catch (Exception e) {
                                // Безопасно игнорируем ошибки генерации дерева
                            }
                        }
                    }
                }

                // Кактусы на песке в пустыне
                if (biome == Biome.DESERT && topType == Material.SAND && random.nextDouble() < config.cactusChance) {
                    // Every block from one to cactusMaxHeight above the sand must be air before
                    // anything is placed. The actual height is then picked from 1 to
                    // cactusMaxHeight, so with a maximum of 3 and nextInt returning 1 the cactus
                    // is 2 tall. cactusMaxHeight must be positive for nextInt.
                    boolean canPlace = true;
                    int maxHeight = config.cactusMaxHeight;
                    for (int i = 1; i <= maxHeight; i++) {
                        if (world.getBlockAt(worldX, ty + i, worldZ).getType() != Material.AIR) {
                            canPlace = false;
                            break;
                        }
                    }
                    if (canPlace) {
                        int height = 1 + random.nextInt(maxHeight);
                        for (int i = 1; i <= height; i++) {
                            world.getBlockAt(worldX, ty + i, worldZ).setType(Material.CACTUS, false);
                        }
                    }
                }

                // Цветы и трава
                if (topType == Material.GRASS) {
                    // Цветы
                    double flowerChance = 0.01;
                    // Savanna and roofed forest use a fifth of the usual flower chance, 0.002
                    // instead of 0.01.
                    if (biome == Biome.SAVANNA || biome == Biome.SAVANNA_PLATEAU || biome == Biome.ROOFED_FOREST) {
                        flowerChance = 0.002;
                    }

                    if (random.nextDouble() < flowerChance) {
                        Material flower = random.nextBoolean() ? Material.RED_ROSE : Material.YELLOW_FLOWER;
                        // Flowers and grass go only into air above the grass, so a block already
                        // placed there, such as a tree trunk, blocks them.
                        Block place = world.getBlockAt(worldX, ty + 1, worldZ);
                        if (place.getType() == Material.AIR) {
                            place.setType(flower, false);
                        }
                    }

                    // Трава (обычная)
                    if (random.nextDouble() < 0.03) {
                        Block grassPlace = world.getBlockAt(worldX, ty + 1, worldZ);
                        if (grassPlace.getType() == Material.AIR) {
                            grassPlace.setType(Material.LONG_GRASS, false);
                            grassPlace.setData((byte) 1); // Short grass
                        }
                    }
                }

                // Кувшинки на болоте
                if (biome == Biome.SWAMPLAND && random.nextDouble() < 0.05) {
                    // This step checks the water at the configured sea level rather than at the
                    // surface found above, so a lily pad appears only where water sits at that
                    // height. It goes on the air block directly above the water.
                    Block waterBlock = world.getBlockAt(worldX, config.seaLevel, worldZ);
                    if (waterBlock.getType() == Material.WATER || waterBlock.getType() == Material.STATIONARY_WATER) {
                        Block above = world.getBlockAt(worldX, config.seaLevel + 1, worldZ);
                        if (above.getType() == Material.AIR) {
                            above.setType(Material.WATER_LILY, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts a column only when it lies 2 to 13 blocks into the chunk on both axes, which leaves
     * a two-block margin from every chunk edge. For a chunk at X 1, covering world X 16 to 31,
     * world X 18 passes and 17 fails. The height and tree type do not change the result.
     */
    private boolean canTreeGrow(World world, int x, int y, int z, TreeType type, Chunk chunk) {
        int chunkX = chunk.getX() * 16;
        int chunkZ = chunk.getZ() * 16;

        int localX = x - chunkX;
        int localZ = z - chunkZ;

        if (localX < 2 || localX > 13 || localZ < 2 || localZ > 13) {
            return false;
        }

        return true;
    }

    /**
     * Maps a biome to the tree grown there. Any biome not listed, desert included, returns null,
     * so no tree is attempted.
     */
    private TreeType getTreeTypeForBiome(Biome biome) {
        switch (biome) {
            case BIRCH_FOREST:
            case BIRCH_FOREST_HILLS:
                return TreeType.BIRCH;
            case JUNGLE:
            case JUNGLE_HILLS:
            case JUNGLE_EDGE:
                return TreeType.JUNGLE;
            case SAVANNA:
            case SAVANNA_PLATEAU:
                return TreeType.ACACIA;
            case ROOFED_FOREST:
                return TreeType.DARK_OAK;
            case TAIGA:
            case TAIGA_HILLS:
            case COLD_TAIGA:
            case COLD_TAIGA_HILLS:
            case MEGA_TAIGA:
            case MEGA_TAIGA_HILLS:
                return TreeType.REDWOOD;
            case FOREST:
            case FLOWER_FOREST:
            case PLAINS:
            case SUNFLOWER_PLAINS:
            case EXTREME_HILLS:
                return TreeType.TREE;
            case SWAMPLAND:
                return TreeType.SWAMP;
            default:
                return null;
        }
    }
}
