/*
 * Enforces property rights through Bukkit events. Clicks and block placement inside a property are
 * checked against the owner, builder and interactor lists of the property at that spot. Farm
 * animals and tamed ocelots and wolves standing on a property are shielded from player hits and
 * projectile damage. Players with the travLands.build permission bypass the click and placement
 * checks but not the animal protection. Each handler asks the plugin whether the spot is in a
 * property before fetching that property. The language manager is read once in the constructor, so
 * it must exist before the listener is built.
 */
package net.sourceforge.talsara.piuprod013.travoriaLands;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class MyPlayerListener implements Listener{
	TravoriaLands travoriaLands;
	LanguageManager langMan;
	
	MyPlayerListener(TravoriaLands travoriaLands){
		this.travoriaLands = travoriaLands;
		langMan = TravoriaLands.getLangManager();
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void playerInteract(PlayerInteractEvent event){
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.LEFT_CLICK_BLOCK){
			// If action was performed inside a property
			if (travoriaLands.isInProperty(event.getClickedBlock().getLocation())){
				LandProperty lp = travoriaLands.getLandPropertyAt(event.getClickedBlock().getLocation());
				Player player = event.getPlayer();
				// If event was cancelled and the player isn't holding a wooden axe, deactivate cancellation
				if (event.isCancelled() && player.getItemInHand().getType() != Material.WOOD_AXE) event.setCancelled(false);
				// If plugin-admin or owner, nothing is restricted
				if (player.hasPermission("travLands.build") || player.equals(lp.getOwner())){
				// Else
				} else {
					// If RIGHT_CLICK_BLOCK
					if (event.getAction() == Action.RIGHT_CLICK_BLOCK){
						// If player can't interact
						if (!lp.getInteractor().contains(player) && !lp.getBuilder().contains(player)){
							// Right clicks need interactor or builder rights, so builders may also
							// interact.
							event.setCancelled(true);
						}
					// Else (e.g. LEFT_CLICK_BLOCK)
					} else {
						// If player can't build
						if (!lp.getBuilder().contains(player)){
							event.setCancelled(true);
						}
					}
				}
				// Check for build height
				if (!player.hasPermission("travLands.build") && event.getAction() == Action.LEFT_CLICK_BLOCK){
					// The limit is corner B's block Y and applies to owners and builders too; with
					// B at Y 80, left-clicking a block at Y 81 is cancelled.
					if (event.getClickedBlock().getY() > lp.getB().getBlockY())
						event.setCancelled(true);
				}
				// If event was cancelled, inform player
				if (event.isCancelled() && player.getItemInHand().getType() != Material.WOOD_AXE){
					player.sendMessage(langMan.getGeneralNotAllowed());
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void blockPlaced(BlockPlaceEvent event){
		// Placements that an earlier handler already cancelled are left alone and get no message.
		if (!event.isCancelled()){
			if (travoriaLands.isInProperty(event.getBlock().getLocation())){
				LandProperty lp = travoriaLands.getLandPropertyAt(event.getBlock().getLocation());
				Player player = event.getPlayer();
				if (!player.hasPermission("travLands.build") && (!player.equals(lp.getOwner()) && !lp.getBuilder().contains(player))){
					event.setCancelled(true);
					player.sendMessage(langMan.getNotAllowedToBuild());
				}
				// Check for build height
				if (!player.hasPermission("travLands.build")){
					// Owners and builders are limited too, and a player refused by both checks
					// gets two messages.
					if (event.getBlock().getY() > travoriaLands.getLandPropertyAt(event.getBlock().getLocation()).getB().getBlockY()){
						event.setCancelled(true);
						player.sendMessage(langMan.getMaxBuildHeightReached());
					}
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void damageOnPropertyByEntity(EntityDamageByEntityEvent event){
		if (travoriaLands.isInProperty(event.getEntity().getLocation())){
			EntityType type = event.getEntityType();
			if (type == EntityType.CHICKEN || type == EntityType.COW || type == EntityType.HORSE ||
				type == EntityType.MUSHROOM_COW || type == EntityType.PIG || type == EntityType.SHEEP || 
				(type == EntityType.OCELOT && ((Ocelot) event.getEntity()).isTamed()) ||
				(type == EntityType.WOLF && ((Wolf) event.getEntity()).isTamed())){
				// Only hits whose damager is the player are cancelled here; projectile damage is
				// stopped by damageOnProperty.
				if (event.getDamager() instanceof Player){
					event.setCancelled(true);
					Player p = (Player)event.getDamager();
					p.sendMessage(langMan.getAntiAnimalGriefing());	
				}
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void damageOnProperty(EntityDamageEvent event){
		if (travoriaLands.isInProperty(event.getEntity().getLocation())){
			EntityType type = event.getEntityType();
			if (type == EntityType.CHICKEN || type == EntityType.COW || type == EntityType.HORSE ||
				type == EntityType.MUSHROOM_COW || type == EntityType.PIG || type == EntityType.SHEEP || 
				(type == EntityType.OCELOT && ((Ocelot) event.getEntity()).isTamed()) ||
				(type == EntityType.WOLF && ((Wolf) event.getEntity()).isTamed())){
				// Projectile damage is cancelled whoever fired it, not only players.
				if (event.getCause() == EntityDamageEvent.DamageCause.PROJECTILE)
					event.setCancelled(true);
			}
		}
	}
}
