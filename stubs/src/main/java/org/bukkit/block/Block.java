// Bukkit API stand-in.
package org.bukkit.block;

import org.bukkit.*;

public class Block
{
	Location at;
	Material type = Material.AIR;

	public Block(Location at) { this.at = at; }

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	/**
	 * Gives the server, where Bukkit gives a World.
	 */
	public Server getWorld() { return Server.instance; }
	public Location getLocation() { return at.clone(); }
	public String toString() { return "world " + at + " " + type; }
}
