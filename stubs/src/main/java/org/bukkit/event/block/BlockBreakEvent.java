// Bukkit API stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Takes a shared flag array, where Bukkit's constructor takes only the block and player.
 */
public record BlockBreakEvent(Block getBlock, Player getPlayer, boolean[] cancelled)
{
	public boolean isCancelled() { return cancelled[0]; }
	public void setCancelled(boolean cancelled) { this.cancelled[0] = cancelled; }
}
