// Stand-in for the hosted search service (see Backend): its query path over the catalogue.
package com.calrevel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The hosted search service's query path, GET /1/indexes/score?..., over the catalogue scores:
 * query words (each a word prefix of the song or artist name), facetFilters (all must match; an
 * inner list matches when one of it does), tagFilters (the countries a score may be shown in),
 * facet counts, paging and the attributes to retrieve.
 */
final class Search {

    final Store store;

    Search(Store store) {
        this.store = store;
    }

    Backend.Reply query(String method, String index, Map<String, String> params) {
        if (!index.equals("score")) {
            return answer(404, "Index does not exist");
        }
        // This stub searches only by GET on the exact index path; the real service also takes
        // searches as POST to /1/indexes/score/query, which gets a 404 here.
        if (!method.equals("GET")) {
            return answer(405, "Method not allowed");
        }
        String text = params.containsKey("query") ? params.get("query") : "";
        JsonArray facetFilters = list(params.get("facetFilters"));
        JsonArray facets = list(params.get("facets"));
        int page = Store.parseInt(params.get("page"), 0);
        int hitsPerPage = Store.parseInt(params.get("hitsPerPage"), 20);
        int maxFacets = Store.parseInt(params.get("maxNumberOfFacets"), 100);

        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject score : store.scores.values()) {
            JsonObject record = record(score);
            if (matchesText(record, text) && matchesFilters(record, facetFilters) && hasTags(record, params.get("tagFilters"))) {
                hits.add(record);
            }
        }
        hits.sort(Comparator.comparing((JsonObject record) -> -record.get("views_count").getAsInt()));

        JsonObject facetCounts = new JsonObject();
        for (JsonElement facet : facets) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject record : hits) {
                for (String value : values(record, facet.getAsString())) {
                    counts.put(value, counts.containsKey(value) ? counts.get(value) + 1 : 1);
                }
            }
            if (!counts.isEmpty()) {
                List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
                entries.sort(Comparator.comparing((Map.Entry<String, Integer> e) -> -e.getValue()));
                JsonObject section = new JsonObject();
                for (Map.Entry<String, Integer> entry : entries.subList(0, Math.min(maxFacets, entries.size()))) {
                    section.addProperty(entry.getKey(), entry.getValue());
                }
                facetCounts.add(facet.getAsString(), section);
            }
        }

        String[] attributes = params.containsKey("attributes") ? params.get("attributes").split(",") : null;
        JsonArray pageHits = new JsonArray();
        for (int i = page * hitsPerPage; i < Math.min(hits.size(), (page + 1) * hitsPerPage); i++) {
            JsonObject record = hits.get(i);
            JsonObject hit = new JsonObject();
            if (attributes == null) {
                // Hits here are the bare records; the real service by default also adds
                // _highlightResult to each hit.
                hit = record;
            } else {
                for (String attribute : attributes) {
                    if (record.has(attribute)) {
                        hit.add(attribute, record.get(attribute));
                    }
                }
                hit.add("objectID", record.get("objectID"));
            }
            pageHits.add(hit);
        }

        JsonObject result = new JsonObject();
        result.add("hits", pageHits);
        result.addProperty("nbHits", hits.size());
        result.addProperty("page", page);
        result.addProperty("nbPages", (hits.size() + hitsPerPage - 1) / Math.max(1, hitsPerPage));
        result.addProperty("hitsPerPage", hitsPerPage);
        // processingTimeMS is always 1 in this stub, whereas the real service reports the time the
        // query took.
        result.addProperty("processingTimeMS", 1);
        result.addProperty("query", text);
        result.add("facets", facetCounts);
        return Backend.Reply.ok(result);
    }

    /**
     * The search record of a score: the score as the app reads it, with its facets: genre, the
     * sub-genre under the genre's name (e.g. "rock": "punk"), instruments, difficulties, and the
     * countries as _tags.
     */
    JsonObject record(JsonObject score) {
        JsonObject record = store.score(score, false);
        record.addProperty("objectID", score.get("id").getAsString());
        record.add("genre", score.get("genre"));
        record.add(score.get("genre").getAsString(), score.get("subgenre"));
        record.add("instruments", score.get("instruments"));
        record.add("difficulties", score.get("difficulties"));
        record.add("_tags", score.get("countries"));
        return record;
    }

    static boolean matchesText(JsonObject record, String text) {
        String[] words = (record.get("song_name").getAsString() + " " + record.get("artist_name").getAsString())
                .toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        // Each query word must be an exact prefix of a name word here; by default the real service
        // also tolerates typos and treats only the last word as a prefix.
        for (String term : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (term.isEmpty()) {
                continue;
            }
            boolean found = false;
            for (String word : words) {
                found |= word.startsWith(term);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    static boolean matchesFilters(JsonObject record, JsonArray filters) {
        for (JsonElement filter : filters) {
            boolean matched = false;
            for (JsonElement alternative : filter.isJsonArray() ? filter.getAsJsonArray() : single(filter)) {
                String term = alternative.getAsString();
                int colon = term.indexOf(':');
                matched |= colon > 0 && values(record, term.substring(0, colon)).contains(term.substring(colon + 1));
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    static boolean hasTags(JsonObject record, String tagFilters) {
        if (tagFilters == null || tagFilters.isEmpty()) {
            return true;
        }
        List<String> tags = values(record, "_tags");
        for (String tag : tagFilters.split(",")) {
            if (!tags.contains(tag.trim())) {
                return false;
            }
        }
        return true;
    }

    /** The values of an attribute as strings: one for a plain value, each one of a list. */
    static List<String> values(JsonObject record, String attribute) {
        List<String> values = new ArrayList<>();
        JsonElement value = record.get(attribute);
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) {
                values.add(e.getAsString());
            }
        } else if (value != null && value.isJsonPrimitive()) {
            values.add(value.getAsString());
        }
        return values;
    }

    /** A JSON list parameter; a plain "a,b" list is read too. */
    static JsonArray list(String value) {
        JsonArray array = new JsonArray();
        if (value == null || value.isEmpty()) {
            return array;
        }
        if (value.startsWith("[")) {
            return JsonParser.parseString(value).getAsJsonArray();
        }
        for (String part : value.split(",")) {
            array.add(part);
        }
        return array;
    }

    static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    static Backend.Reply answer(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("status", status);
        return Backend.Reply.status(status, error);
    }
}
