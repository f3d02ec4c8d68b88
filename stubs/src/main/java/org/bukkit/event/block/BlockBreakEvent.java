// Bukkit API stand-in.
package org.bukkit.event.block;

import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public record BlockBreakEvent(Block getBlock, Player getPlayer, AtomicBoolean cancelled)
{
	public boolean isCancelled() { return cancelled.get(); }
	public void setCancelled(boolean cancelled) { this.cancelled.set(cancelled); }
}
