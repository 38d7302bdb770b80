// The example host: it does a server's part for the plug-in on the stand-in API in stubs/, since
// no server can be had here. Not part of the plug-in jar.
package example;

import java.io.File;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.BlockPopulator;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File dataFolder = new File("target/example-plugin");
        JavaPlugin plugin = server.loadPlugin(dataFolder);
        World world = server.createWorld();
        System.out.println("config: " + new File(dataFolder, "config.yml") + ", populators: " + world.getPopulators().size());

        int seaLevel = plugin.getConfig().getInt("world-settings.sea-level", 64);
        lay(world, 0, 0, Biome.FOREST, Material.GRASS, seaLevel, seaLevel);
        lay(world, 1, 0, Biome.DESERT, Material.SAND, seaLevel, seaLevel);
        lay(world, -1, -2, Biome.SWAMPLAND, Material.STATIONARY_WATER, seaLevel - 3, seaLevel);
        Random random = new Random(42);
        int[][] chunks = {{0, 0}, {1, 0}, {-1, -2}};
        for (int[] chunk : chunks) populate(world, random, chunk[0], chunk[1]);
        for (int[] chunk : chunks) {
            System.out.println("chunk " + chunk[0] + "," + chunk[1] + " " + world.getBiome(chunk[0] * 16, chunk[1] * 16)
                    + ": " + count(world, chunk[0], chunk[1], seaLevel));
        }
    }

    /** Lays a chunk of one biome: stone from Y 1, then the surface material from Y from to Y to. */
    public static void lay(World world, int chunkX, int chunkZ, Biome biome, Material surface, int from, int to) {
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                world.setBiome(x, z, biome);
                for (int y = 1; y <= to; y++) world.getBlockAt(x, y, z).setType(y < from ? Material.STONE : surface, false);
            }
        }
    }

    /** Runs each of the world's own populators on the chunk, as a server does once it is generated. */
    public static void populate(World world, Random random, int chunkX, int chunkZ) {
        for (BlockPopulator populator : world.getPopulators()) populator.populate(world, random, new Chunk(chunkX, chunkZ));
    }

    /** Counts the chunk's blocks by material, naming the Y of those above the given level. */
    public static Map<String, Integer> count(World world, int chunkX, int chunkZ, int level) {
        Map<String, Integer> counts = new TreeMap<>();
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                int top = world.getHighestBlockYAt(x, z);
                for (int y = 0; y < top; y++) {
                    Material type = world.getBlockAt(x, y, z).getType();
                    if (type != Material.AIR) counts.merge(type + (y > level ? " at y=" + y : ""), 1, Integer::sum);
                }
            }
        }
        return counts;
    }
}
