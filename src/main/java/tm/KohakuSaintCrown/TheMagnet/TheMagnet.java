/*
 * Bukkit plugin that lets a player switch on an item magnet with /tm and pulls nearby dropped
 * items toward them. The static themagnetPlayers list is the shared state: the command handler and
 * the per-player cooldown tasks add and remove players, and ItemSearch reads it every five ticks.
 * onEnable loads Language.yml and config.yml, reads the traction radius once and starts the search
 * task, so config changes take effect only through /tm reload. With Cooldown.ActiveCooldown set,
 * "on" starts a timed magnet that ends by itself and "off" is refused.
 */
package tm.KohakuSaintCrown.TheMagnet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import tm.KohakuSaintCrown.TheMagnet.Particles.EffectsPresets;
import tm.KohakuSaintCrown.TheMagnet.utils.ActionBar;
import tm.KohakuSaintCrown.TheMagnet.utils.ConfigAccessor;

public class TheMagnet extends JavaPlugin{

	static TheMagnet magnet;

	/**
	 * Search radius in blocks. An item moves only if a listed player is strictly closer than this.
	 * The value 8 lasts only until onEnable overwrites it from config.
	 */
	double magnetTraction = 8;

	/**
	 * Static, so the list outlives a disable/enable of the same instance. Each player appears at
	 * most once because every add is guarded by contains.
	 */
	static List<Player> themagnetPlayers;

	HashMap<UUID,Inventory> magnetMenu;

	/**
	 * Static and shared by all players: each /tm call repicks it, so the last caller's roll
	 * colours the next reply anyone gets.
	 */
	static String titleColor = "";

	public static final Map<String, Long> lastUsage = new HashMap<String, Long>();

	public TheMagnet(){
		// CopyOnWriteArrayList lets ItemSearch iterate a snapshot while a command or countdown
		// task changes the list, without a ConcurrentModificationException. Each new instance
		// replaces the static list.
		themagnetPlayers = new CopyOnWriteArrayList<Player>();
	}

	/**
	 * Initialised with the instance, before onEnable runs, so the accessor exists by the time
	 * onEnable reloads it.
	 */
	ConfigAccessor LanguageConfig = new ConfigAccessor(this, "Language.yml");

	@Override
	public void onEnable(){
		// Reloading first means each enable, including one from /tm reload, picks up edits to
		// Language.yml.
		this.LanguageConfig.reloadConfig();
		this.LanguageConfig.getConfig().options().copyDefaults(true);
		this.LanguageConfig.saveDefaultConfig();

		this.getConfig().options().copyDefaults(true);
		// saveDefaultConfig writes the bundled config.yml only when none exists, so a server
		// owner's edits are never overwritten here.
		this.saveDefaultConfig();

		// Read as an int. If the key resolves to nothing, getInt gives 0, no distance is below it,
		// and no item is ever pulled.
		magnetTraction = this.getConfig().getInt("TheMagnet-Options.Traction");

		magnet = this;

		this.magnetMenu = new HashMap<UUID,Inventory>();

		// Runs ItemSearch on the main thread every 5 ticks, four times a second at 20 ticks per
		// second, starting 5 ticks after enable.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new ItemSearch(), 5L, 5L);

		Bukkit.getConsoleSender().sendMessage("§c|=======§4[§cThe§fMagnet§4]§c=======|");
		Bukkit.getConsoleSender().sendMessage("§c|                         |");
		Bukkit.getConsoleSender().sendMessage("§c|§a        Enabled!§c         |");
		Bukkit.getConsoleSender().sendMessage("§c|                         |");
		Bukkit.getConsoleSender().sendMessage("§c|=======§4[§cThe§fMagnet§4]§c=======|");
	}

	@Override
	public void onDisable(){
		// Cooldown magnets lose their countdown tasks when the plugin is disabled, so they are
		// cleared here rather than left on with nothing to end them. Without cooldown, players
		// stay in the static list.
		if(getConfig().getBoolean("TheMagnet-Options.Cooldown.ActiveCooldown"))themagnetPlayers.clear();
		Bukkit.getConsoleSender().sendMessage("§c|=======§4[§cThe§fMagnet§4]§c=======|");
		Bukkit.getConsoleSender().sendMessage("§c|                         |");
		Bukkit.getConsoleSender().sendMessage("§c|§4        Disabled!§c         |");
		Bukkit.getConsoleSender().sendMessage("§c|                         |");
		Bukkit.getConsoleSender().sendMessage("§c|=======§4[§cThe§fMagnet§4]§c=======|");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Returning false for any other command name makes Bukkit show that command's usage text.
		if (cmd.getName().equalsIgnoreCase("tm")){
			if(!(sender instanceof Player)){
				sender.sendMessage("§cOnly players can use /tm.");
				return true;
			}
			Player p = (Player)sender;
			int min = 0;
			int max = 15;
			Random r = new Random();
			// nextInt(16) gives 0 to 15. Each value maps to one of the sixteen colour codes below,
			// e.g. 10 gives "§a".
			int i = r.nextInt((max - min) + 1) + min;
			if(i==0)titleColor="§0";
			if(i==1)titleColor="§1";
			if(i==2)titleColor="§2";
			if(i==3)titleColor="§3";
			if(i==4)titleColor="§4";
			if(i==5)titleColor="§5";
			if(i==6)titleColor="§6";
			if(i==7)titleColor="§7";
			if(i==8)titleColor="§8";
			if(i==9)titleColor="§9";
			if(i==10)titleColor="§a";
			if(i==11)titleColor="§b";
			if(i==12)titleColor="§c";
			if(i==13)titleColor="§d";
			if(i==14)titleColor="§e";
			if(i==15)titleColor="§f";
			// The regex turns & followed by a lowercase letter or digit into §, e.g. "&cHi"
			// becomes "§cHi". Uppercase codes like "&C" stay as typed. getString gives null for a
			// missing key and replaceAll on it throws, so every key read here must exist for any
			// /tm use.
			String HelpMenu_Help = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.Help").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String HelpMenu_ShowThisPage = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.ShowThisPage").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String HelpMenu_ActivateMagnet = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.ActivateMagnet").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String HelpMenu_DesactivateMagnet = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.DesactivateMagnet").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String HelpMenu_OpenTheMenu = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.OpenTheMenu").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String HelpMenu_AliasesCommands = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.AliasesCommands").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String HelpMenu_PluginInfo = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.PluginInfo").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String HelpMenu_ReloadConfig = this.LanguageConfig.getConfig().getString("Language.ComandMenu.HelpMenu.ReloadConfig").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String Actions_MagnetOn = this.LanguageConfig.getConfig().getString("Language.Actions.MagnetOn").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String Actions_MagnetOff = this.LanguageConfig.getConfig().getString("Language.Actions.MagnetOff").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String Actions_AlreadyOn = this.LanguageConfig.getConfig().getString("Language.Actions.MagnetAlreadyOn").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String Actions_AlreadyOff = this.LanguageConfig.getConfig().getString("Language.Actions.MagnetAlreadyOff").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String Actions_CantTurnOff = this.LanguageConfig.getConfig().getString("Language.Actions.CantTurnOff").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String Actions_ConfigReloaded = this.LanguageConfig.getConfig().getString("Language.Actions.ConfigReloaded").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String Actions_CooldownRemaining = this.LanguageConfig.getConfig().getString("Language.Actions.Cooldown-Remaining").replaceAll("(&([a-z0-9]))", "\u00A7$2");
			String NoPerms = this.LanguageConfig.getConfig().getString("Language.Actions.NoPermissions").replaceAll("(&([a-z0-9]))", "\u00A7$2");

			// Only exactly one argument reaches the switch. No argument or two or more show the
			// short help below. Lower-casing makes "ON" and "on" equal, and a word matching no
			// case gets no reply at all.
			if(args.length == 1){
				switch(args[0].toLowerCase()){

				//  _    _ ______ _      _____  
				// | |  | |  ____| |    |  __ \ 
				// | |__| | |__  | |    | |__) |
				// |  __  |  __| | |    |  ___/ 
				// | |  | | |____| |____| |     
				// |_|  |_|______|______|_|     
				case "help": 
					if (p.hasPermission("themagnet.use.help")) {
						p.sendMessage("");
						p.sendMessage(titleColor+"§m----------§4[§7The§cMagnet§4]"+titleColor+"§m----------");
						p.sendMessage("§e/tm help §c- "+ HelpMenu_ShowThisPage);
						p.sendMessage("§e/tm on §c- "+ HelpMenu_ActivateMagnet);
						p.sendMessage("§e/tm off §c- "+ HelpMenu_DesactivateMagnet);
						p.sendMessage("§e/tm menu §c- "+ HelpMenu_OpenTheMenu);
						p.sendMessage("§e/tm commands §c- "+ HelpMenu_AliasesCommands);
						p.sendMessage("§e/tm info §c- "+ HelpMenu_PluginInfo);
						p.sendMessage("§6/tm reload §c- "+ HelpMenu_ReloadConfig);
						p.sendMessage(titleColor+"§m------------------------------");
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 15);
					}
					else{
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("§c§m----------§4[§7The§cMagnet§4]§c§m----------");
						p.sendMessage("");
						p.sendMessage(NoPerms);
						p.sendMessage("");
						p.sendMessage("§c§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 0);
					}
					break;

					//  ____  _   _ 
					// / __ \| \ | |
					//| |  | |  \| |
					//| |  | | . ` |
					//| |__| | |\  |
					// \____/|_| \_|
				case "on": 
					// Both branches check contains first, so a second "on" neither adds a
					// duplicate entry nor starts a second countdown.
					if (p.hasPermission("themagnet.use.on")) {
						if(getConfig().getBoolean("TheMagnet-Options.Cooldown.ActiveCooldown")){
							if(themagnetPlayers.contains(p)){
								ActionBar.sendActionBar(p, Actions_AlreadyOn);
								p.playSound(p.getLocation(), Sound.BURP, 1, 0);
							}else{
								themagnetPlayers.add(p);
								ActionBar.sendActionBar(p, Actions_MagnetOn);
								EffectsPresets.playMagnetOn(p.getLocation(), p);
								// With cooldown active, each "on" starts a one-second (20-tick)
								// task whose first run is immediate. With CooldownTime 5 it shows
								// 5, 4, 3, 2, 1, 0 and removes the player on the sixth run, five
								// seconds after activation, then cancels itself.
								final int[] task = new int[1];
								// The one-element array lets the anonymous task read its own id,
								// which a plain local could not. task[0] is assigned before run
								// executes because scheduled sync tasks run on the main thread in
								// a later tick.
								task[0] = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(TheMagnet.class), new Runnable() {
									int c = 0;
									// t and countdown are read once, when the task is created, so
									// a config change during a countdown does not alter it.
									int t = getConfig().getInt("TheMagnet-Options.Cooldown.CooldownTime");
									int countdown = getConfig().getInt("TheMagnet-Options.Cooldown.CooldownTime");
									@Override
									public void run() {
										if(c<=t){
											ActionBar.sendActionBar(p, Actions_CooldownRemaining + countdown);
										}
										// The contains guard keeps the "off" message and sound
										// from firing if the player has already left the list.
										if(c==t&&themagnetPlayers.contains(p)){
											themagnetPlayers.remove(p);
											ActionBar.sendActionBar(p, Actions_MagnetOff);
											p.playSound(p.getLocation(), Sound.PISTON_RETRACT, 1, 10);
										}
										// With CooldownTime 0 the first run shows 0, removes the
										// player and cancels. A negative value never equals c, so
										// the task keeps running silently and the player stays
										// magnetised.
										if(c==t)Bukkit.getServer().getScheduler().cancelTask(task[0]);
										c++;
										countdown--;
									}
								}, 0L, 20L);
							}
						}else{
							// Without cooldown the magnet stays on until "off". Feedback goes to
							// chat instead of the action bar.
							if(themagnetPlayers.contains(p)){
								ActionBar.sendActionBar(p, Actions_AlreadyOn);
								p.playSound(p.getLocation(), Sound.BURP, 1, 0);
							}else{
								themagnetPlayers.add(p);
								p.sendMessage("");
								p.sendMessage("");
								p.sendMessage(titleColor+"§m----------§4[§7The§cMagnet§4]"+titleColor+"§m----------");
								p.sendMessage("");
								p.sendMessage(Actions_MagnetOn);
								p.sendMessage("");
								p.sendMessage(titleColor+"§m------------------------------");
								p.sendMessage("");
								p.sendMessage("");
								p.sendMessage("");
								EffectsPresets.playMagnetOn(p.getLocation(), p);
							}
						}
					}
					else{
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage(titleColor+"§m----------§4[§7The§cMagnet§4]"+titleColor+"§m----------");
						p.sendMessage("");
						p.sendMessage(NoPerms);
						p.sendMessage("");
						p.sendMessage(titleColor+"§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 0);
					}
					break;

					//  ____  ______ ______ 
					// / __ \|  ____|  ____|
					//| |  | | |__  | |__   
					//| |  | |  __| |  __|  
					//| |__| | |    | |     
					// \____/|_|    |_|     
				case "off": 
					// This check runs before the permission check, so in cooldown mode even a
					// player lacking themagnet.use.off gets CantTurnOff rather than NoPerms.
					if (getConfig().getBoolean("TheMagnet-Options.Cooldown.ActiveCooldown")) {
						ActionBar.sendActionBar(p, Actions_CantTurnOff);
						p.playSound(p.getLocation(), Sound.BURP, 1, 0);
						break;
					}
					if (p.hasPermission("themagnet.use.off")) {
						if(themagnetPlayers.contains(p)){
							// Taking the player out of the list is all "off" needs; the next
							// ItemSearch pass no longer considers them.
							themagnetPlayers.remove(p);
							p.sendMessage("");
							p.sendMessage("");
							p.sendMessage("");
							p.sendMessage(titleColor+"§m----------§4[§7The§cMagnet§4]"+titleColor+"§m----------");
							p.sendMessage("");
							p.sendMessage(Actions_MagnetOff);
							p.sendMessage("");
							p.sendMessage(titleColor+"§m------------------------------");
							p.sendMessage("");
							p.sendMessage("");
							p.playSound(p.getLocation(), Sound.PISTON_RETRACT, 1, 10);
						}else{
							p.sendMessage("");
							p.sendMessage("");
							p.sendMessage("");
							p.sendMessage("§c§m----------§4[§7The§cMagnet§4]§c§m----------");
							p.sendMessage("");
							p.sendMessage(Actions_AlreadyOff);
							p.sendMessage("");
							p.sendMessage("§c§m------------------------------");
							p.sendMessage("");
							p.sendMessage("");
							p.playSound(p.getLocation(), Sound.BURP, 1, 0);
						}
					}
					else{
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("§c§m----------§4[§7The§cMagnet§4]§c§m----------");
						p.sendMessage("");
						p.sendMessage(NoPerms);
						p.sendMessage("");
						p.sendMessage("§c§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 0);
					}
					break;

				case "info":
					// "info" is gated by the help permission, not a permission of its own.
					if(p.hasPermission("themagnet.use.help")) {
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage(titleColor+"§m----------§4[§7The§cMagnet§4]"+titleColor+"§m----------");
						p.sendMessage("");
						p.sendMessage("§aPlugin created by:§b ExampleDev®");
						p.sendMessage("§a       Plugin Version: 1.3");
						p.sendMessage("             §6§l▓2016▓");
						p.sendMessage(titleColor+"§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");

						p.playSound(p.getLocation(), Sound.ANVIL_USE, 1, 0);
					}
					else{
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("§c§m----------§4[§7The§cMagnet§4]§c§m----------");
						p.sendMessage("");
						p.sendMessage(NoPerms);
						p.sendMessage("");
						p.sendMessage("§c§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 0);
					}
					break;

				case "reload":
					if (p.hasPermission("themagnet.admin.reload")) {
						// Disabling and enabling again makes onEnable re-read Language.yml,
						// config.yml and Traction, and schedule ItemSearch anew. Bukkit cancels a
						// plugin's tasks on disable, so this does not run two searches.
						// themagnetPlayers is static and filled only in the constructor, so active
						// magnets survive the reload, except cooldown ones, which onDisable ends.
						getServer().getPluginManager().disablePlugin(this);
						// Between disable and enable the config is reread from disk and saved
						// back, so onEnable's getConfig sees the fresh file.
						reloadConfig();
						saveConfig();
						getServer().getPluginManager().enablePlugin(this);
						Bukkit.getLogger().info("§c§lThe Magnet: Reloaded!!!");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("§3§m----------§4[§7The§cMagnet§4]§3§m----------");
						p.sendMessage("");
						// This message string was read before the reload, so the reply comes from
						// the old Language.yml even if the reload changed it.
						p.sendMessage(Actions_ConfigReloaded);
						p.sendMessage("");
						p.sendMessage("§3§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 0);
						// Returns directly, as the plugin has just been re-enabled.
						return true;
					}else{
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("§c§m----------§4[§7The§cMagnet§4]§c§m----------");
						p.sendMessage("");
						p.sendMessage(NoPerms);
						p.sendMessage("");
						p.sendMessage("§c§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 0);
					}
					break;

					//  _____ ____  __  __ __  __          _   _ _____   _____ 
					// / ____/ __ \|  \/  |  \/  |   /\   | \ | |  __ \ / ____|
					//| |   | |  | | \  / | \  / |  /  \  |  \| | |  | | (___  
					//| |   | |  | | |\/| | |\/| | / /\ \ | . ` | |  | |\___ \ 
					//| |___| |__| | |  | | |  | |/ ____ \| |\  | |__| |____) |
					// \_____\____/|_|  |_|_|  |_/_/    \_\_| \_|_____/|_____/
				case "commands": 
					if (p.hasPermission("themagnet.use.commands")) {
						p.sendMessage("");
						p.sendMessage(titleColor+"§m----------§4[§7The§cMagnet§4]"+titleColor+"§m----------");
						// These lines are plain text. They send no command and check no alias.
						p.sendMessage("§e/TheMagnet §6<arg>");
						p.sendMessage("§e/TheMag §6<arg>");
						p.sendMessage("§e/Magnet §6<arg>");
						p.sendMessage("§e/Mag §6<arg>");
						p.sendMessage("§e/Tma §6<arg>");
						p.sendMessage("§e/Ma §6<arg>");
						p.sendMessage(titleColor+"§m------------------------------");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.ARROW_HIT, 1, 0);
					}
					else{
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("");
						p.sendMessage("§c§m----------§4[§7The§cMagnet§4]§c§m----------");
						p.sendMessage("");
						p.sendMessage(NoPerms);
						p.sendMessage("");
						p.sendMessage("§c§m------------------------------");
						p.sendMessage("");
						p.sendMessage("");
						p.playSound(p.getLocation(), Sound.VILLAGER_NO, 1, 0);
					}
					break;
				}
			}
			else{
				// Reached when the argument count is anything but one, e.g. bare /tm or /tm on
				// now.
				p.sendMessage("");
				p.sendMessage("");

				p.sendMessage(titleColor+"§m----------§4[§7The§cMagnet§4]"+titleColor+"§m----------");

				p.sendMessage("");

				p.sendMessage(HelpMenu_Help);


				p.sendMessage("");

				p.sendMessage(titleColor+"§m------------------------------");
				p.sendMessage("");
				p.sendMessage("");
				p.sendMessage("");

				p.playSound(p.getLocation(), Sound.DONKEY_ANGRY, 1, 0);
			}
			return true;
		}return false;
	}

	// Pulls pickable dropped items towards the closest magnet player within traction range
	private class ItemSearch implements Runnable {
		/**
		 * Every pass walks every entity in every loaded world, so its cost grows with the entity
		 * count times the number of magnet players.
		 */
		public void run() {
			for (World world : getServer().getWorlds())
				for (Entity entity : world.getEntities())
					if (entity instanceof Item) {
						Item item = (Item) entity;
						ItemStack stack = item.getItemStack();
						Location location = item.getLocation();
						// Skips stacks already emptied or removed, e.g. one merged or picked up
						// earlier in the same tick.
						if (stack.getAmount() > 0 && !item.isDead()) {
							// Compares the item's pickup delay with its age in ticks. Items
							// failing the test are left alone this pass and checked again five
							// ticks later.
							if (item.getPickupDelay() <= item.getTicksLived()) {
								Player closestPlayer = null;
								// Starting the minimum at the traction radius both limits the
								// range and finds the nearest player in one loop. On a tie the
								// earlier player in the list wins, because the comparison is
								// strict.
								double distanceSmall = magnetTraction;
								for (Player player : themagnetPlayers){
									if (player != null)
										if (player.getWorld().getName().equals(world.getName())){
											// Straight-line distance between the player's feet and
											// the item, e.g. 3 blocks east and 4 north gives 5.
											double playerDistance = player.getLocation().distance(location);
											if (playerDistance < distanceSmall) {
												distanceSmall = playerDistance;
												closestPlayer = player;
											}
										}
								}
								// The normalised vector sets a speed of one block per tick
								// straight at the player's feet. For a player 3 blocks due east it
								// is (1, 0, 0). It is reapplied every pass while the player stays
								// nearest.
								if (closestPlayer != null)
									item.setVelocity(closestPlayer.getLocation().toVector()
											.subtract(item.getLocation().toVector()).normalize());
							}
						}
					}
		}
	}
}
