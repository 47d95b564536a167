package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the legacy Umeng push SDK's PushAgent (vendor jar, not on any registry).
 * It keeps the enabled state and the alias bound for each alias type, in memory, and
 * talks to no server. addAlias/removeAlias declare {@code throws Exception} as the old SDK's
 * checked exceptions did, so the callers' catch clauses compile.
 */
public class PushAgent {

	private static PushAgent instance;

	private boolean enabled;
	private Map<String, String> aliases = new HashMap<String, String>();

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public synchronized void enable() {
		enabled = true;
	}

	public synchronized void disable() {
		enabled = false;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	/**
	 * Binds alias to type, replacing an earlier alias of the same type.
	 */
	public synchronized boolean addAlias(String alias, String type) throws Exception {
		aliases.put(type, alias);
		return true;
	}

	/**
	 * Unbinds alias from type; returns false when that alias was not bound.
	 */
	public synchronized boolean removeAlias(String alias, String type) throws Exception {
		if (alias != null && alias.equals(aliases.get(type))) {
			aliases.remove(type);
			return true;
		}
		return false;
	}

	/**
	 * The alias bound to type, or null.
	 */
	public synchronized String getAlias(String type) {
		return aliases.get(type);
	}
}
