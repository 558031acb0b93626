/*
 * Persists arena join signs in signs.yml, under "signs.<arena id>" as lists of "world,x,y,z"
 * strings, and mirrors them in each Arena's in-memory sign list. init creates the file on first
 * start, initSigns loads saved entries into the arenas at startup, addSign and removeSign change
 * file and arena together, updateSigns redraws status lines, and containsSign tells whether a
 * location is registered. Each method reloads the file from disk and writes it back after a
 * change, so no configuration is cached between calls.
 */
package me.jalraria.simplearenas.managers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.jalraria.simplearenas.SimpleArenas;
import me.jalraria.simplearenas.SimpleLogger;
import me.jalraria.simplearenas.arena.Arena;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SignManager {
	
	/**
	 * Relative to the plugin's data folder and shared by every method here.
	 */
	private static final String file = "signs.yml";
	
	/**
	 * Use to create the signs file if it doesn't exist
	 */
	
	public static void init(){
		
        // Runs only when the file is absent; an existing file is left as it is.
        if( !FileManager.hasFile(file) ){
        	
        	FileManager.createFile(file);
        	new SimpleLogger().log("Signs file created successfully.");
        	
        	FileManager.getConfig(file).createSection("signs");
        	
        	try {
        		
        		FileManager.getConfig(file).save( FileManager.getFile(file) );
        		
        	} catch( IOException e ){
        		e.printStackTrace();
        	}
        }
	}
	
	
	/**
	 * Use to initialize and load signs in the startup
	 */
	
	public static void initSigns(){
		
		// Each entry is split on commas into world, x, y and z, so "world,10.0,64.0,-3.0" gives
		// world "world" at 10, 64, -3.
		FileConfiguration fc = FileManager.getConfig(file);
		
		for( Arena a : SimpleArenas.getArenaManager().getArenas() ){
			
			for( String s : fc.getStringList("signs." + a.getId() ) ){
				
				String world = s.split(",")[0];
				double x = Double.parseDouble( s.split(",")[1] );
				double y = Double.parseDouble( s.split(",")[2] );
				double z = Double.parseDouble( s.split(",")[3] );
				// A new list puts the loaded location first, then the arena's current signs, and
				// replaces the arena's list; entries A then B end up ordered B, A.
				List<Location> signs = new ArrayList<Location>();
				signs.add( new Location( Bukkit.getServer().getWorld( world ) , x , y , z ) );
				signs.addAll( a.getSigns() );
				a.setSigns( signs );
			}
		}
	}
	
	
	/**
	 * Use to add a sign in an arena
	 * 
	 * @param arena
	 * @param location
	 */
	
	public static void addSign( Arena arena , Location location ){
		
		FileConfiguration fc = FileManager.getConfig(file);
		// An arena with no saved signs yields an empty list, so its first sign creates the key.
		List<String> lista = fc.getStringList("signs." + arena.getId() );
		String world = location.getWorld().getName();
		double x = location.getX();
		double y = location.getY();
		double z = location.getZ();
		// Coordinates are written as doubles, such as "world,10.0,64.0,-3.0"; removeSign and
		// containsSign rebuild this exact format to find a match.
		lista.add( world + "," + x + "," + y + "," + z );
		fc.set( "signs." + arena.getId() , lista );
		arena.addSign( location );
		
		try {
			
			fc.save( FileManager.getFile(file) );
			
		} catch( IOException e ){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Use to update all signs from a provided arena 
	 * 
	 * @param arena
	 */
	
	public static void updateSigns( Arena arena ){
		
		for( Location l : arena.getSigns() ){
			
			Block b = l.getWorld().getBlockAt( l );
			
			// Locations that no longer hold a sign are skipped.
			if( b.getType() == Material.SIGN || b.getType() == Material.SIGN_POST || b.getType() == Material.WALL_SIGN ){
				
				Sign s = (Sign) b.getState();
				
				// Same rule as sign creation: an active value of 0 means not active.
				if( arena.getActive() == 0 )
					
					s.setLine( 2 , "\u00a74\u00a7lNOT ACTIVED" );
				
				else
					
					s.setLine( 2 , "\u00a7a\u00a7lOPENED" );
				
				s.setLine( 3 , "\u00a7f" + arena.getPlayers().size() + "\u00a7l/\u00a7f" + arena.getMaxPlayers() );
				// update pushes the changed lines to the block in the world.
				s.update();
			}
		}
		
	}
	
	
	/**
	 * Use to remove a sign from an arena
	 * 
	 * @param arena
	 * @param location
	 */
	
	public static void removeSign( Arena arena , Location location ){
		
		FileConfiguration fc = FileManager.getConfig(file);
		List<String> lista = fc.getStringList("signs." + arena.getId() );
		String world = location.getWorld().getName();
		double x = location.getX();
		double y = location.getY();
		double z = location.getZ();
		// Only the first exact string match is removed; with no match the list stays the same, yet
		// the arena's list is still changed and the file saved.
		lista.remove( world + "," + x + "," + y + "," + z );
		fc.set( "signs." + arena.getId() , lista );
		arena.removeSign( location );
		
		try {
			
			fc.save( FileManager.getFile(file) );
			
		} catch( IOException e ){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Use to check if a location contains in signs.yml
	 * 
	 * @param location
	 */
	
	public static boolean containsSign( Location location ){
		
		File f = new File( SimpleArenas.getInstance().getDataFolder() , file );
		FileConfiguration fc = YamlConfiguration.loadConfiguration( f );
		
		
		for( Arena a : SimpleArenas.getArenaManager().getArenas() ){
			
			String world = location.getWorld().getName();
			double x = location.getX();
			double y = location.getY();
			double z = location.getZ();
			// Any arena's list holding the key returns true at once; false only after all arenas
			// are checked.
			if( fc.getStringList( "signs." + a.getId() ).contains( world + "," + x + "," + y + "," + z ) )
				return true;
		}
		
		return false;
	}
	
	
	/**
	 * Use to remove all signs from a provided arena
	 * 
	 * @param arena
	 */
	
	public static void removeSigns( Arena arena ){
		
		FileConfiguration fc = FileManager.getConfig(file);
		// Setting null deletes the arena's whole key; every listed sign block is then broken
		// naturally, while the arena's in-memory list is not cleared here.
		fc.set( "signs." + arena.getId() , null );
		
		for( Location l : arena.getSigns() ){
			
			Block b = l.getWorld().getBlockAt( l );
			b.breakNaturally();
		}
		
		try {
			
			fc.save( FileManager.getFile(file) );
			
		} catch( IOException e ){
			e.printStackTrace();
		}
		
	}
	
}
