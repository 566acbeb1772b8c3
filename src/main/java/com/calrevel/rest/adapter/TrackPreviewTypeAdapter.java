package com.calrevel.rest.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.calrevel.model.TrackPreview;

import java.io.IOException;

/**
 * Type adapter used to parse simple json array to a {@link TrackPreview} object.
 */
public class TrackPreviewTypeAdapter extends TypeAdapter<TrackPreview> {

	/**
	 * Parse json array to object
	 * @param reader json reader
	 * @return generated object
	 * @throws IOException
	 */
	public TrackPreview readTrackPreview(JsonReader reader) throws IOException {
		TrackPreview trackPreview = new TrackPreview();
		// Expects exactly [url, start, duration] in that order. A non-integer start or duration
		// makes nextInt throw, and any extra element makes endArray throw.
		reader.beginArray();
		trackPreview.setUrl(reader.nextString());
		trackPreview.setStart(reader.nextInt());
		trackPreview.setDuration(reader.nextInt());
		reader.endArray();

		return trackPreview;
	}

	public void writeTrackPreview(JsonWriter jsonWriter, TrackPreview list) throws IOException {
		// Writing is not supported
	}

	@Override
	public TrackPreview read(JsonReader in) throws IOException {
		return readTrackPreview(in);
	}

	/**
	 * writeTrackPreview writes nothing, so this adapter only supports reading.
	 */
	@Override
	public void write(JsonWriter out, TrackPreview value) throws IOException {
		writeTrackPreview(out, value);
	}
}
