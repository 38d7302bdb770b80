/*
 * Runs the plug-in through an in-memory Server and World: each test may write a config.yml into a
 * fresh data folder, then loads and enables the plug-in and creates a world, whose init event
 * attaches the populators. It then lays chunks with ExampleServer.lay, runs populate on them and
 * checks the result, either by reading single blocks or through the per-material counts from
 * ExampleServer.count.
 */
package com.example;

import static example.ExampleServer.count;
import static example.ExampleServer.lay;
import static example.ExampleServer.populate;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PopulatorPluginTest {
    /**
     * Each test gets an empty data folder, so a config.yml written by one test never reaches
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private JavaPlugin plugin;

    /** Writes the given config.yml lines, if any, then loads the plug-in and initialises a world. */
    private World world(String... configLines) throws Exception {
        // The config must be written before loadPlugin; otherwise the plug-in reads a file that is
        // not there yet, or one that the next test replaces.
        if (configLines.length > 0) write(configLines);
        Server server = new Server();
        plugin = server.loadPlugin(folder.getRoot());
        // Populators are added only when createWorld fires WorldInitEvent, so they exist only on
        // worlds made after the plug-in is loaded.
        return server.createWorld();
    }

    /** The counted keys that name a Y, those of blocks above the level counted from. */
    private static List<String> above(Map<String, Integer> counts) {
        List<String> keys = new ArrayList<>();
        // count adds " at y=N" only to blocks above its level argument, so these keys are exactly
        // the blocks above it, in TreeMap (alphabetical) order.
        for (String key : counts.keySet()) if (key.contains(" at y=")) keys.add(key);
        return keys;
    }

    private void write(String... configLines) throws Exception {
        // Files.write truncates an existing config.yml, which the settings test relies on when it
        // rewrites the file before refresh.
        Files.write(new File(folder.getRoot(), "config.yml").toPath(), Arrays.asList(configLines));
    }

    @Test
    public void enablingWritesTheDefaultConfigAndEachWorldGetsBothPopulators() throws Exception {
        World world = world();
        assertArrayEquals(Files.readAllBytes(Paths.get(PopulatorPlugin.class.getResource("/config.yml").toURI())),
                Files.readAllBytes(new File(folder.getRoot(), "config.yml").toPath()));
        // The index checks follow the order of the two add calls in onWorldInit; populate runs the
        // populators in this order.
        assertEquals(2, world.getPopulators().size());
        assertTrue(world.getPopulators().get(0) instanceof OrePopulator);
        assertTrue(world.getPopulators().get(1) instanceof TreeGuy);
    }

    @Test
    public void settingsComeFromDiskWithDefaultsFallbacksAndBlacklistRules() throws Exception {
        // Bad values are mixed in on purpose: unknown material names, a padded lower-case biome
        // and an unknown biome. The assertions expect defaults for the bad materials, while the
        // valid vein-size 9 is kept.
        world("world-settings: {sea-level: 70}", "underwater: {block-clay: NOPE}",
                "ores: {iron: {material: NOT_A_BLOCK, vein-size: 9}}", "biome-blacklist: [' desert ', swampland, NOPE]");
        SettingsDude settings = new SettingsDude(plugin);
        assertEquals(70, settings.seaLevel);
        assertEquals(0.3, settings.treeChancePercent, 0);
        assertEquals(Material.CLAY, settings.blockClay);
        assertEquals(Material.IRON_ORE, settings.ores.get("iron").material);
        assertEquals(9, settings.ores.get("iron").veinSize);
        assertEquals(64, settings.ores.get("iron").maxHeight);
        assertEquals(EnumSet.of(Biome.DESERT, Biome.SWAMPLAND), settings.blacklistedBiomes);

        List<String> warnings = new ArrayList<>();
        // The handler is added after the first load, so only messages logged by refresh are
        // counted.
        plugin.getLogger().addHandler(new Handler() {
            @Override public void publish(LogRecord record) { warnings.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        List<String> half = new ArrayList<>();
        // List.toString gives "[A, B, ...]", which YAML reads as a list; the expectation is that a
        // blacklist covering half of all biomes is dropped whole, with a single warning.
        for (int i = 0; i < Biome.values().length / 2; i++) half.add(Biome.values()[i].name());
        write("world-settings: {sea-level: 50}", "biome-blacklist: " + half);
        settings.refresh();
        assertEquals(50, settings.seaLevel);
        assertTrue(settings.blacklistedBiomes.isEmpty());
        assertEquals(1, warnings.size());
    }

    @Test
    public void oreVeinsReplaceOnlyStoneInsideTheChunkAndBand() throws Exception {
        World world = world("ores: {diamond: {enabled: false}, gold: {max-height: 10}}");
        for (int cx = -1; cx <= 1; cx++) {
            // Stone fills y=1..130 of a 3x3 block of chunks, so an ore placed outside chunk 0,0
            // would land on stone and be counted.
            for (int cz = -1; cz <= 1; cz++) lay(world, cx, cz, Biome.PLAINS, Material.STONE, 1, 130);
        }
        for (int x = 0; x < 16; x++) {
            // The y=5 gravel layer must survive: 16*16 = 256 GRAVEL blocks means that no ore
            // replaced a block other than stone.
            for (int z = 0; z < 16; z++) world.getBlockAt(x, 5, z).setType(Material.GRAVEL, false);
        }
        populate(world, new Random(1), 0, 0);

        // With level 127 and stone up to 130, only y=128..130 get named keys; y=0 is air and is
        // not counted.
        Map<String, Integer> counts = count(world, 0, 0, 127);
        assertEquals(256, (int) counts.get("GRAVEL"));
        for (String ore : new String[] {"COAL_ORE", "IRON_ORE", "GOLD_ORE", "REDSTONE_ORE", "LAPIS_ORE"}) {
            assertTrue(ore, counts.containsKey(ore));
        }
        assertFalse(counts.containsKey("DIAMOND_ORE"));
        // Only stone above y=127, so no ore vein reached past that height.
        assertEquals(Arrays.asList("STONE at y=128", "STONE at y=129", "STONE at y=130"), above(counts));
        // With level 11, gold at y=11 or below goes unnamed; any gold from y=12 up would appear as
        // "GOLD_ORE at y=..".
        for (String key : above(count(world, 0, 0, 11))) assertFalse(key, key.startsWith("GOLD_ORE"));
        for (int cx = -1; cx <= 1; cx++) {
            for (int cz = -1; cz <= 1; cz++) {
                // Level 255 never names a Y, so a single "STONE" key means that no ore leaked into
                // a neighbouring chunk.
                if (cx != 0 || cz != 0) assertEquals(Arrays.asList("STONE"), new ArrayList<>(count(world, cx, cz, 255).keySet()));
            }
        }
    }

    @Test
    public void treesGrowOnGrassOnlyAwayFromChunkEdgesAndWhereTheBiomeHasATree() throws Exception {
        World world = world("trees: {chance-percent: 100}");
        // Chunk -1 is forest grass, chunk 0 desert grass and chunk 1 forest sand, each with its
        // surface only at y=64 over stone.
        lay(world, -1, 0, Biome.FOREST, Material.GRASS, 64, 64);
        lay(world, 0, 0, Biome.DESERT, Material.GRASS, 64, 64);
        lay(world, 1, 0, Biome.FOREST, Material.SAND, 64, 64);
        for (int cx = -1; cx <= 1; cx++) populate(world, new Random(1), cx, 0);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Trees are expected in columns 2..13 only, leaving a two-column margin at each
                // chunk edge; the test trunk starts at y=65.
                boolean inside = x >= 2 && x <= 13 && z >= 2 && z <= 13;
                assertEquals(inside, world.getBlockAt(x - 16, 65, z).getType() == Material.LOG);
                assertEquals(Material.GRASS, world.getBlockAt(x - 16, 64, z).getType());
            }
        }
        // The desert chunk has grass but no tree, and the forest chunk has a tree but sand, so
        // neither may grow a trunk.
        assertFalse(count(world, 0, 0, 64).containsKey("LOG at y=65"));
        assertFalse(count(world, 1, 0, 64).containsKey("LOG at y=65"));
    }

    @Test
    public void cactiStandOnDesertSandOneToMaxHeightTall() throws Exception {
        World world = world("desert: {cactus-chance: 1.0, max-height: 3}");
        lay(world, 0, 0, Biome.DESERT, Material.SAND, 64, 64);
        lay(world, 1, 0, Biome.PLAINS, Material.SAND, 64, 64);
        populate(world, new Random(1), 0, 0);
        populate(world, new Random(1), 1, 0);

        Map<String, Integer> desert = count(world, 0, 0, 64);
        // With chance 1.0, all 256 sand columns get a cactus; 65..67 is a height of 3, so nothing
        // is allowed at 68.
        assertEquals(256, (int) desert.get("CACTUS at y=65"));
        assertTrue(desert.containsKey("CACTUS at y=67"));
        assertFalse(desert.containsKey("CACTUS at y=68"));
        assertFalse(count(world, 1, 0, 64).containsKey("CACTUS at y=65"));
    }

    @Test
    public void flowersAndShortGrassGoOnGrassIntoAirOnly() throws Exception {
        // A tree in every interior column fills y=65 with LOG there, so plants into air can only
        // go in the edge ring.
        World world = world("trees: {chance-percent: 100}");
        for (int cx = 0; cx < 4; cx++) lay(world, cx, 0, Biome.FOREST, Material.GRASS, 64, 64);
        lay(world, 4, 0, Biome.FOREST, Material.SAND, 64, 64);
        Random random = new Random(1);
        // A single Random is shared by all five chunks, unlike the per-chunk seeds of the other
        // tests.
        for (int cx = 0; cx <= 4; cx++) populate(world, random, cx, 0);

        EnumSet<Material> placed = EnumSet.noneOf(Material.class);
        for (int x = 0; x < 16 * 4; x++) {
            for (int z = 0; z < 16; z++) {
                Material type = world.getBlockAt(x, 65, z).getType();
                if (type == Material.LOG || type == Material.AIR) continue;
                placed.add(type);
                // A plant must sit where x%16 or z is 0, 1, 14 or 15; x is never negative here, so
                // % gives 0..15.
                assertFalse(x % 16 >= 2 && x % 16 <= 13 && z >= 2 && z <= 13);
                // setType resets the data value to 0, so short grass must have its data set to 1
                // after its type.
                if (type == Material.LONG_GRASS) assertEquals(1, world.getBlockAt(x, 65, z).getData());
            }
        }
        assertTrue(placed.contains(Material.LONG_GRASS));
        assertTrue(placed.contains(Material.RED_ROSE) || placed.contains(Material.YELLOW_FLOWER));
        assertTrue(above(count(world, 4, 0, 64)).isEmpty());
    }

    @Test
    public void lilyPadsFloatOnSwampWaterAtSeaLevelOnly() throws Exception {
        // This uses the bundled config; the lily is expected at y=65, just above the water that
        // ends at y=64.
        World world = world();
        lay(world, 0, 0, Biome.SWAMPLAND, Material.STATIONARY_WATER, 61, 64);
        lay(world, 1, 0, Biome.PLAINS, Material.STATIONARY_WATER, 61, 64);
        populate(world, new Random(1), 0, 0);
        populate(world, new Random(1), 1, 0);

        // Swamp water must get lilies, and nothing else is allowed above y=64.
        assertEquals(Arrays.asList("WATER_LILY at y=65"), above(count(world, 0, 0, 64)));
        assertTrue(above(count(world, 1, 0, 64)).isEmpty());
    }
}
