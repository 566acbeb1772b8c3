/*
 * Gson adapter that reads a chord preview from a bare JSON string and writes it back as that
 * string, or as JSON null for a null preview.
 */
package com.calrevel.rest.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.calrevel.model.ChordPreview;

import java.io.IOException;

/**
 * Reads a chord preview from its plain JSON string, e.g. "Am".
 */
public class ChordPreviewAdapter extends TypeAdapter<ChordPreview> {

	@Override
	public ChordPreview read(JsonReader in) throws IOException {
		return new ChordPreview(in.nextString());
	}

	@Override
	public void write(JsonWriter out, ChordPreview value) throws IOException {
		out.value(value == null ? null : value.getText());
	}
}
