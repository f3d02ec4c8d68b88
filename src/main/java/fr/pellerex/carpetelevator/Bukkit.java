/*
 * Turns specially named carpet items into elevator blocks on a Bukkit server. Placing a carpet
 * whose display name contains "elevator" records the placed block's string form in the config list
 * "blocks". Breaking a recorded block drops a named carpet and removes the entry. Jumping while
 * standing in a recorded block teleports the player to the next recorded block above in the same
 * column, and starting to sneak teleports to the next one below. The command, the listener and the
 * static helpers all reach the config through the static instance set in onEnable, so that method
 * must run before any of them are used.
 */
package fr.pellerex.carpetelevator;

import java.io.File;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit extends JavaPlugin
{
	PluginDescriptionFile p = getDescription();
	String prefix = new String(ChatColor.YELLOW+"["+p.getName()+"] ");
	
	/**
	 * Set in onEnable; the static helpers and the Events listener read the config through it and
	 * would throw NullPointerException before then.
	 */
	private static Bukkit plugin;
	
	public void onEnable()
	{
		plugin = this;
		
		// CREATE AND LOAD CONFIG.YML //
		if(new File("plugins/CarpetElevator/config.yml").exists())
		{
			// For an existing file, copyDefaults followed by saveConfig merges any missing default
			// keys into it and writes it back.
			getConfig().options().copyDefaults(true);
			saveConfig();
			getLogger().info("Loaded config.yml !");
		}
		else
		{
			saveDefaultConfig();
			getLogger().info("Created and loaded config.yml !");
		}
		
		// COMMANDS //
		getCommand("carpetelevator").setExecutor(new CommandExecutor()
			{
				public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
				{
					// Returning false with no arguments lets Bukkit show the command's usage; any
					// other input returns true, including unknown subcommands.
					if(args.length >= 1)
					{
						// GIVE //
						if(args[0].equalsIgnoreCase("give") && (args.length == 2 || args.length == 3))
							{
								if(sender.hasPermission("carpetelevator.give"))
								{
									if(plugin.getServer().getPlayerExact(args[1]) != null)
									{
										@SuppressWarnings("deprecation")
										Player player = plugin.getServer().getPlayerExact(args[1]);
										
										int quantity = 1;
										// A non-numeric amount is ignored and the quantity stays
										// 1, so "give Steve 16" gives 16 and "give Steve x" gives
										// 1.
										if(args.length == 3 && isInteger(args[2]))
											quantity = Integer.parseInt(args[2]);
											
										ItemStack item = new ItemStack(Material.CARPET, quantity);

										player.getInventory().addItem(setName(item, ChatColor.GOLD+"Carpet Elevator"));
									}
									else
									{
										sender.sendMessage(ChatColor.RED+"You just provided an invalid player name.");
									}
								}
								else
								{
									sender.sendMessage(ChatColor.RED+"You don't have permission to do that!");
								}
							}
						// GET //
						else if(args[0].equalsIgnoreCase("get") && (args.length == 1 || args.length == 2))
						{
							if(sender.hasPermission("carpetelevator.get"))
							{
								if(sender instanceof Player)
								{
									int quantity = 1;
									// Same rule as give: "get 5" yields 5 carpets, "get abc"
									// yields 1.
									if(args.length == 2 && isInteger(args[1]))
										quantity = Integer.parseInt(args[1]);
										
									ItemStack item = new ItemStack(Material.CARPET, quantity);

									((Player)sender).getInventory().addItem(setName(item, ChatColor.GOLD+"Carpet Elevator"));
								}
								else
								{
									sender.sendMessage(ChatColor.RED+"This command can only be run by a player.");
								}
							}
							else
							{
								sender.sendMessage(ChatColor.RED+"You don't have permission to do that!");
							}
						}
						
						return true;
					}
					else
					{
						return false;
					}
				}
			});
			
		// EVENTS //
		
		getServer().getPluginManager().registerEvents(new Events(), this);
	}
	
	public static Bukkit instance()
	{
		return plugin;
	}
	
	// FONCTIONS UTILES //
	
	public static boolean isInteger( String input )
	{
		try
		{
			// parseInt throws NumberFormatException for null, non-numeric and out-of-int-range
			// text such as "3000000000", so all of these return false.
			Integer.parseInt(input);
			
			return true;
		}
		catch(NumberFormatException e)
		{
			return false;
		}
	}
	
	public static ItemStack setName(ItemStack item, String name)
	{
		// Mutates the given stack and returns that same stack, so callers can wrap the constructor
		// call directly.
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		
		return item;
	}
	
	// Elevators are stored in the config as the block's string form
	public static boolean isAnElevator(Block block)
	{
		// Re-reads the whole list from config and scans it on every call, so each block tested by
		// the jump and sneak loops costs one full scan.
		List<String> list = plugin.getConfig().getStringList("blocks");
		for(String s:list)
			if(block.toString().equalsIgnoreCase(s))
			{
				return true;
			}
		
		return false;
	}
	
	// EVENTS //
	
	public static class Events implements Listener
	{		
		@EventHandler(priority=EventPriority.HIGHEST)
		public void onElevatorPlace(BlockPlaceEvent e)
		{
			Block placed = e.getBlockPlaced();
			
			// The name test is a case-insensitive substring match, so any carpet named with
			// "elevator" anywhere qualifies, not only the gold "Carpet Elevator".
			if(!e.isCancelled() && e.getPlayer().hasPermission("carpetelevator.place"))
				if(e.getItemInHand().getType() == Material.CARPET && e.getItemInHand().getItemMeta().hasDisplayName() && e.getItemInHand().getItemMeta().getDisplayName().toLowerCase().contains("elevator"))
				{
					e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ANVIL_LAND, 1, 1);
					e.getPlayer().sendMessage(ChatColor.GREEN+"Abracadabra !");
					
					List<String> list = plugin.getConfig().getStringList("blocks");
					list.add(0, placed.toString());
					plugin.getConfig().set("blocks", list);
					// Writes the config to disk on every elevator placement.
					plugin.saveConfig();
				}
		}
		
		@EventHandler(priority=EventPriority.HIGHEST)
		public void onElevatorBreak(BlockBreakEvent e)
		{
			if(!e.isCancelled())
			{
				Block broken = e.getBlock();
					
				if(isAnElevator(broken))
				{
					// Cancelling suppresses the normal drop; the handler instead drops one named
					// carpet and clears the block itself, so the elevator item comes back.
					e.setCancelled(true);
	
					broken.getWorld().dropItemNaturally(broken.getLocation(), setName(new ItemStack(Material.CARPET), ChatColor.GOLD+"Carpet Elevator"));
					e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ANVIL_BREAK, 1, 1);
					
					List<String> list = plugin.getConfig().getStringList("blocks");
					// Unlike isAnElevator, remove matches case-sensitively and deletes only the
					// first equal entry.
					list.remove(broken.toString());
					broken.setType(Material.AIR);
					plugin.getConfig().set("blocks", list);
					plugin.saveConfig();
				}
			}
		}
		
		@EventHandler
		public void onJump(PlayerMoveEvent e)
		{
			// A rise of 0.1 or more between two move events is treated as a jump; the block tested
			// is the one at the starting position.
			if(e.getTo().getY()-e.getFrom().getY() >= 0.1 && e.getPlayer().hasPermission("carpetelevator.use"))
			{
				Location loc = e.getFrom();
				
				Block block = e.getPlayer().getWorld().getBlockAt(e.getFrom());
				if(isAnElevator(block))
				{
					Block block2 = null;
					// The scan starts one block up and climbs by 1 until it finds a recorded block
					// or passes y=255. From y=64 with an elevator at y=70, it tests 65 through 70
					// and stops at 70.
					loc.add(0, 1, 0);

					while(block2 == null && loc.getY() <= 255)
					{
						Block b_test = e.getPlayer().getWorld().getBlockAt(loc);
						if(isAnElevator(b_test))
							block2 = b_test;else
							loc.add(0, 1, 0);
					}
					if(block2 != null)
					{
						Location loc2 = e.getPlayer().getLocation();
						// Only Y is replaced, so the player keeps their x, z and view direction.
						loc2.setY(block2.getLocation().getY());
						e.getPlayer().teleport(loc2);
					}
				}
			}
		}	
		
		@EventHandler
		public void onSneak(PlayerToggleSneakEvent e)
		{
			// During this event isSneaking still reports the old state, so false means the player
			// is just starting to sneak.
			if(!e.getPlayer().isSneaking() && e.getPlayer().hasPermission("carpetelevator.use"))
			{
				Location loc = e.getPlayer().getLocation();
				
				Block block = e.getPlayer().getWorld().getBlockAt(loc);
				if(isAnElevator(block))
				{
					Block block2 = null;
					loc.add(0, -1, 0);
					// Mirrors the upward scan, stepping down one block at a time until y drops
					// below 0.
					while(block2 == null && loc.getY() >= 0)
					{
						Block b_test = e.getPlayer().getWorld().getBlockAt(loc);
						if(isAnElevator(b_test))
							block2 = b_test;
						else
							loc.add(0, -1, 0);
					}
					if(block2 != null)
					{
						Location loc2 = e.getPlayer().getLocation();
						loc2.setY(block2.getLocation().getY());
						e.getPlayer().teleport(loc2);
					}
				}
			}
		}	
	}
}
