package tm.KohakuSaintCrown.TheMagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in as the stand-in server loads it from plugin.yml, each start with a fresh data folder. */
public class TheMagnetTest {
	private static final String ON = "themagnet.use.on", COOLDOWN = "TheMagnet-Options: {Cooldown: {ActiveCooldown: true, CooldownTime: 2}}";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CraftServer server;
	private File data;

	/** Starts a server whose config.yml, when given, is written before the plug-in is enabled. */
	private void start(String config) throws Exception {
		server = new CraftServer("world", "nether");
		data = folder.newFolder();
		Plugin plugin = server.load(data);
		if (config != null)
			write("config.yml", config);
		server.enablePlugin(plugin);
	}

	private void write(String file, String text) throws Exception {
		Files.write(new File(data, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private CraftPlayer player(double x, double z, String... permissions) {
		return new CraftPlayer("p", new Location(server.getWorld("world"), x, 64, z), permissions);
	}

	/** An item past its pickup delay. */
	private CraftItem item(String world, double x, double z) {
		CraftItem item = new CraftItem(new Location(server.getWorld(world), x, 64, z), new ItemStack(1));
		item.pickupDelay = 0;
		return item;
	}

	private List<String> typed(CraftPlayer player, String line) {
		player.received.clear();
		server.dispatch(player, line);
		return new ArrayList<>(player.received);
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++)
			server.tick();
	}

	private static List<String> last(List<String> lines, int count) {
		return lines.subList(lines.size() - count, lines.size());
	}

	@Test
	public void enablingWritesTheFilesAndHelpShowsTheirTexts() throws Exception {
		start(null);
		assertTrue(new File(data, "config.yml").exists() && new File(data, "Language.yml").exists());
		List<String> got = typed(player(0, 0, "themagnet.use.help"), "/tm help");
		assertTrue(got.contains("chat: §e/tm help §c- §7Shows this page"));
		assertTrue(got.contains("chat: §6/tm reload §c- §7Reloads the configuration"));
		assertTrue(got.contains("sound: LEVEL_UP"));
	}

	@Test
	public void reloadReadsBothFilesAgainAndKeepsMagnetsOn() throws Exception {
		start(null);
		CraftPlayer player = player(0, 0, ON, "themagnet.admin.reload");
		typed(player, "/tm on");
		write("config.yml", "TheMagnet-Options: {Traction: 2}");
		write("Language.yml", "Language: {Actions: {MagnetAlreadyOn: '&dStill on'}}");
		assertTrue(typed(player, "/tm reload").contains("chat: §aConfiguration reloaded."));
		assertEquals(Arrays.asList("action bar: §dStill on", "sound: BURP"), typed(player, "/tm on"));
		CraftItem near = item("world", 1, 0), far = item("world", 3, 0);
		ticks(5);
		assertEquals("-1.0,0.0,0.0", near.velocity.toString());
		assertNull(far.velocity);
	}

	@Test
	public void noHeaderBeginsWithAStrayCharacter() throws Exception {
		start(null);
		CraftPlayer player = player(0, 0, ON, "themagnet.use.off", "themagnet.use.commands");
		List<String> got = typed(player(0, 0), "/tm on");
		typed(player, "/tm on");
		got.addAll(typed(player, "/tm off"));
		got.addAll(typed(player, "/tm commands"));
		assertTrue(got.size() > 20);
		for (String line : got)
			assertFalse(line, line.contains("§§"));
	}
}
