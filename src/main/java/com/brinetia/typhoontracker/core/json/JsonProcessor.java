package com.brinetia.typhoontracker.core.json;

import com.google.gson.Gson;

/**
 * Holds the one Gson instance that every JSON parser of the app shares.
 */
public final class JsonProcessor {

	private static final Gson DEFAULT_GSON = new Gson();

	private JsonProcessor() {
	}

	public static Gson getDefaultGson() {
		return DEFAULT_GSON;
	}
}
