/*
 * Turns a JSON string into a Date for Gson by trying a fixed list of SimpleDateFormat patterns in
 * the default locale; deserialize just delegates to parseDate.
 */
package com.calrevel.rest.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateDeserializer implements JsonDeserializer<Date> {


	/**
	 * Order matters: the first pattern that parses wins, and because SimpleDateFormat.parse only
	 * needs a leading match, the bare date pattern goes last.
	 */
	private final static String formats[] = {
		"yyyy-MM-dd'T'HH:mm:ss.FFFFFF",
		"yyyy-MM-dd'T'HH:mm:ss",
		"yyyy-MM-dd'T'HH:mm:ss.FFF",
		"yyyy-MM-dd HH:mm:ss",
		"yyyy-MM-dd HH:mm:ss.FFFFFF",
		"yyyy-MM-dd HH:mm:ss.FFF",
		"yyyy-MM-DD HH:mm:ss.SSSSSS",
		"yyyy-MM-DD'T'HH:mm:ss.SSSSSS",
		"yyyy-MM-DD'T'HH:mm:ss.SSS",
		"yyyy-MM-DD HH:mm:ss.SSS",
        "yyyy-MM-dd",
	};

	public Date parseDate(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		for (String f : formats){
			try{
				return new SimpleDateFormat(f, Locale.getDefault()).parse(json.getAsString());
			}catch(ParseException e){}
		}

		// When no pattern matches, the field is left null instead of failing the whole parse.
		return null;
	}

	@Override
	public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
		return parseDate(element, type, context);
	}
}
