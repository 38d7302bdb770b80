// Stand-in for the Bukkit API, which no registry here serves: only the members called.
package org.bukkit;

/**
 * Far fewer constants than Bukkit's Material.
 */
public enum Material {
    AIR, STONE, GRASS, SAND, GRAVEL, CLAY, LOG, CACTUS, RED_ROSE, YELLOW_FLOWER, LONG_GRASS,
    WATER, STATIONARY_WATER, WATER_LILY,
    COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, REDSTONE_ORE, LAPIS_ORE;

    /** The material of exactly this name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
