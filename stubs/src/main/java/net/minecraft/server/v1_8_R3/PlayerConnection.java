// Stand-in for the Bukkit 1.8.8 server.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		PacketPlayOutChat chat = (PacketPlayOutChat) packet;
		// Takes only chat packets and records their text instead of sending it.
		player.receive((chat.type == 2 ? "action bar: " : "chat: ") + chat.component.getText());
	}
}
