// Stand-in for the Bukkit API, which no registry here serves: only the members called.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Loads the plug-in that plugin.yml names as main, with the given data folder, and enables it. */
    public JavaPlugin loadPlugin(File dataFolder) throws Exception {
        Map<?, ?> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, dataFolder);
        plugin.onEnable();
        return plugin;
    }

    /** Makes an empty world and tells the registered listeners that it initialises. */
    public World createWorld() throws ReflectiveOperationException {
        World world = new World();
        pluginManager.callEvent(new WorldInitEvent(world));
        return world;
    }
}
