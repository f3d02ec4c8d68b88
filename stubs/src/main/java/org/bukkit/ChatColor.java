// Bukkit API stand-in.
package org.bukkit;

public class ChatColor
{
	/**
	 * Plain mutable strings here, unlike Bukkit, where ChatColor is an enum.
	 */
	public static String YELLOW = "\u00a7e", GOLD = "\u00a76", RED = "\u00a7c", GREEN = "\u00a7a";
}
