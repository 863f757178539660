package com.brinetia.typhoontracker.core.json;

import java.util.List;

/**
 * Contract for converting one model type to and from JSON. The target type is fixed by the
 * implementation rather than passed on each call.
 */
public interface JsonModelParser<Model> {
	public static final String PARSE_ERROR = "Unable to parse JSON";

	/**
	 * @param model
	 *            an object
	 * @return the JSON String equivalent
	 */
	public abstract String convertToJson(Model model);

	public abstract String convertToJsonArray(List<Model> list);

	/**
	 * @param json
	 *            a JSON String
	 * @return an object
	 * @throws JsonParseException
	 *             if the JSON String cannot be parsed into the specified object
	 */
	public abstract Model convertFromJson(String json)
			throws JsonParseException;
	
	/**
	 * Parses a JSON array into models. It throws JsonParseException when the text cannot be
	 * parsed.
	 */
	public abstract List<Model> convertListFromJson(String json) throws JsonParseException;
}
