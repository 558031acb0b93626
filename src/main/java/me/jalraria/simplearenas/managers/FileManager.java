package me.jalraria.simplearenas.managers;

import java.io.File;
import java.io.IOException;

import me.jalraria.simplearenas.SimpleArenas;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class FileManager {

	/**
	 * Use to get a File instance
	 */

	public static File getFile( String file ){
		
		return new File( SimpleArenas.getInstance().getDataFolder() , file );
	}
	
	
	/**
	 * Use to create a File
	 */
	
	public static boolean createFile( String file ){
		
		try {
			
			new File( SimpleArenas.getInstance().getDataFolder() , file ).createNewFile();
			
			return true;
			
		} catch( IOException e ){
			e.printStackTrace();
		}
		
		return false;
	}
	
	
	/**
	 * Use to check if a file exists
	 */
	
	public static boolean hasFile( String file ){
		
		return  new File( SimpleArenas.getInstance().getDataFolder() , file ).exists();
	}

	/**
	 * Use to get a FileConfiguration
	 */

	public static FileConfiguration getConfig( String file ){

		return YamlConfiguration.loadConfiguration(
				new File( SimpleArenas.getInstance().getDataFolder() , file )
		);
	}
}
