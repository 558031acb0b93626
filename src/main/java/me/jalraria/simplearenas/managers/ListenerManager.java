/*
 * Ties players, join signs and arenas together by reacting to server events. Sign creation and
 * sign breaking go through SignManager, which keeps signs.yml and each Arena's sign list in step,
 * and right-clicking a registered sign runs the join command. A player-on-player kill inside
 * arenas clears experience, tells the victim's arena, may respawn the victim at the arena spawn,
 * updates both profiles, and puts the victim into the shared SimpleArenas.invincibles map. A
 * once-per-second task counts that entry down, and onEntityDamage cancels damage while it exists.
 * Leaving the server or typing the configured quit command takes the player out of their game.
 */
package me.jalraria.simplearenas.managers;

import java.util.UUID;

import me.jalraria.simplearenas.SimpleArenas;
import me.jalraria.simplearenas.SimpleReflection;
import me.jalraria.simplearenas.SimpleScoreboard;
import me.jalraria.simplearenas.SimpleUtils;
import me.jalraria.simplearenas.arena.Arena;
import me.jalraria.simplearenas.arena.ArenaUtils;
import me.jalraria.simplearenas.arena.managers.ArenaManager;
import me.jalraria.simplearenas.profile.Profile;
import me.jalraria.simplearenas.profile.ProfileManager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handlers only run once an instance is registered as a listener with the server.
 */
public final class ListenerManager implements Listener {
	
	/**
	 * Use to handle player command preprocess event
	 * 
	 * @param e
	 * @exception InterruptedException
	 */

	@EventHandler
	public void onPlayerCommandPreprocessEvent( PlayerCommandPreprocessEvent e ) throws InterruptedException {

		// The whole message, slash included, is compared ignoring case, so "/bla" followed by any
		// arguments does not match.
		if( e.getMessage().equalsIgnoreCase("/bla") ){

			// Builds a three-entry scoreboard for the sender alone; cancelling keeps the text from
			// going on to normal command handling.
			SimpleScoreboard ss = new SimpleScoreboard("bla");
			ss.add("bla2", 2 );
			ss.add("bla ", 0 );
			ss.add(" " , 1 );
			ss.update();
			ss.send( e.getPlayer() );
			e.setCancelled( true );

		}

		// The configured quit command must equal the entire message, slash and any arguments
		// included, ignoring case.
		if( e.getMessage().equalsIgnoreCase( SimpleArenas.getInstance().getConfig().getString("arena.quit-command") ) ){

			Player p = e.getPlayer();

			// Two separate checks share one reply: no arena at all, or an arena but not in game;
			// both cancel so the text is not run as an ordinary command.
			if( ArenaUtils.getArena( p ) == null ){

				p.sendMessage( "\u00a78\u00a7l[\u00a77\u00a7l!\u00a78\u00a7l] \u00a7cYou are not in any arena!" );
				e.setCancelled( true );
				return;
			}

			if( !ArenaUtils.isInGame( p ) ){

				p.sendMessage( "\u00a78\u00a7l[\u00a77\u00a7l!\u00a78\u00a7l] \u00a7cYou are not in any arena!" );
				e.setCancelled( true );
				return;
			}

			// The arena name is read while the player still belongs to the arena, ahead of
			// quitFromGame.
			SimpleReflection.sendTitle( p , "" , "&cYou left the arena \u00a7e" + ArenaUtils.getArena( p ).getName() , 15 , 10 , 15 );
			ArenaUtils.quitFromGame( p );

			// After leaving, the player runs the command configured for kicks, so quitting and
			// kicking end with the same follow-up.
			String cmd = SimpleArenas.getInstance().getConfig().getString("arena.on-player-kick.run-command");
			p.performCommand( cmd );
			e.setCancelled( true );

		}


		
	}
	
	
	/**
	 * Use to handle sign change event
	 * 
	 * @param e
	 */
	
	@EventHandler
	public void onSignChangeEvent( SignChangeEvent e ){
		
		Player p = e.getPlayer();
		
		// Only a first line of exactly [SimpleArenas] turns the sign into an arena sign; any other
		// sign edit is left alone.
		if( e.getLine(0).equals("[SimpleArenas]") ){
			
			if( e.getLine(1).isEmpty() ){
				
				p.sendMessage( "\u00a78\u00a7l[\u00a77\u00a7l!\u00a78\u00a7l] \u00a7cEnter the name of arena at line 2." );
				return;
			}
			
			ArenaManager am = SimpleArenas.getArenaManager();
			Arena a = am.getArena( e.getLine(1) );
			
			if( !am.hasArena( a ) ){
				
				p.sendMessage( "\u00a78\u00a7l[\u00a77\u00a7l!\u00a78\u00a7l] \u00a7cArena \u00a7e" + e.getLine(1) + " \u00a7cnot found." );
				return;
			}
			
			// The location is stored both in signs.yml and in the arena's own list before the
			// lines are rewritten.
			SignManager.addSign( a , e.getBlock().getLocation() );

			// This rewritten header is the marker that onBlockBreakEvent and onPlayerInteractEvent
			// test for.
			e.setLine(0, "\u00a7f[\u00a7eArenas\u00a7f]");
			e.setLine(1, a.getName() );

			// An active value of 0 shows NOT ACTIVE; any other value shows OPENED.
			if( a.getActive() == 0 )
				
				e.setLine( 2 , "\u00a74\u00a7lNOT ACTIVE" );
			
			else

				e.setLine( 2 , "\u00a7a\u00a7lOPENED" );
			
			e.setLine( 3 , "\u00a7f" + a.getPlayers().size() + "\u00a7l/\u00a7f" + a.getMaxPlayers() );
			e.getBlock().getState().update();

			p.sendMessage( "\u00a78\u00a7l[\u00a77\u00a7l\u00bb\u00a78\u00a7l] \u00a7aSign for arena \u00a7e" + a.getName() + " \u00a7acreated successfully!" );
		}
		
	}
	
	
	/**
	 * Use to handle block break event
	 * 
	 * @param e
	 */
	
	@EventHandler
	public void onBlockBreakEvent( BlockBreakEvent e ){
		
		// All three sign materials are checked so standing and wall signs are both handled.
		if( e.getBlock().getType() == Material.SIGN || e.getBlock().getType() == Material.SIGN_POST || e.getBlock().getType() == Material.WALL_SIGN ){
			
			Sign s = (Sign) e.getBlock().getState();
			
			if( s.getLine(0).equals( "\u00a7f[\u00a7eArenas\u00a7f]" ) ){
				
				if( !s.getLine(1).isEmpty() ){
					
					ArenaManager am = SimpleArenas.getArenaManager();
					Arena a = am.getArena( s.getLine(1) );
					SignManager.removeSign( a , e.getBlock().getLocation() );
					
					e.getPlayer().sendMessage( "\u00a78\u00a7l[\u00a77\u00a7l\u00bb\u00a78\u00a7l] \u00a7cSign for arena \u00a7e" + a.getName() + " \u00a7csuccessfully removed!" );
				}
			}
		}
		
	}

	/**
	 * HIGHEST priority runs after lower-priority listeners, so the message and experience changes
	 * made here take precedence over theirs.
	 */
	@SuppressWarnings( "deprecation" )
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerDeathEvent( PlayerDeathEvent e ){

		if( ! ( e.getEntity() instanceof Player ) )
			return;

		// Only deaths with a player killer are handled; other deaths keep default behaviour.
		if( ! ( e.getEntity().getKiller() instanceof Player ) )
			return;

		final Player p = e.getEntity();
		final Player k = e.getEntity().getKiller();

		// Victim and killer must each be in some arena; the two arenas are not compared.
		if( ArenaUtils.getArena( p ) == null )
			return;

		if( ArenaUtils.getArena( k ) == null )
			return;

		// Clears the broadcast death message and all experience, so nothing is dropped or carried
		// over.
		e.setDeathMessage("");
		e.setDroppedExp(0);
		e.setNewExp(0);
		e.setNewLevel(0);
		e.setNewTotalExp(0);
		p.getWorld().spigot().strikeLightningEffect( p.getLocation() , false );
		SimpleReflection.sendTitle( k , "\u00a7a\u00a7l[+5]" , "\u00a7eYou killed \u00a76" + p.getName() , 10 , 10 , 10 );

		// Every player of the victim's arena, looked up by UUID, gets a random death message
		// naming both players.
		for( UUID uuid : ArenaUtils.getArena( p ).getPlayers() ){

			Player pe = Bukkit.getServer().getPlayer( uuid );
			pe.sendMessage( SimpleUtils.randomDeathMessage( p.getName() , k.getName() ) );
		}

		final Arena a = ArenaUtils.getArena( p );

		// When respawn returns true the victim is restored in place: full health, no potion
		// effects, empty inventory, and teleported to the arena's spawn x, y, z in the arena's
		// world.
		if( SimpleUtils.respawn( p ) ){

			SimpleReflection.sendTitle( p , "\u00a7cYou died!" , "\u00a7cby: " + k.getName() , 10 , 10 , 10 );
			p.setHealth( 20 );
			for( PotionEffect pe : p.getActivePotionEffects() )
				p.removePotionEffect( pe.getType() );
			p.getInventory().clear();
			p.updateInventory();
			p.teleport( new Location( Bukkit.getWorld( a.getWorld() ) , a.getSpawn()[0] , a.getSpawn()[1] , a.getSpawn()[2] ) );
		}

		FireworkEffect fe = FireworkEffect.builder().withColor( Color.OLIVE ).with( FireworkEffect.Type.BALL ).withFlicker().trail( true ).withTrail().build();
		SimpleUtils.firework( fe , k.getLocation() , 25 );
		// The default time stored here is read by the task below and by onEntityDamage.
		SimpleArenas.invincibles.put( p , SimpleUtils.defaultInvincibleTime() );

		// Runs every 20 ticks after a 20-tick delay; each run shows the time left and lowers it by
		// one, so a start value of 3 shows 3, 2, 1 and then ends on the fourth run at 0.
		new BukkitRunnable(){

			@Override
			public void run(){
				
				if( ArenaUtils.isInGame( p ) ){
					
					// The null check comes first because comparing a missing Integer with 0 would
					// unbox null.
					if( SimpleArenas.invincibles.get( p ) != null && SimpleArenas.invincibles.get( p ) == 0 ){
	
						SimpleReflection.sendTitle( p , "&4&lDANGER" , "&cInvincibility time is over!" , 15 , 15 , 15 );
						SimpleArenas.invincibles.remove( p );
						this.cancel();
						return;
					}
					
					SimpleReflection.sendTitle( p , "&f&lINVINCIBILITY" , "&7time left: &e" + SimpleArenas.invincibles.get( p ) , 15 , 15 , 15 );
					SimpleArenas.invincibles.put( p , SimpleArenas.invincibles.get( p ) - 1 );
					return;
				}
				
				// The task also stops as soon as the player is no longer in game.
				this.cancel();
			}

		}.runTaskTimer( SimpleArenas.getInstance() , 20 , 20 );

		// Victim gets one death; killer gets one kill and 5 points, matching the +5 title; all
		// three counters are keyed by arena id and both profiles are saved.
		ProfileManager pm = new ProfileManager();
		Profile ep = pm.getProfile( p.getUniqueId() );
		Profile kp = pm.getProfile( k.getUniqueId() );

		// Each map must already hold a value for this arena id, since it is unboxed before adding.
		ep.getDeaths().put( a.getId() , ep.getDeaths().get( a.getId() ) + 1 );
		kp.getKills().put( a.getId() , kp.getKills().get( a.getId() ) + 1 );
		kp.getPoints().put( a.getId() , kp.getPoints().get( a.getId() ) + 5 );

		pm.save( ep );
		pm.save( kp );

	}

	@EventHandler
	public void onPlayerQuitEvent( PlayerQuitEvent e ){

		Player p = e.getPlayer();

		// Removing the entry here keeps the invincibility map from holding a player who has left.
		if( SimpleArenas.invincibles.containsKey( p ) )
			SimpleArenas.invincibles.remove( p );

		if( ArenaUtils.isInGame( p ) )
			ArenaUtils.quitFromGame( p );
	}

	@EventHandler
	public void onPlayerInteractEvent( PlayerInteractEvent e ){

		Player p = e.getPlayer();

		// Only right clicks on blocks are handled, so getClickedBlock is a block here.
		if( e.getAction() == Action.RIGHT_CLICK_BLOCK ){

			if( e.getClickedBlock().getType() == Material.SIGN || e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN ){

				Sign s = (Sign) e.getClickedBlock().getState();

				if( s.getLine(0).equals( "\u00a7f[\u00a7eArenas\u00a7f]" ) ){

					// The header text alone is not enough; the location must also be recorded in
					// signs.yml.
					if( SignManager.containsSign( s.getLocation() ) ){

						if( ArenaUtils.getArena( p ) != null )
							p.sendMessage( "\u00a78\u00a7l[\u00a77\u00a7l\u00bb\u00a78\u00a7l] \u00a7cYou is already IN-GAME!" );
						else
							p.performCommand( "sa join " + SimpleArenas.getArenaManager().getArena( s.getLine(1) ).getName() );
					}
				}
			}
		}
	}

	@EventHandler
	public void onEntityDamage( EntityDamageEvent e ){

		if( ! ( e.getEntity() instanceof Player ) )
			return;

		Player p = (Player) e.getEntity();

		// Damage is cancelled only for in-game players who still have an invincibility entry.
		if( ArenaUtils.isInGame( p ) ){

			if( SimpleArenas.invincibles.containsKey( p ) )
				e.setCancelled( true );
		}
	}

}
