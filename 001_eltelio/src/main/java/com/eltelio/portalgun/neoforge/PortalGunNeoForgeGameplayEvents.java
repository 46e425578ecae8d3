/*
 * Cancels left-click actions while a portal gun is held, so the gun never breaks blocks or damages
 * entities. A block hit is checked against the event's own item stack.
 */
package com.eltelio.portalgun.neoforge;

import com.eltelio.portalgun.content.item.PortalGunItem;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "portal_gun")
public final class PortalGunNeoForgeGameplayEvents {
	private PortalGunNeoForgeGameplayEvents() {
	}

	@SubscribeEvent
	public static void onAttackBlock(PlayerInteractEvent.LeftClickBlock event) {
		if (event.getItemStack().getItem() instanceof PortalGunItem) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		// An entity attack is cancelled if either the main hand or the offhand holds a gun, not
		// just the hand used for the swing.
		if (event.getEntity().getMainHandItem().getItem() instanceof PortalGunItem || event.getEntity().getOffhandItem().getItem() instanceof PortalGunItem) {
			event.setCanceled(true);
		}
	}
}
