/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Scoreboard {

	private final List<Objective> objectives = new ArrayList<>();

	public Objective registerNewObjective(String name, String criteria) {
		for (Objective o : objectives) {
			if (o.getName().equals(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objective o = new Objective(name);
		objectives.add(o);
		return o;
	}

	/**
	 * The sidebar's title, then its lines from the highest score down; "(none)" without a sidebar.
	 */
	public String describeSidebar() {
		for (Objective o : objectives) {
			if (o.getDisplaySlot() == DisplaySlot.SIDEBAR) {
				return o.getDisplayName() + o.scores.entrySet().stream()
						.sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
						.map(e -> " | " + e.getKey() + " " + e.getValue()).collect(Collectors.joining());
			}
		}
		return "(none)";
	}
}
