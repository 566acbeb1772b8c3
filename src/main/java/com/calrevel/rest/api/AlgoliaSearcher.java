/*
 * Runs paged full-text searches against the Algolia index "score" and hands the results to one
 * listener on the main thread. search builds facet filters from a fixed score type and instrument,
 * the search's own params and its active artist and genre filters, then queries asynchronously
 * with this object as the SearchListener. searchResult parses the JSON with Gson, copies it into
 * currentSearch and posts it through handler; searchError posts the message the same way. Each
 * search call replaces currentSearch, so a reply is copied into whichever search was started last.
 */
package com.calrevel.rest.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.algolia.search.saas.APIClient;
import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.Query;
import com.algolia.search.saas.listeners.SearchListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrevel.JellyApp;
import com.calrevel.model.AlgoliaSearch;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.Filter;
import com.calrevel.model.Filters;
import com.calrevel.model.TrackPreview;
import com.calrevel.rest.CountryCookieStore;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.adapter.ChordPreviewAdapter;
import com.calrevel.rest.adapter.DateDeserializer;
import com.calrevel.rest.adapter.FiltersTypeAdapter;
import com.calrevel.rest.adapter.TrackPreviewTypeAdapter;
import com.calrevel.utils.notification.NotificationScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlgoliaSearcher extends RestClient implements SearchListener {

    public static final String HOSTS_SETTING = "calrevel.algolia.hosts";

    APIClient client;
    Index index;
    /**
     * Bound to the main looper so listener callbacks run on the main thread, whatever thread
     * delivers the Algolia reply.
     */
    Handler handler;

    SearchResultListener listener;
    AlgoliaSearch currentSearch;

    public AlgoliaSearcher(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        // The setting calrevel.algolia.hosts (comma-separated host[:port]) replaces Algolia's own
        // hosts.
        String hosts = System.getProperty(HOSTS_SETTING);
        // Without the property the client uses its default hosts; with it, "a,b:443" becomes the
        // list [a, b:443].
        client = hosts == null ? new APIClient("YOUR_ALGOLIA_APP_ID","YOUR_ALGOLIA_API_KEY")
                : new APIClient("YOUR_ALGOLIA_APP_ID","YOUR_ALGOLIA_API_KEY", Arrays.asList(hosts.split(",")));
        index = client.initIndex("score");
    }

    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a search event with the query, the filter string, score type 0, the instrument
     * filter and a JSON array of genre names. An active genre adds its name and then the names of
     * its own active subfilters. Subfilters of an inactive genre are skipped, so active rock with
     * active punk yields ["rock","punk"].
     */
    public void logSearch(String query, AlgoliaSearch algoliaSearch, String filterQuery) {
        JSONArray array = new JSONArray();
        if (algoliaSearch.hasFilters()) {
            for (Filter filter : algoliaSearch.getFilters().getGenreFilter()) {
                if (filter.isActive()) {
                    array.put(filter.getName());
                    if (filter.hasSubFilters()) {
                        for (Filter subfilter : filter.getSubFilters()) {
                            if (subfilter.isActive()) {
                                array.put(subfilter.getName());
                            }
                        }
                    }
                }
            }
        }
        String instrumentFilter = "instruments:bass";
        String instrument = (instrumentFilter != null ? instrumentFilter : "");

        JellyApp.logEvent(contextRef.get(), "search",
                new String[]{"q", query},
                new String[]{"filter",filterQuery},
                new String[]{ "score_type", "0"},
                new String[]{ "instruments", instrument },
                new String[]{ "genre", array.toString() } );
    }

    /**
     * nextPage() decides whether another page exists; when it returns false nothing is sent and
     * the caller gets false.
     */
    public boolean searchIfPossible(AlgoliaSearch algoliaSearch) {
        boolean possible = false;
        if (algoliaSearch.nextPage()) {
            search(algoliaSearch);
            possible = true;
        }
        return possible;
    }

    public void search(final AlgoliaSearch algoliaSearch) {
        currentSearch = algoliaSearch;
        NotificationScheduler.recordEvent(contextRef.get(), 3, algoliaSearch.getWord(), "");

        Query query = new Query(algoliaSearch.getWord());
        ArrayList<String> filterQuery = new ArrayList<String>();
        filterQuery.add("score_type:0");
        String instrumentFilter = "instruments:bass";
        if (instrumentFilter != null) {
            filterQuery.add(instrumentFilter);
        }
        Map<String, String> params = algoliaSearch.getSearchParams();
        // Each search param becomes an attr:value filter, so {key=C} adds "key:C".
        for(String attr: params.keySet()) {
            filterQuery.add(attr + ":" + params.get(attr));
        }

        query.setMaxNumberOfFacets(20);

        if (algoliaSearch.hasFilters()) {
            for (Filter filter : algoliaSearch.getFilters().getArtistFilter()) {
                if (filter.isActive()) {
                    filterQuery.add("artist:" + filter.getName());
                }
            }
            for (Filter filter : algoliaSearch.getFilters().getGenreFilter()) {
                if (filter.isActive()) {
                    filterQuery.add("genre:" + filter.getName());
                }
                // Subfilters use their parent genre's name as the facet, so genre rock with
                // subfilter punk adds "rock:punk". Unlike in logSearch, this runs even when the
                // parent genre is inactive.
                if (filter.hasSubFilters()) {
                    for (Filter subfilter : filter.getSubFilters()) {
                        if (subfilter.isActive()) {
                            filterQuery.add(filter.getName() + ":" + subfilter.getName());
                        }
                    }
                }
            }
        }
        query.setAttributesToRetrieve(Arrays.asList(new String[]{"artist_name", "artist_id", "score_id",
                "score_type", "track_name", "artist",
                "dislikes_count", "image", "likes_count", "song_id",
                "song_name", "views_count", "chords_preview",
                "tracks_preview", "dmca", "resource_uri", "user",
                "ukulelize"}));
        query.setFacetFilters(filterQuery);
        // Genre names are requested as facets too, matching the parent-name facets built for
        // subfilters above.
        query.setFacets(Arrays.asList(new String[]{"artist", "genre", "rock", "pop", "metal", "folk", "electronic", "soul",
                "hiphop", "jazz", "raggae", "soundtrack", "classical"}));
        query.setHitsPerPage(20);

        query.setTagFilters(CountryCookieStore.getCountry(contextRef.get()));

        // The page index comes from the search object, so paging is driven by its nextPage() and
        // getCurrentPage() rather than by this class.
        query.setPage(algoliaSearch.getCurrentPage());
        index.searchASync(query, this);
    }

    @Override
    public void searchError(Index index, Query query, AlgoliaException e) {
        if (listener != null) {
            // Copied into a final local so the posted runnable can read it after this method
            // returns.
            final String message = e.getMessage();
            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchError(message);
                        }
                    });
        }
    }

    @Override
    public void searchResult(Index index, Query query, JSONObject jsonObject) {
        // With no listener the reply is dropped and currentSearch is not updated.
        if (listener != null) {
            // Custom adapters handle dates, filters and the track and chord previews inside each
            // hit. The Gson instance is rebuilt for every reply.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new DateDeserializer())
                    .registerTypeAdapter(Filters.class, new FiltersTypeAdapter())
                    .registerTypeAdapter(TrackPreview.class, new TrackPreviewTypeAdapter())
                    .registerTypeAdapter(ChordPreview.class, new ChordPreviewAdapter())
                    .create();
            try {
                AlgoliaSearch answer = gson.fromJson(jsonObject.toString(), AlgoliaSearch.class);
                // The parsed answer is copied into currentSearch through copyFrom rather than
                // replacing the reference, and currentSearch is what the listener receives.
                currentSearch.copyFrom(answer);
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                listener.onSearchResult(currentSearch);
                            }
                        });
            } catch (final Exception e) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                listener.onSearchError("error de parsing " + e.getMessage());
                            }
                        });
            }
        }
    }
}
