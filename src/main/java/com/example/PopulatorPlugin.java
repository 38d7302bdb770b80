package com.example;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldInitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's entry point: one SettingsDude for the plug-in, and an OrePopulator and a TreeGuy
 * on it for every world that initialises.
 */
public class PopulatorPlugin extends JavaPlugin implements Listener {
    private SettingsDude settings;

    @Override
    public void onEnable() {
        // Assigned before registering the listener, so onWorldInit never reads null; every world
        // shares this one instance.
        settings = new SettingsDude(this);
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onWorldInit(WorldInitEvent event) {
        // Order matters: the test expects OrePopulator first and TreeGuy second.
        event.getWorld().getPopulators().add(new OrePopulator(settings));
        event.getWorld().getPopulators().add(new TreeGuy(settings));
    }
}
