/*
 * Loads world-generation settings from the plugin's config file into public fields that the
 * populators read directly. The constructor runs refresh once, and a later call overwrites the
 * same fields, so any populator holding this object sees the new values. Every value has a
 * hard-coded default, and material names that do not resolve fall back to fixed materials. The
 * biome blacklist and the ore map are cleared before they are rebuilt, so entries from an earlier
 * load never linger.
 */
package com.example;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class SettingsDude {
    private final JavaPlugin plugin;
    private FileConfiguration config;

    // Основные настройки мира
    public double scale;
    public int octaves;
    public double persistence;
    public double lacunarity;
    public int seaLevel;
    public int heightMin;
    public int heightMax;

    // Подводные блоки
    public int gravelDepth;
    public Material blockGravel;
    public Material blockSand;
    public Material blockClay;

    // Пляжи
    public Material beachReplace;
    public double beachChance;

    // Деревья и кактусы
    public double treeChancePercent;
    public int treeMinHeight;
    public double cactusChance;
    public int cactusMaxHeight;

    // Руды
    public Map<String, OreSettings> ores = new HashMap<>();

    // Биом-блеклист
    public Set<Biome> blacklistedBiomes = new HashSet<>();

    /**
     * Holds the settings for one ore, read from the enabled, material, max-height, vein-size and
     * attempts keys under the given path. A missing key takes the matching default, and an
     * unrecognised material name takes defaultMat, so the coal entry reads ores.coal.enabled and
     * falls back to COAL_ORE.
     */
    public static class OreSettings {
        public boolean enabled;
        public Material material;
        public int maxHeight;
        public int veinSize;
        public int attempts;

        public OreSettings(FileConfiguration config, String path, Material defaultMat,
                           int defaultMaxHeight, int defaultVeinSize, int defaultAttempts) {
            this.enabled = config.getBoolean(path + ".enabled", true);
            this.material = Material.getMaterial(config.getString(path + ".material", defaultMat.name()));
            if (material == null) this.material = defaultMat;
            this.maxHeight = config.getInt(path + ".max-height", defaultMaxHeight);
            this.veinSize = config.getInt(path + ".vein-size", defaultVeinSize);
            this.attempts = config.getInt(path + ".attempts", defaultAttempts);
        }
    }

    public SettingsDude(JavaPlugin plugin) {
        this.plugin = plugin;
        refresh();
    }

    public void refresh() {
        // saveDefaultConfig writes the bundled config only when no file exists yet, so user edits
        // are kept. reloadConfig then re-reads the file, so getConfig returns the current values
        // rather than a copy loaded earlier.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        this.config = plugin.getConfig();

        // Загрузка основных настроек
        this.scale = config.getDouble("world-settings.noise.scale", 0.008);
        this.octaves = config.getInt("world-settings.noise.octaves", 4);
        this.persistence = config.getDouble("world-settings.noise.persistence", 0.5);
        this.lacunarity = config.getDouble("world-settings.noise.lacunarity", 2.0);
        this.seaLevel = config.getInt("world-settings.sea-level", 64);
        this.heightMin = config.getInt("world-settings.height-min", 40);
        this.heightMax = config.getInt("world-settings.height-max", 100);

        // Подводные блоки
        this.gravelDepth = config.getInt("underwater.gravel-depth", 4);
        // An unrecognised name makes getMaterial return null, which the three checks below replace
        // with the standard block.
        this.blockGravel = Material.getMaterial(config.getString("underwater.block-gravel", "GRAVEL"));
        this.blockSand = Material.getMaterial(config.getString("underwater.block-sand", "SAND"));
        this.blockClay = Material.getMaterial(config.getString("underwater.block-clay", "CLAY"));
        if (blockGravel == null) blockGravel = Material.GRAVEL;
        if (blockSand == null) blockSand = Material.SAND;
        if (blockClay == null) blockClay = Material.CLAY;

        // Пляжи
        this.beachReplace = Material.getMaterial(config.getString("beach.replace-stone-with", "CLAY"));
        if (beachReplace == null) beachReplace = Material.CLAY;
        this.beachChance = config.getDouble("beach.chance", 0.3);

        // Деревья и кактусы
        this.treeChancePercent = config.getDouble("trees.chance-percent", 0.3);
        this.treeMinHeight = config.getInt("trees.min-height", 4);
        this.cactusChance = config.getDouble("desert.cactus-chance", 0.02);
        this.cactusMaxHeight = config.getInt("desert.max-height", 3);

        // Блеклист
        this.blacklistedBiomes.clear();
        // Each name is trimmed and upper-cased before lookup, so " desert " becomes DESERT. Names
        // that match no Biome constant throw IllegalArgumentException and are skipped.
        for (String name : config.getStringList("biome-blacklist")) {
            try {
                blacklistedBiomes.add(Biome.valueOf(name.trim().toUpperCase()));
            } catch (IllegalArgumentException ignored) {
                // неизвестный биом, игнорируем
            }
        }
        // Защита от слишком большого черного списка
        if (blacklistedBiomes.size() >= Biome.values().length / 2) {
            // The check above empties the blacklist once it holds half or more of all biome
            // constants, using integer division; with 60 constants, for example, 30 or more
            // entries trigger it.
            plugin.getLogger().warning("Слишком много биомов в blacklist, очищаем его для безопасности.");
            blacklistedBiomes.clear();
        }

        // Руды
        ores.clear();
        // The map is rebuilt with exactly these six ores, so no other key survives a refresh. The
        // numbers are each ore's default maximum height, vein size and placement attempts per
        // chunk.
        ores.put("coal", new OreSettings(config, "ores.coal", Material.COAL_ORE, 128, 8, 20));
        ores.put("iron", new OreSettings(config, "ores.iron", Material.IRON_ORE, 64, 6, 15));
        ores.put("gold", new OreSettings(config, "ores.gold", Material.GOLD_ORE, 32, 4, 8));
        ores.put("diamond", new OreSettings(config, "ores.diamond", Material.DIAMOND_ORE, 16, 3, 5));
        ores.put("redstone", new OreSettings(config, "ores.redstone", Material.REDSTONE_ORE, 16, 5, 6));
        ores.put("lapis", new OreSettings(config, "ores.lapis", Material.LAPIS_ORE, 32, 4, 4));
    }
}
