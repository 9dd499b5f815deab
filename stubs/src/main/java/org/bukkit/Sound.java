// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit;

public enum Sound {
	ANVIL_USE, ARROW_HIT, BURP, DONKEY_ANGRY, LEVEL_UP, PISTON_EXTEND, PISTON_RETRACT, VILLAGER_NO
}
