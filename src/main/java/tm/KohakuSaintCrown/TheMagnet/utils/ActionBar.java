package tm.KohakuSaintCrown.TheMagnet.utils;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar {

	/**
	 * Shows the text on the line above the player's hotbar. The 1.8.8 API has no call for it, so
	 * it sends a chat packet of type 2 through the 1.8.8 server's own classes.
	 */
	public static void sendActionBar(Player player, String message){
		String json = "{\"text\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
		PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a(json), (byte) 2);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
}
