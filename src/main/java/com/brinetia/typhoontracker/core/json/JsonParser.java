package com.brinetia.typhoontracker.core.json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * Converter backed by JsonProcessor's default Gson. It has no fields, so one instance can serve
 * any model type.
 */
public final class JsonParser<Model>  {
	public static final String PARSE_ERROR = "Unable to parse JSON";

	/**
	 * @param model
	 *            an object
	 * @return the JSON String equivalent
	 */
	public String convertToJson(final Model model) {
		return JsonProcessor.getDefaultGson().toJson(model);
	}

	public String convertToJsonArray(final List<Model> list) {
		return JsonProcessor.getDefaultGson().toJson(list);
	}

	/**
	 * @param json
	 *            a JSON String
	 * @return an object
	 * @throws JsonParseException
	 *             if the JSON String cannot be parsed into the specified object
	 */
	public Model convertFromJson(final String json, final Class<Model> clazz)
			throws JsonParseException {
		final Gson gson = JsonProcessor.getDefaultGson();
		Model rtn = null;
		try {
			// Gson returns null for null input instead of throwing.
			rtn = gson.fromJson(json, clazz);
		} catch (final JsonSyntaxException e) {
			// Only syntax errors are wrapped. The cause is not attached, so callers see only
			// PARSE_ERROR.
			throw new JsonParseException(PARSE_ERROR);
		}
		return rtn;
	}
}
