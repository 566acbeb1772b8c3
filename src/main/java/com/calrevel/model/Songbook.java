/*
 * Represents a songbook stored in the "songbook" table, keyed by its resource URI and parcelled
 * for screens together with its loaded scores. setScores attaches the list, clears the loading
 * flag and links each score back to this songbook. hasAllScores compares the loaded list with the
 * server-side count. Deleting removes the songbook row and then each score along with that score's
 * own child rows.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.database.Entity;
import com.calrevel.database.DatabaseManager;

import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "songbook")
public class Songbook extends Entity
{
   public static final Parcelable.Creator<Songbook> CREATOR = new Parcelable.Creator<Songbook>()
   {
      @Override
      public Songbook createFromParcel(Parcel source)
      {
         return new Songbook(source);
      }

      @Override
      public Songbook[] newArray(int size)
      {
         return new Songbook[size];
      }
   };
   public static final String TABLE_NAME_RES_URI = "resourceUri";

   @DatabaseField(columnName = TABLE_NAME_RES_URI, id = true)
   @SerializedName("resource_uri")
   String resourceUri;
   @DatabaseField(columnName = "name")
   String name;
   @DatabaseField(columnName = "scoreCount")
   @SerializedName("scores")
   int    scoreCount;

   @ForeignCollectionField(eager = true)
   transient Collection<Score> scores;

   @SerializedName("contains_score")
   boolean containsScoreToAdd;

   boolean isLoadingScore;

   @DatabaseField(columnName = "is_owner")
   @SerializedName("is_owner")
   boolean isOwner;

   /**
    * Parcelled but not a database column.
    */
   User user;

   public Songbook()
   {
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeString(name);
      dest.writeString(resourceUri);
      dest.writeInt(scoreCount);
      writeCollection(dest, scores);
      dest.writeInt(containsScoreToAdd ? 1 : 0);
      dest.writeParcelable(user, flags);
      dest.writeInt(isOwner ? 1 : 0);
   }

   public String getId()
   {
      // Strips the songbook API prefix, e.g. "/api/v1.2/songbook/7" gives "7"; a null or empty URI
      // gives "".
      return !TextUtils.isEmpty(resourceUri) ? resourceUri.replace("/api/v1.2/songbook/", "") : "";
   }

   public String getResourceUri()
   {
      return resourceUri;
   }

   public String getName()
   {
      return name;
   }

   public int getScoreCount()
   {
      return scoreCount;
   }

   /**
    * Reads in writeToParcel's order; the scores read here are not linked back to this songbook,
    * which setScores does.
    */
   public Songbook(Parcel source)
   {
      name = source.readString();
      resourceUri = source.readString();
      scoreCount = source.readInt();
      scores = readCollection(source, Score.CREATOR);
      containsScoreToAdd = source.readInt() == 1;
      user = source.readParcelable(User.class.getClassLoader());
      isOwner = source.readInt() == 1;
   }

   public boolean isOwner()
   {
      return isOwner;
   }

   public boolean isNotOwner()
   {
      return !isOwner;
   }

   /**
    * The first SQL failure stops deletion of the remaining scores and is only printed.
    */
   public void deleteFromDatabase()
   {
      try
      {
         DatabaseManager.getInstance().getHelper().getSongbookDao().delete(Songbook.this);

         if (scores != null)
         {
            for (Score s : scores)
            {
               s.deleteFromDatabase();
            }
         }
      }
      catch (java.sql.SQLException e)
      {
         e.printStackTrace();
      }
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o)
      {
         return true;
      }
      if (o == null || getClass() != o.getClass())
      {
         return false;
      }

      Songbook songbook = (Songbook) o;

      // resourceUri must be non-null for equals and hashCode.
      return resourceUri.equals(songbook.resourceUri);
   }

   @Override
   public int hashCode()
   {
      return resourceUri.hashCode();
   }

   public void setScores(List<Score> scores)
   {
      this.scores = scores;
      isLoadingScore = false;
      // scores must be non-null; each score gets this songbook as its foreign reference.
      for(Score s : scores)
      {
         s.setSongbook(this);
      }
   }

   public void setLoadingScore(boolean loadingScore)
   {
      isLoadingScore = loadingScore;
   }

   public Collection<Score> getScores()
   {
      return scores;
   }

   public boolean isContainsScoreToAdd()
   {
      return containsScoreToAdd;
   }

   public boolean isLoadingScore()
   {
      return isLoadingScore;
   }

   public boolean hasAllScores()
   {
      // False until scores is loaded; e.g. scoreCount 5 with 5 loaded scores gives true.
      return scores != null && scoreCount == scores.size();
   }

   /**
    * Only the local count changes, so hasAllScores turns false until scores is set again with the
    * new list.
    */
   public void incrementScoreCount()
   {
      scoreCount++;
   }
}
