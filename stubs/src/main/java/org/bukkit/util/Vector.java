// Stand-in for the Bukkit 1.8.8 server.
package org.bukkit.util;

public class Vector {
	/**
	 * Public in this stub, unlike Bukkit, which keeps these fields protected behind getters.
	 */
	public double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector subtract(Vector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public Vector normalize() {
		double length = Math.sqrt(x * x + y * y + z * z);
		x /= length;
		y /= length;
		z /= length;
		return this;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + z;
	}
}
