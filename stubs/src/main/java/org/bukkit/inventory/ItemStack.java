// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
	Material type;
	int amount;
	String name;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}

	public Material getType() { return type; }
	/**
	 * Never null here, even for AIR, unlike Bukkit, and it carries only the display name.
	 */
	public ItemMeta getItemMeta() { return new ItemMeta(name); }
	public void setItemMeta(ItemMeta meta) { name = meta.getDisplayName(); }
	public String toString() { return amount + " " + type + (name == null ? "" : " " + name); }
}
