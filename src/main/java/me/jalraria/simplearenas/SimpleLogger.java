package me.jalraria.simplearenas;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends the plugin's log lines, each with a timestamp, to log.txt in the data folder.
 */
public class SimpleLogger {

	public void log(String message){
		File f = new File(SimpleArenas.getInstance().getDataFolder(), "log.txt");
		try (FileWriter fw = new FileWriter(f, true)){
			fw.write("[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "] " + message + System.lineSeparator());
		} catch (IOException e){
			e.printStackTrace();
		}
	}
}
