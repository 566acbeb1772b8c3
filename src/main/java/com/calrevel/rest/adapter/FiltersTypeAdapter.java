package com.calrevel.rest.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.calrevel.model.ArtistFilter;
import com.calrevel.model.Filter;
import com.calrevel.model.Filters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter used to read the JSON of the different filter.
 * @see com.calrevel.model.Filters
 */
public class FiltersTypeAdapter extends TypeAdapter<Filters> {

	/**
	 * Parse the JSON to create a {@link com.calrevel.model.Filters} object
	 * @param reader JsonReader to use to parse the json
	 * @return filters representation
	 * @throws IOException
	 */
	public Filters readFilters(JsonReader reader) throws IOException {

		// The JSON is one object of sections, and each section is itself an object. Only the keys
		// of a section are used as filter names. A section that is not an object makes beginObject
		// throw.
		reader.beginObject();

		Filters filters = new Filters();
		ArrayList<ArtistFilter> artistFilters = new ArrayList<ArtistFilter>();
		ArrayList<Filter> genreFilters = new ArrayList<Filter>();
		HashMap<String, ArrayList<Filter>> subGenresFilters = new HashMap<String, ArrayList<Filter>>();

		while (reader.hasNext()) {
			String name = reader.nextName();

			// Read the different sections of the json
			reader.beginObject();
			switch (name) {
			case "artist":
				while (reader.hasNext()) {
					String subName = reader.nextName();
					// The value under each filter name is skipped, so it may be any JSON value.
					reader.skipValue();
					artistFilters.add(new ArtistFilter(subName));
				}
				break;
			case "genre":
				while (reader.hasNext()) {
					String subName = reader.nextName();
					reader.skipValue();
					genreFilters.add(new Filter(subName));
				}
				break;
			// Any section other than "artist" or "genre" is treated as the sub-genres of the genre
			// with that name. A repeated section appends to the same list.
			default:
				while (reader.hasNext()) {
					String subName = reader.nextName();
					reader.skipValue();
					Filter genre = new Filter(subName);
					ArrayList<Filter> subGenres = subGenresFilters.get(name);
					if (subGenres == null) {
						subGenres = new ArrayList<Filter>();
						subGenresFilters.put(name, subGenres);
					}
					subGenres.add(genre);
				}
				break;
			}
			reader.endObject();
		}
		reader.endObject();

		// Link the genres with its sub-genres
		for (Filter genre : genreFilters) {
			// Linking runs after the whole object is read, so sub-genre sections may come before
			// or after "genre". A genre with no section gets null sub-filters, and a section that
			// matches no genre is dropped.
			genre.setSubFilters(subGenresFilters.get(genre.getName()));
		}

		// Set all the filters to the filter object
		filters.setArtistFilter(artistFilters);
		filters.setGenreFilter(genreFilters);
		return filters;
	}

	public void writeFilters(JsonWriter jsonWriter, Filters flist) throws IOException {
		// Writing is not supported
	}

	@Override
	public void write(JsonWriter out, Filters value) throws IOException {
		writeFilters(out, value);

	}

	@Override
	public Filters read(JsonReader in) throws IOException {
		return readFilters(in);
	}
}
