// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	Map<String, Object> yaml = Server.instance.yaml;
	PluginDescriptionFile description = new PluginDescriptionFile((String)yaml.get("name"));
	Path file = Paths.get("plugins", description.getName(), "config.yml");
	Map<String, Object> defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
	Map<String, Command> commands = new HashMap<>();
	Config config = new Config();

	public PluginDescriptionFile getDescription() { return description; }
	public Logger getLogger() { return Logger.getLogger(description.getName()); }
	public Server getServer() { return Server.instance; }
	public void onEnable() {}
	public Command getCommand(String name) { return commands.computeIfAbsent(name, key -> new Command(((Map<String, Map<String, String>>)yaml.get("commands")).get(key).get("usage"))); }

	public Config getConfig() { return config; }

	public void saveConfig()
	{
		try
		{
			Files.createDirectories(file.getParent());
			Files.write(file, new Yaml().dump(new LinkedHashMap<>(config)).getBytes());
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Loads the defaults into memory before saving, where Bukkit copies the bundled file and
	 * leaves the loaded config alone.
	 */
	public void saveDefaultConfig()
	{
		if(!Files.exists(file))
		{
			config.putAll(defaults);
			saveConfig();
		}
	}

	public class Config extends LinkedHashMap<String, Object>
	{
		Config()
		{
			try
			{
				if(Files.exists(file))
					putAll(new Yaml().load(Files.readString(file)));
			}
			catch(Exception e)
			{
				throw new RuntimeException(e);
			}
		}

		public Config options() { return this; }
		public void set(String path, Object value) { put(path, value); }

		public void copyDefaults(boolean copy)
		{
			if(copy)
				defaults.forEach(this::putIfAbsent);
		}

		/**
		 * A missing key throws here, where Bukkit returns an empty list.
		 */
		public List<String> getStringList(String path) { return new ArrayList<>((List<String>)get(path)); }
	}
}
