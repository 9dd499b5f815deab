package tm.KohakuSaintCrown.TheMagnet;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in as the stand-in server loads it from plugin.yml, each test with a fresh data folder. */
public class TheMagnetTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CraftServer server;
	private File data;

	private void start() throws Exception {
		server = new CraftServer("world", "nether");
		data = folder.newFolder();
		Plugin plugin = server.load(data);
		server.enablePlugin(plugin);
	}

	private Location at(String world, double x, double z) {
		return new Location(server.getWorld(world), x, 64, z);
	}

	private List<String> typed(CraftPlayer player, String line) {
		player.received.clear();
		server.dispatch(player, line);
		return new ArrayList<>(player.received);
	}

	@Test
	public void enablingWritesTheFilesAndHelpShowsTheirTexts() throws Exception {
		start();
		assertTrue(new File(data, "config.yml").exists() && new File(data, "Language.yml").exists());
		List<String> got = typed(new CraftPlayer("p", at("world", 0, 0), "themagnet.use.help"), "/tm help");
		assertTrue(got.contains("chat: §e/tm help §c- §7Shows this page"));
		assertTrue(got.contains("chat: §6/tm reload §c- §7Reloads the configuration"));
		assertTrue(got.contains("sound: LEVEL_UP"));
	}
}
