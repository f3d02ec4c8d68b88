// Bukkit API stand-in.
package org.bukkit;

public class Location
{
	double x, y, z;

	public Location(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getY() { return y; }
	public void setY(double y) { this.y = y; }

	public Location add(double x, double y, double z)
	{
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location clone() { return new Location(x, y, z); }
	/**
	 * Prints bare x y z, unlike Bukkit's labelled form that includes the world.
	 */
	public String toString() { return x + " " + y + " " + z; }
}
