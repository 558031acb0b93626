/*
 * Builds one sidebar objective on a new scoreboard: add records text and score pairs in insertion
 * order, update registers the objective on its first call and then writes every recorded score,
 * and send shows the scoreboard to a player.
 */
package me.jalraria.simplearenas;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A sidebar titled with the given title; its lines are the added texts with their scores, shown
 * after update.
 */
public class SimpleScoreboard {

	private final Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
	private final String title;
	/**
	 * Keyed by text, so adding the same text again replaces its score but keeps its first
	 * position.
	 */
	private final Map<String, Integer> lines = new LinkedHashMap<>();
	private Objective objective;

	public SimpleScoreboard(String title){
		this.title = title;
	}

	public void add(String text, int score){
		lines.put(text, score);
	}

	public void update(){
		if (objective == null){
			objective = scoreboard.registerNewObjective("sidebar", "dummy");
			objective.setDisplayName(title);
			objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		}
		for (Map.Entry<String, Integer> e : lines.entrySet()){
			objective.getScore(e.getKey()).setScore(e.getValue());
		}
	}

	public void send(Player player){
		player.setScoreboard(scoreboard);
	}

	public Scoreboard getScoreboard(){
		return scoreboard;
	}
}
