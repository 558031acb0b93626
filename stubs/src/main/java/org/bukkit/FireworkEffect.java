/* Stand-in for the Minecraft 1.8 server, written from the calls of SimpleArenas; not the real server. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

	public enum Type {
		BALL
	}

	private final Type type;
	private final List<Color> colors;
	private final boolean flicker, trail;

	private FireworkEffect(Builder b) {
		this.type = b.type;
		this.colors = b.colors;
		this.flicker = b.flicker;
		this.trail = b.trail;
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return type + " " + colors + (flicker ? " flicker" : "") + (trail ? " trail" : "");
	}

	public static final class Builder {

		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<>();
		private boolean flicker, trail;

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withFlicker() {
			flicker = true;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withTrail() {
			return trail(true);
		}

		/**
		 * Builds even when no colour was added, unlike Bukkit, which throws for an effect without
		 * colours.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(this);
		}
	}
}
