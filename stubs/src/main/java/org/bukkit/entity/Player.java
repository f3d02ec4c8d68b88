// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender
{
	String name;
	List<String> permissions;
	Inventory inventory = new Inventory();
	Location location = new Location(0.5, 64, 0.5);
	boolean sneaking;

	public Player(String name, List<String> permissions)
	{
		this.name = name;
		this.permissions = permissions;
	}

	public boolean hasPermission(String permission) { return permissions.contains("*") || permissions.contains(permission); }
	public void sendMessage(String message) { Server.print(name + ": " + message); }
	public void playSound(Location at, Sound sound, float volume, float pitch) { Server.print(name + " hears " + sound); }
	public Inventory getInventory() { return inventory; }
	public Server getWorld() { return Server.instance; }
	public Location getLocation() { return location.clone(); }
	public void setLocation(Location location) { this.location = location; }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

	public void teleport(Location to)
	{
		location = to.clone();
		Server.print(name + " teleports to " + to);
	}

	public class Inventory extends ArrayList<ItemStack>
	{
		/**
		 * Always appends and returns nothing; Bukkit merges stacks and returns what did not fit.
		 */
		public void addItem(ItemStack item)
		{
			add(item);
			Server.print(name + " receives " + item);
		}
	}
}
