package tm.KohakuSaintCrown.TheMagnet.Particles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class EffectsPresets {

	/**
	 * Shown to the player when the magnet turns on: particles and the piston sound whose
	 * counterpart, PISTON_RETRACT, the magnet plays when it turns off.
	 */
	public static void playMagnetOn(Location location, Player player){
		player.playEffect(location, Effect.ENDER_SIGNAL, 0);
		player.playSound(location, Sound.PISTON_EXTEND, 1, 1);
	}
}
