// Bukkit API stand-in.
package org.bukkit.inventory.meta;

/**
 * A class here, where Bukkit's ItemMeta is an interface.
 */
public class ItemMeta
{
	String name;

	public ItemMeta(String name) { this.name = name; }
	public void setDisplayName(String name) { this.name = name; }
	public boolean hasDisplayName() { return name != null; }
	public String getDisplayName() { return name; }
}
