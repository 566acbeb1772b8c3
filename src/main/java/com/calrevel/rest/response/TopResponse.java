/*
 * Groups users, artists and scores under one timestamp key as an ORMLite entity whose foreign
 * collections load eagerly with the row, and passes the same data as a Parcelable.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.calrevel.database.DatabaseManager;
import com.calrevel.database.Entity;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;

import java.sql.SQLException;
import java.util.Collection;

public class TopResponse extends Entity {

	@ForeignCollectionField(eager = true)
	Collection<User> users;
	@ForeignCollectionField(eager = true)
	Collection<Artist> artists;
	@ForeignCollectionField(eager = true)
	Collection<Score> scores;
	/**
	 * Primary key; it stays 0 unless setTimestamp is called, so rows saved without it share one
	 * key.
	 */
	@DatabaseField(id = true)
	long timestamp;

	public static final Parcelable.Creator<TopResponse> CREATOR = new Parcelable.Creator<TopResponse>() {
		public TopResponse createFromParcel(Parcel in) {
		    return new TopResponse(in);
		}

		public TopResponse[] newArray(int size) {
		    return new TopResponse[size];
		}
	};

	/**
	 * Reads users, scores and then artists through inherited helpers, matching the order
	 * writeToParcel uses rather than the field order.
	 */
	public TopResponse(Parcel in) {
		this.users = this.readCollection(in, User.CREATOR);
		this.scores = this.readCollection(in, Score.CREATOR);
		this.artists = this.readCollection(in, Artist.CREATOR);

		this.timestamp = in.readLong();
	}

	public TopResponse() {
	}


	public Collection<User> getUsers() {
		return users;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Collection<Artist> getArtists() {
		return artists;
	}

	public Collection<Score> getScores() {
		return scores;
	}

	/**
	 * Deletes this row, then each user and artist through their DAOs and each score through its
	 * own deleteFromDatabase; an SQLException stops the remaining deletes and is only printed.
	 */
	public void deleteWithChildren() {
		try {

			DatabaseManager.getInstance().getHelper().getTopResponseDao().delete(this);

			for (User user : users) {
				DatabaseManager.getInstance().getHelper().getUserDao().delete(user);
			}
			for (Artist artist : artists) {
				DatabaseManager.getInstance().getHelper().getArtistDao().delete(artist);
			}
			for (Score score : scores) {
				score.deleteFromDatabase();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		this.writeCollection(dest, users);
		this.writeCollection(dest, scores);
		this.writeCollection(dest, artists);

		dest.writeLong(timestamp);
	}
}
