// Stand-in for the Bukkit API, which no registry here serves: only the members called.
package org.bukkit;

/**
 * Fewer constants than Bukkit's TreeType.
 */
public enum TreeType {
    TREE, BIRCH, REDWOOD, JUNGLE, ACACIA, DARK_OAK, SWAMP
}
