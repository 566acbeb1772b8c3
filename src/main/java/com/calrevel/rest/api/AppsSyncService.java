/*
 * Returns the apps list from the server when the last successful fetch is older than six hours,
 * and from the local database otherwise. The stored timestamp decides which path runs. A server
 * fetch records the time, saves the apps on a background thread and hands them to the listener. A
 * cache read runs on a worker thread and reports back on the main thread. An empty cache or a
 * failed query resets the timestamp so that the next syncApps call goes to the server.
 */
package com.calrevel.rest.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.calrevel.bass.R;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Apps;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.service.AppsApi;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppsSyncService extends RestClient {

	AppsApi api;
	AppsListener listener;
	/**
	 * Holds the time of the last successful fetch in epoch milliseconds under the key
	 * "moreAppsSynchroTime"; 0 means "never", which always makes a fetch due.
	 */
	SharedPreferences prefs;

	public AppsSyncService(Context context) {
		super(context);
		api = restAdapter.create(AppsApi.class);
		prefs = context.getSharedPreferences("moreAppsSynchroTime", Context.MODE_APPEND);
	}

	public void setListener(AppsListener listener) {
		this.listener = listener;
	}

	public void syncApps() {
		
		if(isSyncDue()){
			// Sends the device language code and an empty string as the second argument.
			api.fetchApps(Locale.getDefault().getLanguage(), "", new Callback<ArrayList<Apps>>() {

				@Override
				public void success(ArrayList<Apps> apps, Response arg1) {
				    
				    // The time is stored before the save starts, so a later save failure does not
				    // trigger another fetch within the six hours.
				    prefs.edit().putLong("moreAppsSynchroTime", new Date().getTime()).apply();
				    
					// saveApps returns at once, so the listener may get the list before the rows
					// are written.
					saveApps(apps);
					if (listener != null) {
						listener.onAppsLoaded(apps);
					}
	
				}
	
				@Override
				public void failure(RetrofitError error) {
					if (listener != null) {
						listener.onError(contextRef.get().getString(R.string.Oops_error_occured));
					}
	
				}
	
			});
			
		}else{
			loadAppsFromDatabase();
		}
		

	}
	
	@SuppressLint("CommitPrefEdits")
	private void loadAppsFromDatabase(){

	    // Queries run off the main thread, and results are posted back to the main thread so the
	    // listener and prefs updates happen there.
	    final Handler handler = new Handler(Looper.getMainLooper());
	    new Thread(new Runnable() {
		    @Override
		    public void run() {
			    try {
				    final List<Apps> apps = DatabaseManager.getInstance().getHelper().getAppsDao().queryForAll();
	
	                handler.post(new Runnable() {
	
	                    @Override
	                    public void run() {
	
	                        if (apps.isEmpty()) {// Nothing cached: reset the sync time and fetch from the server
	                            prefs.edit().putLong("moreAppsSynchroTime", 0).commit();
	                            // With the time at 0, isSyncDue is true, so this call goes to the
	                            // server instead of back to the cache.
	                            syncApps();
	                        } else {
	                            if (listener != null) {
	                                listener.onAppsLoaded(apps);
	                            }
	                        }
	
	                    }
	                });
			    } catch (SQLException e) {
				    e.printStackTrace();
				    // A failed query falls back to a server fetch in the same way as an empty
				    // cache.
				    prefs.edit().putLong("moreAppsSynchroTime", 0).commit();
				    syncApps();
			    }
	
		    }
	    }).start();
		
	}
	
	private void saveApps(final ArrayList<Apps> apps){
		new Thread(new Runnable() {
		    @Override
		    public void run() {
		        // Save the data to the local database
			    for(Apps app : apps){
				    try {
					    // Each app is written separately, so one failed write is printed and the
					    // loop continues with the rest.
					    DatabaseManager.getInstance().getHelper().getAppsDao().createOrUpdate(app);
				    } catch (SQLException e) {
					    e.printStackTrace();
				    }
			    }
		    }
		}).start();
	}
	
	private boolean isSyncDue(){
	    long lastSyncTimeMillis = prefs.getLong("moreAppsSynchroTime", 0);
	    Date then = new Date(lastSyncTimeMillis);
	    Date now = new Date();
	    long delta = now.getTime() - then.getTime();
	    // The threshold is 6 h = 21,600,000 ms. A stored 0 gives a delta equal to the current
	    // epoch time, so a fetch is due; a sync two hours ago gives 7,200,000, so it is not.
	    if (delta > 1000 * 60 * 60 * 6) {
	        return true;
	    } else {
	        return false;
	    }
	}

}
