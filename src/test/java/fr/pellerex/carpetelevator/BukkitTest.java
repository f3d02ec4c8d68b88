/*
 * Runs the plugin under the console stub and compares exact transcripts: each test sends command
 * lines to the Server and captures all stub output from System.out, sometimes followed by the
 * stored block list. Setup clears the saved config, then gives alice every permission and
 * elevators at y 64 and 70, while bob joins with none.
 */
package fr.pellerex.carpetelevator;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;

import org.bukkit.*;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.*;

public class BukkitTest
{
	Path config = Paths.get("plugins/CarpetElevator/config.yml");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server = new Server();

	@Before
	public void start() throws Exception
	{
		Files.deleteIfExists(config);
		System.setOut(new PrintStream(out));
		server.enable();
		run("join alice *", "alice carpetelevator get", "alice place 0 64 0", "alice place 0 70 0", "join bob");
	}

	String run(String... lines) throws Exception
	{
		out.reset();
		for(String line : lines)
			server.run(line);
		return out + "";
	}

	@Test
	public void enableKeepsElevatorsAndFillsInDefaults() throws Exception
	{
		// Re-enabling builds a new plugin instance, and both elevators still work afterwards.
		server.enable();
		assertEquals("alice teleports to 0.5 70.0 0.5\n", run("alice move 0.5 64.5 0.5"));
		Files.write(config, "other: 1\n".getBytes());
		server.enable();
		assertEquals("other: 1\nblocks: []\n", new String(Files.readAllBytes(config)));
	}

	@Test
	public void consoleGives() throws Exception
	{
		assertEquals("bob receives 3 CARPET Carpet Elevator\n", run("carpetelevator give bob 3"));
	}

	@Test
	public void playerGets() throws Exception
	{
		assertEquals("carol receives 2 CARPET Carpet Elevator\n", run("join carol carpetelevator.get", "carol carpetelevator get 2"));
	}

	@Test
	public void placeStoresTheBlockFirst() throws Exception
	{
		run("alice place 0 80 0");
		// A cancelled event for the untouched air block at 90 adds and prints nothing, and index 0
		// holds the newest block, at 80.
		new Bukkit.Events().onElevatorPlace(new BlockPlaceEvent(server.getBlockAt(new Location(0, 90, 0)), server.getPlayerExact("alice"), server.getPlayerExact("alice").getInventory().get(0), true));
		assertEquals("alice hears ANVIL_LAND\nalice: Abracadabra !\nworld 0.0 80.0 0.0 CARPET", out + Bukkit.instance().getConfig().getStringList("blocks").get(0));
	}

	@Test
	public void breakDropsAndForgetsAnElevator() throws Exception
	{
		// The stub's own drop would be unnamed and is absent, so the plugin's handler must cancel
		// the event or clear the block itself.
		assertEquals("drop 1 CARPET Carpet Elevator at 0.0 70.0 0.0\nalice hears ANVIL_BREAK\n[world 0.0 64.0 0.0 CARPET]", run("alice break 0 70 0") + Bukkit.instance().getConfig().getStringList("blocks"));
	}

	@Test
	public void jumpGoesToTheNextElevatorAbove() throws Exception
	{
		run("alice place 0 80 0");
		// A 0.05 rise is not taken as a jump; the next rise goes to 70, the nearest elevator
		// above, not 80.
		assertEquals("|alice teleports to 0.5 70.0 0.5\n", run("alice move 0.5 64.05 0.5") + "|" + run("alice move 0.5 64.5 0.5"));
	}

	@Test
	public void sneakGoesToTheNextElevatorBelow() throws Exception
	{
		run("alice place 0 58 0", "alice move 0.5 64.5 0.5");
		// The move lifts alice to 70, so the first sneak stops at 64; the second sneak releases
		// sneaking and prints nothing.
		assertEquals("alice teleports to 0.5 64.0 0.5\n|", run("alice sneak") + "|" + run("alice sneak"));
	}

	@Test
	public void refusals() throws Exception
	{
		// An amount of x falls back to 1, bob's carpet drops unnamed from the stub, and his move
		// does not teleport.
		assertEquals("console: You just provided an invalid player name.\nbob: You don't have permission to do that!\nconsole: This command can only be run by a player.\n"
			+ "console: /carpetelevator give <player> [amount] | get [amount]\nbob receives 1 CARPET Carpet Elevator\ndrop 1 CARPET at 0.0 80.0 0.0\n",
			run("carpetelevator give carol", "bob carpetelevator get", "carpetelevator get", "carpetelevator", "carpetelevator give bob x", "bob place 0 80 0", "bob break 0 80 0", "bob move 0.5 64.5 0.5"));
	}
}
