// Bukkit API stand-in.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Cancellation is fixed at construction; Bukkit's event has setCancelled.
 */
public record BlockPlaceEvent(Block getBlockPlaced, Player getPlayer, ItemStack getItemInHand, boolean isCancelled) {}
