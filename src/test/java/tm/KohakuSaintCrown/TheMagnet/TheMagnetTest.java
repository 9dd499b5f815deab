/*
 * Runs the plug-in end to end on an in-process CraftServer and checks what players receive and how
 * items are pushed. Each test calls start, which builds a new server, loads the plug-in from
 * plugin.yml into a fresh temporary folder, optionally writes config.yml, and then enables it.
 * Commands go through typed, which returns only the lines that one command produced. Timed
 * behaviour is driven with ticks, after which item velocities are read. Expected lines carry the
 * prefixes that CraftPlayer adds: "chat: ", "action bar: ", "sound: " or "effect: ".
 */
package tm.KohakuSaintCrown.TheMagnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
	/**
	 * COOLDOWN is flow-style YAML that turns cooldown mode on with a time of 2. SHOWS_THIS_PAGE is
	 * one help line as the player receives it, with section-sign colour codes.
	 */
	private static final String ON = "themagnet.use.on", SHOWS_THIS_PAGE = "chat: §e/tm help §c- §7Shows this page",
			COOLDOWN = "TheMagnet-Options: {Cooldown: {ActiveCooldown: true, CooldownTime: 2}}";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Replaced by each start, as Bukkit.server is by the CraftServer constructor, so a test that
	 * starts twice talks only to the second server after that.
	 */
	private CraftServer server;
	private File data;

	/** Starts a server whose config.yml, when given, is written before the plug-in is enabled. */
	private void start(String config) throws Exception {
		server = new CraftServer("world", "nether");
		data = folder.newFolder();
		// load reads plugin.yml and hands data to the plug-in as its data folder. Writing
		// config.yml after this but before enabling means the plug-in finds the file already
		// there, which anEditedConfigIsKeptAndItsTractionRead relies on.
		Plugin plugin = server.load(data);
		if (config != null)
			write("config.yml", config);
		server.enablePlugin(plugin);
	}

	private void write(String file, String text) throws Exception {
		Files.write(new File(data, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private CraftPlayer player(double x, double z, String... permissions) {
		// Players stand at height 64, the same as items, so distances and velocities stay in the
		// x-z plane. Permissions match by exact string.
		return new CraftPlayer("p", new Location(server.getWorld("world"), x, 64, z), permissions);
	}

	/** An item past its pickup delay. */
	private CraftItem item(String world, double x, double z) {
		CraftItem item = new CraftItem(new Location(server.getWorld(world), x, 64, z), new ItemStack(1));
		// CraftItem starts with a 10-tick pickup delay, and the tests expect no pull while it
		// lasts, so items meant to be pulled start at 0.
		item.pickupDelay = 0;
		return item;
	}

	private List<String> typed(CraftPlayer player, String line) {
		// Cleared first so the result holds only this command's output. It is copied because the
		// next call clears received again.
		player.received.clear();
		server.dispatch(player, line);
		return new ArrayList<>(player.received);
	}

	private void ticks(int count) {
		for (int i = 0; i < count; i++)
			server.tick();
	}

	private static List<String> last(CraftPlayer player, int count) {
		// A view of the newest count lines. A count larger than the list throws.
		return player.received.subList(player.received.size() - count, player.received.size());
	}

	private static void assertGot(List<String> got, String... lines) {
		// Checks membership only, so order and extra lines don't matter.
		for (String line : lines)
			assertTrue(line + " in " + got, got.contains(line));
	}

	@Test
	public void enablingWritesTheFilesAndHelpShowsTheirTexts() throws Exception {
		start(null);
		assertTrue(new File(data, "config.yml").exists() && new File(data, "Language.yml").exists());
		assertGot(typed(player(0, 0, "themagnet.use.help"), "/tm help"), SHOWS_THIS_PAGE, "chat: §6/tm reload §c- §7Reloads the configuration", "sound: LEVEL_UP");
	}

	@Test
	public void anEditedConfigIsKeptAndItsTractionRead() throws Exception {
		start("TheMagnet-Options: {Traction: 2}");
		// The file is byte for byte what was written, so enabling neither overwrote nor re-saved
		// it. Traction 2 then leaves an item 3 blocks away unpulled.
		assertEquals("TheMagnet-Options: {Traction: 2}", new String(Files.readAllBytes(new File(data, "config.yml").toPath()), StandardCharsets.UTF_8));
		typed(player(0, 0, ON), "/tm on");
		CraftItem item = item("world", 3, 0);
		ticks(5);
		assertNull(item.velocity);
	}

	@Test
	public void anyOtherArgumentCountShowsTheShortHelp() throws Exception {
		start(null);
		// Both zero and two arguments fall back to the short help.
		for (String line : new String[] {"/tm", "/tm on off"})
			assertGot(typed(player(0, 0, ON), line), "chat: §eType §6/tm help §efor the commands.", "sound: DONKEY_ANGRY");
	}

	@Test
	public void helpWithoutItsPermissionIsRefused() throws Exception {
		start(null);
		List<String> got = typed(player(0, 0, ON), "/tm help");
		assertGot(got, "chat: §cYou do not have permission.", "sound: VILLAGER_NO");
		assertFalse(got.contains(SHOWS_THIS_PAGE));
		// A method reference is not a Player, so it gets the players-only message, recorded as raw
		// text without the chat prefix.
		server.dispatch(got::add, "/tm help");
		assertEquals("§cOnly players can use /tm.", got.get(got.size() - 1));
	}

	@Test
	public void onTurnsTheMagnetOnOnce() throws Exception {
		start(null);
		CraftPlayer player = player(0, 0, ON);
		assertGot(typed(player, "/tm on"), "chat: §aYour magnet is on.", "effect: ENDER_SIGNAL", "sound: PISTON_EXTEND");
		// A second on is reported on the action bar, not in chat.
		assertGot(typed(player, "/tm on"), "action bar: §eYour magnet is already on.");
	}

	@Test
	public void cooldownCountsDownEachSecondThenTurnsTheMagnetOffAndEndsAtReload() throws Exception {
		start(COOLDOWN);
		CraftPlayer player = player(0, 0, ON, "themagnet.admin.reload");
		assertGot(typed(player, "/tm on"), "action bar: §aYour magnet is on.");
		CraftItem item = item("world", 3, 0);
		// After 20 ticks the bar shows 2 and the item 3 blocks off is being pulled. One tick more
		// shows 1, and 20 more show 0 before the magnet turns off.
		ticks(20);
		assertEquals(Arrays.asList("action bar: §eMagnet seconds left: §62"), last(player, 1));
		assertNotNull(item.velocity);
		ticks(1);
		assertEquals(Arrays.asList("action bar: §eMagnet seconds left: §61"), last(player, 1));
		ticks(20);
		assertEquals(Arrays.asList("action bar: §eMagnet seconds left: §60", "action bar: §cYour magnet is off.", "sound: PISTON_RETRACT"), last(player, 3));
		// Cleared so the next ticks show whether anything still pushes the item. Once the magnet
		// is off, nothing does.
		item.velocity = null;
		ticks(10);
		assertNull(item.velocity);
		// Exactly one scheduled task is left once the magnet is off.
		assertEquals(1, server.tasks.size());
		typed(player, "/tm on");
		typed(player, "/tm reload");
		// The magnet was on before the reload, yet on now reports it turned on rather than already
		// on, so reload ended the cooldown session.
		assertGot(typed(player, "/tm on"), "action bar: §aYour magnet is on.");
	}

	@Test
	public void offIsRefusedInCooldownModeElseTurnsTheMagnetOff() throws Exception {
		start(COOLDOWN);
		// Refused even though no magnet was turned on, because the cooldown config is active.
		assertGot(typed(player(0, 0, "themagnet.use.off"), "/tm off"), "action bar: §cYour magnet turns off when its time runs out.");
		// A second start replaces the server and folder and falls back to the bundled config.
		start(null);
		CraftPlayer player = player(0, 0, ON, "themagnet.use.off");
		typed(player, "/tm on");
		assertGot(typed(player, "/tm off"), "chat: §cYour magnet is off.", "sound: PISTON_RETRACT");
		assertGot(typed(player, "/tm off"), "chat: §eYour magnet is already off.");
	}

	@Test
	public void infoShowsTheCreatorAndVersion() throws Exception {
		start(null);
		assertGot(typed(player(0, 0, "themagnet.use.help"), "/tm info"), "chat: §aPlugin created by:§b ExampleDev®", "chat: §a       Plugin Version: 1.3");
	}

	@Test
	public void commandsListsTheAliasesThatReachTheCommand() throws Exception {
		start(null);
		CraftPlayer player = player(0, 0, "themagnet.use.commands", "themagnet.use.help");
		List<String> got = typed(player, "/tm commands");
		for (String alias : new String[] {"TheMagnet", "TheMag", "Magnet", "Mag", "Tma", "Ma"}) {
			assertGot(got, "chat: §e/" + alias + " §6<arg>");
			// dispatch lower-cases labels anyway, so this checks that each listed alias is
			// registered and reaches the command.
			assertGot(typed(player, "/" + alias.toLowerCase() + " help"), SHOWS_THIS_PAGE);
		}
	}

	@Test
	public void reloadReadsBothFilesAgainAndKeepsMagnetsOn() throws Exception {
		start(null);
		CraftPlayer player = player(0, 0, ON, "themagnet.admin.reload");
		typed(player, "/tm on");
		write("config.yml", "TheMagnet-Options: {Traction: 2}");
		// The &d written here reaches the player as §d, showing reload re-read Language.yml as
		// well as config.yml.
		write("Language.yml", "Language: {Actions: {MagnetAlreadyOn: '&dStill on'}}");
		assertTrue(typed(player, "/tm reload").contains("chat: §aConfiguration reloaded."));
		assertEquals(Arrays.asList("action bar: §dStill on", "sound: BURP"), typed(player, "/tm on"));
		CraftItem near = item("world", 1, 0), far = item("world", 3, 0);
		ticks(5);
		// With Traction 2, the item 1 block east of the player is pushed at unit speed straight
		// west, and the one 3 blocks away is not.
		assertEquals("-1.0,0.0,0.0", near.velocity.toString());
		assertNull(far.velocity);
	}

	@Test
	public void noHeaderBeginsWithAStrayCharacter() throws Exception {
		start(null);
		CraftPlayer player = player(0, 0, ON, "themagnet.use.off", "themagnet.use.commands");
		// A player with no permissions, so refusal lines are checked too.
		List<String> got = typed(player(0, 0), "/tm on");
		typed(player, "/tm on");
		got.addAll(typed(player, "/tm off"));
		got.addAll(typed(player, "/tm commands"));
		// Requiring more than 20 lines makes sure the check covers real output.
		assertTrue(got.size() > 20);
		for (String line : got)
			assertFalse(line, line.contains("§§"));
	}

	@Test
	public void itemsFlyAtOneBlockATickTowardsTheNearestMagnet() throws Exception {
		start(null);
		typed(player(-6, 0, ON), "/tm on");
		typed(player(3, 4, ON), "/tm on");
		CraftItem item = item("world", 0, 0);
		ticks(5);
		// The distances are 6 to (-6, 0) and 5 to (3, 4). The nearer magnet wins, and the push is
		// its unit direction (3, 4) / 5 = (0.6, 0, 0.8).
		assertEquals("0.6,0.0,0.8", item.velocity.toString());
	}

	@Test
	public void noPullAtTractionInAnotherWorldInThePickupDelayOrNearAMagnetThatIsOff() throws Exception {
		start(null);
		typed(player(0, 0, ON), "/tm on");
		player(0, 30, ON);
		// Each item fails one condition: 8 blocks is beyond the default traction, one is in the
		// nether, one still has 30 ticks of pickup delay after 10 ticks, and the last is 1 block
		// from a player whose magnet was never turned on and 31 blocks from the one that is.
		CraftItem[] items = {item("world", 8, 0), item("nether", 1, 0), item("world", 1, 0), item("world", 0, 31)};
		items[2].pickupDelay = 40;
		ticks(10);
		for (CraftItem item : items)
			assertNull(item.velocity);
	}
}
