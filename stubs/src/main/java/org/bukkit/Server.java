// Minecraft server stand-in, run from a console.
package org.bukkit;

import java.util.*;

import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender
{
	public static Server instance;
	Map<String, Block> blocks = new HashMap<>();
	Map<String, Player> players = new HashMap<>();
	List<Listener> listeners = new ArrayList<>();
	JavaPlugin plugin;
	public Map<String, Object> yaml;

	{ instance = this; }

	public static void main(String[] args) throws Exception
	{
		new Server().enable();
		for(Scanner in = new Scanner(System.in); in.hasNextLine();)
			instance.run(in.nextLine());
	}

	public static void print(String line) { System.out.println(line.replaceAll("\u00a7.", "")); }

	public void enable() throws Exception
	{
		listeners.clear();
		yaml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName((String)yaml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}

	public boolean hasPermission(String permission) { return true; }
	public void sendMessage(String message) { print("console: " + message); }
	public Player getPlayerExact(String name) { return players.get(name); }
	/**
	 * Returns the server itself, where Bukkit gives a separate PluginManager.
	 */
	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	/**
	 * Only prints, where Bukkit's World spawns the item.
	 */
	public void dropItemNaturally(Location at, ItemStack item) { print("drop " + item + " at " + at); }

	public Block getBlockAt(Location at)
	{
		Location block = new Location(Math.floor(at.x), Math.floor(at.y), Math.floor(at.z));
		return blocks.computeIfAbsent(block.toString(), key -> new Block(block));
	}

	public void run(String line) throws Exception
	{
		String[] words = line.split(" ");
		Player player = players.get(words[0]);
		if(player != null)
			words = Arrays.copyOfRange(words, 1, words.length);
		if(words[0].equals("join"))
			players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
		else if(player == null || !words[0].matches("sneak|move|place|break"))
			plugin.getCommand(words[0]).execute(player == null ? this : player, words[0], Arrays.copyOfRange(words, 1, words.length));
		else if(words[0].equals("sneak"))
		{
			call(new PlayerToggleSneakEvent(player));
			player.setSneaking(!player.isSneaking());
		}
		else
		{
			Location at = new Location(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
			Block block = getBlockAt(at);
			if(words[0].equals("move"))
			{
				var event = new PlayerMoveEvent(player, player.getLocation(), at.clone());
				player.setLocation(at);
				call(event);
			}
			else if(words[0].equals("place"))
			{
				block.setType(player.getInventory().get(0).getType());
				call(new BlockPlaceEvent(block, player, player.getInventory().get(0), false));
			}
			else
			{
				var event = new BlockBreakEvent(block, player, new boolean[1]);
				call(event);
				if(!event.isCancelled() && block.getType() != Material.AIR)
				{
					dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
					block.setType(Material.AIR);
				}
			}
		}
	}

	private void call(Object event) throws Exception
	{
		for(Listener listener : listeners)
			for(var method : listener.getClass().getMethods())
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}
}
