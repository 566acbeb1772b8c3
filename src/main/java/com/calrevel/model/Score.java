/*
 * Holds one score's metadata, chord text, track lists and previews, mapped from JSON through the
 * Gson names and into an ORMLite table, and passed between screens as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same field order. After reading, the constructor
 * points each child preview and track back at this score, as the save methods do before each
 * createOrUpdate. Track selection is kept in selectedTracks as positions in the tracks
 * collection's iteration order, and the Track objects' active flags are set alongside. Per-track
 * arrays for the player (decoded data, ids, midi codes, volumes) are built once and cached, and
 * openScoreActivity and openLearning put this score in JellyApp.currentScore before starting the
 * next screen.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.database.Entity;
import com.calrevel.database.DatabaseManager;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.activity.ChordsActivity;
import com.calrevel.ui.activity.ScoreActivity;
import com.calrevel.ui.learning.LearningActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DatabaseTable(tableName = "scores")
public class Score extends Entity
{

public static final int MIDI_CODE_GUITAR_ACOUSTIC      = 24;

   public static final Parcelable.Creator<Score> CREATOR = new Parcelable.Creator<Score>()
   {
      @Override
      public Score createFromParcel(Parcel source)
      {
         return new Score(source);
      }

      @Override
      public Score[] newArray(int size)
      {
         return new Score[size];
      }
   };

   /**
    * Local row key generated by the database; it is neither written to nor read from the parcel,
    * so a parcelled copy has ormid 0.
    */
   @DatabaseField(generatedId = true)
   long        ormid;

   @DatabaseField
   String      url;
   @DatabaseField
   String      chords;

   @DatabaseField
   @SerializedName("dislikes_count")
   int         dislikeCount;
   /**
    * When true, both open methods only show a toast saying the sheet music was removed, and no
    * screen is started.
    */
   @SerializedName("dmca")
   @DatabaseField(columnName = "isDmcaKiller")
   boolean     isDmcaKiller;

   @DatabaseField
   @SerializedName("image")
   String      imageUrl;

   @DatabaseField
   @SerializedName("artist_name")
   String      artistName;

   @DatabaseField
   @SerializedName("likes_count")
   int         likeCount;

   @DatabaseField
   @SerializedName("song_id")
   String      songId;

   @DatabaseField
   @SerializedName("song_name")
   String      songName;

   @DatabaseField
   @SerializedName("views_count")
   int            viewsCount;

   /**
    * Not a database column and not parcelled; getScoreId fills it lazily from the last path part
    * of resourceUri when it is empty.
    */
   @SerializedName("score_id")
   String         scoreId;

   /**
    * Neither stored nor parcelled; set through setSegments, and the current segment is marked by
    * each Segment's own selected flag.
    */
   ArrayList<Segment> segments;

   /**
    * Positions, 0-based in tracks iteration order, of the selected tracks, with no duplicates;
    * created on demand by the select methods and getSelectedTracks, and not parcelled.
    */
   ArrayList<Integer> selectedTracks;

   @DatabaseField
   @SerializedName("artist_id")
   String      artistId;

   @DatabaseField(foreign = true, foreignAutoRefresh = true)
   User        user;

   @DatabaseField(columnName = "songbook_id", foreign = true, foreignAutoRefresh = true)
   Songbook songbook;

   @DatabaseField(columnName = "topResponse", foreign = true, foreignAutoRefresh = true)
   TopResponse topResponse;

   @ForeignCollectionField(eager = true)
   @SerializedName("chords_preview")
   Collection<ChordPreview> chordsPreviews;

   @DatabaseField
   @SerializedName("resource_uri")
   String      resourceUri;

   @DatabaseField
   @SerializedName("user_rating")
   int         userRating = 0;

   /**
    * -1 when the server sent no value; 0 counts as having tracks in hasAnyTracks and
    * hasPlayableTracks, and 1 counts as chord content in hasChordsContent.
    */
   @SerializedName("score_type")
   int         scoreType = -1;

   @SerializedName("tracks_preview")
   @ForeignCollectionField(eager = true)
   Collection<TrackPreview>   trackPreviews;

   @SerializedName("printable")
   @DatabaseField(columnName = "printable")
   boolean     printable;

   /**
    * Caches filled on the first successful call of the matching getter and never rebuilt
    * afterwards, so later changes to tracks are not reflected in them.
    */
   private String[] decodedTracks;
   private int[] trackVolumes;
   private String[] trackID;
   private String[] trackInstruments;
   private int[] trackMidis;

   @ForeignCollectionField(eager = true)
   Collection<Track>          tracks;

   // Matches chord markers such as [=Am=] or [\Am\]
   Pattern CHORD_PATTERN = Pattern.compile("\\[[=\\\\](.+?)[=\\\\]\\]");

   /**
    * Index of the track to treat as ukulele, or null for none; the parcel encodes null as -1.
    */
   Integer ukulelize;

   @SerializedName("comments_count")
   int commentsCount;

   @SerializedName("similar_count")
   int similarCount = -1;

   public Score()
   {

   }

   public boolean isUkulele()
   {
      return ukulelize != null && "ukulele".equalsIgnoreCase("bass")
            ;
   }

   /**
    * Gives -1 when no ukulele track is set, which matches no track position in getTrackMidis.
    */
   public int getUkuleleIndex()
   {
      return ukulelize == null ? -1 : ukulelize;
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
    * mirrored on the other.
    */
   public Score(Parcel parcel)
   {
      url = parcel.readString();
      chords = parcel.readString();
      dislikeCount = parcel.readInt();
      imageUrl = parcel.readString();
      artistName = parcel.readString();
      likeCount = parcel.readInt();
      songId = parcel.readString();
      songName = parcel.readString();
      viewsCount = parcel.readInt();
      artistId = parcel.readString();
      chordsPreviews = readCollection(parcel, ChordPreview.CREATOR);

      // Each child read from the parcel is pointed back at this instance so its score reference is
      // this copy.
      if (chordsPreviews != null)
      {
         for(ChordPreview cp : chordsPreviews)
         {
            cp.setScore(this);
         }
      }

      resourceUri = parcel.readString();
      userRating = parcel.readInt();
      trackPreviews = readCollection(parcel, TrackPreview.CREATOR);
      tracks = readCollection(parcel, Track.CREATOR);

      if (trackPreviews != null)
      {
         for (TrackPreview cp : trackPreviews)
         {
            cp.setScore(this);
         }
      }

      if (tracks != null)
      {
         for (Track cp : tracks)
         {
            cp.setScore(this);
         }
      }


      user = parcel.readParcelable(User.class.getClassLoader());
      isDmcaKiller = parcel.readInt() == 1;

      // -1 is the sentinel writeToParcel uses for a null ukulelize, so a real index of -1 cannot
      // round-trip.
      int um = parcel.readInt();
      ukulelize = um == -1 ? null : um;

      printable = parcel.readInt() == 1;
   }

   public String getApiUri()
   {
      // Requires a non-null resourceUri; relative paths get the versioned API root, e.g.
      // "/score/42" becomes "/api/v1.2/score/42".
      return resourceUri.startsWith("/api") ? resourceUri : "/api/v1.2" + resourceUri;
   }

   public boolean hasNoSimilar()
   {
      return !hasSimilar();
   }

   public boolean hasSimilar()
   {
      return similarCount > 0;
   }

   public boolean hasOnlyPreviews()
   {
      // True when chord previews exist but there is no chord text, or when track previews exist
      // but there are no full tracks; && binds tighter than ||, so the two cases are independent.
      return chordsPreviews != null && !chordsPreviews.isEmpty() && TextUtils.isEmpty(chords) || trackPreviews != null && !trackPreviews.isEmpty() && (tracks == null || tracks.isEmpty());
   }

   public boolean hasChords()
   {
      return chords != null;
   }

   public boolean isPrintable()
   {
      return printable;
   }

   public boolean hasPlayableTracks()
   {
      // Track previews count only when scoreType is 0, while full tracks count whatever the type.
      return scoreType == 0 && trackPreviews != null && !trackPreviews.isEmpty() || tracks != null && !tracks.isEmpty();
   }

   /**
    * Each preview's score is set before createOrUpdate so its foreign key is written; an SQL
    * failure on one item is printed and the loop goes on with the rest.
    */
   public void saveChordPreviews(Dao<ChordPreview, String> chordDao)
   {
      if(chordsPreviews != null)
      {
         for(ChordPreview cp : chordsPreviews)
         {
            cp.setScore(this);
            try
            {
               chordDao.createOrUpdate(cp);
            }
            catch (java.sql.SQLException e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Same pattern as saveChordPreviews, applied to track previews.
    */
   public void saveTrackPreviews(Dao<TrackPreview, String> trackDaoPreviews)
   {
      if(trackPreviews != null)
      {
         for(TrackPreview cp : trackPreviews)
         {
            cp.setScore(this);
            try
            {
               trackDaoPreviews.createOrUpdate(cp);
            }
            catch (java.sql.SQLException e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   public void saveTracks(Dao<Track, String> trackDao)
   {
      if(tracks != null)
      {
         for(Track track : tracks)
         {
            track.setScore(this);
            try
            {
               trackDao.createOrUpdate(track);
            }
            catch (java.sql.SQLException e)
            {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * The score's foreign user column only stores the user's key, so the user row is saved
    * separately here.
    */
   public void saveUser(Dao<User, String> userDao)
   {
      if(user != null)
      {
         try
         {
            userDao.createOrUpdate(user);
         }
         catch (java.sql.SQLException e)
         {
            e.printStackTrace();
         }
      }
   }

   public long getOrmid()
   {
      return ormid;
   }

   public void setSongbook(Songbook songbook)
   {
      this.songbook = songbook;
   }

   public void setTopResponse(TopResponse topResponse)
   {
      this.topResponse = topResponse;
   }

   public void setSegments(ArrayList<Segment> segments)
   {
      this.segments = segments;
   }

   /**
    * Same as openScoreActivity with no view.
    */
   public void openScore(Context context)
   {
      openScoreActivity(context, null);
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   private boolean hasAnyTracks()
   {
      // Unlike hasPlayableTracks, scoreType 0 alone is enough here, even with no tracks or
      // previews.
      return scoreType == 0 || tracks != null && !tracks.isEmpty() || trackPreviews != null && !trackPreviews.isEmpty();
   }

   /**
    * The kind of content the score opens on, as openScoreActivity picks it: "tracks" or "chords".
    */
   public String getCategory()
   {
      return hasAnyTracks() ? "tracks" : "chords";
   }

   public boolean hasChordsContent()
   {
      // True for scoreType 1, for any chord preview, or for non-empty chord text.
      return scoreType == 1 || chordsPreviews != null && !chordsPreviews.isEmpty() || !TextUtils.isEmpty(chords);
   }

   public boolean hasSegments()
   {
      return segments != null && !segments.isEmpty();
   }

   public boolean isDmcaKiller()
   {
      return isDmcaKiller;
   }

   /**
    * Scores with tracks open LearningActivity; every other score, with or without chord content,
    * opens ChordsActivity.
    */
   public void openLearning(Context context)
   {
      if(isDmcaKiller())
      {
         Toast.makeText(context, context.getString(R.string.sheet_music_removed), Toast.LENGTH_LONG).show();
      }
      else
      {
         // Logged only when a screen actually opens, not for removed scores.
         JellyApp.trackEvent(context, "learning_click");
         Intent learningIntent = null;
         if (hasAnyTracks())
         {
            learningIntent = new Intent(context, LearningActivity.class);
         }
         else if (hasChordsContent())
         {
            learningIntent = new Intent(context, ChordsActivity.class);
         }
         else
         {
            learningIntent = new Intent(context, ChordsActivity.class);
         }

         // The intent carries no extras; the score is handed over through this static field, which
         // must be set before startActivity.
         JellyApp.currentScore = this;

         context.startActivity(learningIntent);
      }

   }

   /**
    * Same routing as openLearning, but scores with tracks go to ScoreActivity and no event is
    * tracked; the view argument is not read.
    */
   public void openScoreActivity(Context context, View view)
   {
      if(isDmcaKiller())
      {
         Toast.makeText(context, context.getString(R.string.sheet_music_removed), Toast.LENGTH_LONG).show();
      }
      else
      {
         Intent scoreIntent = null;
         if (hasAnyTracks())
         {
            scoreIntent = new Intent(context, ScoreActivity.class);
         }
         else if (hasChordsContent())
         {
            scoreIntent = new Intent(context, ChordsActivity.class);
         }
         else
         {
            scoreIntent = new Intent(context, ChordsActivity.class);
         }

         JellyApp.currentScore = this;

         context.startActivity(scoreIntent);
      }

   }

   /**
    * Matches the track by reference and removes its position as an Integer object, so the value
    * rather than the index is removed; e.g. with selectedTracks [2, 0], deselecting the first
    * track leaves [2].
    */
   public void deselectTrack(Track track)
   {
      if (selectedTracks == null)
      {
         selectedTracks = new ArrayList<Integer>();
      }

      if (tracks != null)
      {
         int position = 0;
         for (Track tr : tracks)
         {
            if (tr == track)
            {
               track.setActive(false);
               selectedTracks.remove(Integer.valueOf(position));
               return;
            }

            position++;
         }
      }
   }

   /**
    * Highlights one track as active and reset active tracks pool to this track only.
    */
   public void selectOnlyTrack(Track track)
   {
      if (tracks != null)
      {
         if (selectedTracks == null)
         {
            selectedTracks = new ArrayList<Integer>();
         }

         // Both the position list and every track's active flag are cleared so that only the
         // chosen track ends up selected; nothing happens when tracks is null.
         selectedTracks.clear();

         for (Track t : tracks)
         {
            t.setActive(false);
         }

         selectTrack(track);
      }
   }

   /**
    * Uses reference equality, not equals; gives -1 when the track is absent or tracks is null.
    */
   public int indexOfTrack(Track track)
   {
      if (tracks != null)
      {
         int position = 0;
         for (Track t : tracks)
         {
            if (t == track)
            {
               return position;
            }

            position++;
         }
      }

      return -1;
   }

   /**
    * Marks the track active and records its position once; a track not found by reference in
    * tracks is ignored, though selectedTracks may still be created.
    */
   public void selectTrack(Track track)
   {
      if (selectedTracks == null)
      {
         selectedTracks = new ArrayList<Integer>();
      }

      if (tracks != null)
      {
         int pos = 0;
         for (Track t : tracks)
         {
            if (t == track)
            {
               track.setActive(true);
               // pos is autoboxed, so contains compares values and prevents duplicate positions.
               if (!selectedTracks.contains(pos))
               {
                  selectedTracks.add(pos);
               }
               return;
            }

            pos++;
         }
      }
   }

   /**
    * Absolute http or https values pass through, protocol-relative ones get "http:" prepended, and
    * anything else is appended to the site root as a path.
    */
   public String getImageUrl()
   {
      return imageUrl != null && imageUrl.startsWith("http")
            ? imageUrl
            : imageUrl != null && imageUrl.startsWith("//")
                  ? "http:" + imageUrl
                  : "https://www.scoreshare.example" + imageUrl;
   }

   /**
    * Every utm value, including null, empty and "fb", yields the same title string.
    */
   public String getSheetTitle(Context context, String utm)
   {
      if (TextUtils.isEmpty(utm))
      {
         return context.getString(R.string.Sheet_music_on_Calrevel);
      }

      switch(utm)
      {
         case "fb":
         default: return context.getString(R.string.Sheet_music_on_Calrevel);
      }
   }

   /**
    * Hands the results to each selected segment, which keeps them only if they beat its stored
    * total; segments must be non-null.
    */
   public void saveSegmentResults(Context context, double accuracy, double reactivity, double total, double tempo)
   {
      for(Segment s : segments)
      {
         if(s.isSelected())
         {
            s.saveLearningResult(context, scoreId, accuracy, reactivity, total, tempo);
         }
      }
   }

   /**
    * Builds the share message from the score path plus a UTM query; an empty source falls back to
    * "android-app".
    */
   public String getShareText(Context context, String s)
   {
      return TextUtils.isEmpty(s)
            ? context.getString(R.string.check_out_this_sheet_music) + " https://www.scoreshare.example" + getUrl() + "?utm_source=android-app&utm_medium=share_android&utm_campaign=share_android"
            : context.getString(R.string.check_out_this_sheet_music) + " https://www.scoreshare.example" + getUrl() + "?utm_source=" + s + "&utm_medium=share_android&utm_campaign=share_android";
   }

   /**
    * Gives the same result as indexOfTrack: res starts at -1 and a match returns res + 1, so the
    * first track is 0 and the second is 1.
    */
   public int getTrackPosition(Track track)
   {
      int res = -1;
      if (tracks != null)
      {
         for (Track t : tracks)
         {
            if (t == track)
            {
               return res + 1;
            }
            res++;
         }
      }
      return -1;
   }

   public Collection<Track> getTracks()
   {
      return tracks;
   }

   /**
    * Returns the first element in iteration order, or null for a null or empty collection.
    */
   public Track getFirstTrack()
   {
      if (tracks != null)
      {
         for (Track track : tracks)
         {
            return track;
         }
      }

      return null;
   }

   /**
    * Falls back to the first track when none is enabled; with null tracks the fallback does
    * nothing.
    */
   public void selectFirstEnabledTrack()
   {
      if (tracks != null)
      {
         for (Track track : tracks)
         {
            if (track.isEnabled())
            {
               selectTrack(track);
               return;
            }
         }

         selectFirstTrack();
      }
      else
      {
         selectFirstTrack();
      }
   }

   public void selectFirstTrack()
   {
      if (tracks != null)
      {
         for (Track track : tracks)
         {
            selectTrack(track);
            return;
         }
      }
   }

   /**
    * Counts the tracks' active flags rather than the size of selectedTracks.
    */
   public int countActiveTracks()
   {
      int count = 0;
      if (tracks != null)
      {
         for (Track track : tracks)
         {
            count = track.isActive() ? count + 1 : count;
         }
      }

      return count;
   }

   /**
    * Selects the first track when nothing is selected, then copies the positions into a primitive
    * array; with null or empty tracks the result is empty.
    */
   public int[] getSelectedTracks()
   {
      final int length;

      if (selectedTracks == null)
      {
         selectedTracks = new ArrayList<>();

         selectFirstTrack();
      }

      if (selectedTracks.isEmpty())
      {
         selectFirstTrack();
      }

      int[] res = new int[length = selectedTracks.size()];

      for (int i = 0; i < length; ++i)
      {
         res[i] = selectedTracks.get(i);
      }

      return res;
   }

   /**
    * Built in tracks iteration order, so index i lines up with selection position i; it stays null
    * while tracks is null and is retried on the next call.
    */
   public String[] getDecodedTracks()
   {
      if (decodedTracks == null)
      {
         if (tracks != null)
         {
            decodedTracks = new String[tracks.size()];

            int p = 0;
            for(Track t : tracks)
            {
               decodedTracks[p++] = t.getDecodedTrack();
            }
         }
      }

      return decodedTracks;
   }

   public String[] getTrackIds()
   {
      if (trackID == null)
      {
         if (tracks != null)
         {
            trackID = new String[tracks.size()];

            int p = 0;
            for(Track t : tracks)
            {
               trackID[p++] = t.getId();
            }
         }
      }

      return trackID;
   }

   /**
    * Each track defaults to its own midi code, or to acoustic guitar (24) at the ukulele index,
    * and a value saved under "<scoreId>-track<trackId>-midi" overrides it; once cached, later
    * preference changes are not picked up.
    */
   public int[] getTrackMidis(SharedPreferences sp)
   {
      if (trackMidis == null)
      {
         if (tracks != null)
         {
            trackMidis = new int[tracks.size()];

            int p = 0;
            for(Track t : tracks)
            {
               int midiCode = isUkulele() && p == getUkuleleIndex()
                     ? MIDI_CODE_GUITAR_ACOUSTIC
                     : t.getMidi();

               int savedMidiInstrument = sp.getInt(getScoreId() + "-track" + t.getId() + "-midi", midiCode);

               trackMidis[p++] = savedMidiInstrument;
            }
         }
      }

      return trackMidis;
   }

   public int[] getTrackVolumes()
   {
      if (trackVolumes == null)
      {
         if (tracks != null)
         {
            trackVolumes = new int[tracks.size()];

            int p = 0;
            for(Track t : tracks)
            {
               trackVolumes[p++] = t.getVolume();
            }
         }
      }

      return trackVolumes;
   }

   public String getArtistName()
   {
      return artistName;
   }

   public String getSongName()
   {
      return songName;
   }

   /**
    * Below 1000 the exact count is shown; otherwise thousands are rounded to nearest, e.g. 1499
    * gives "1k" and 1500 gives "2k".
    */
   public String getViewsText()
   {
      return viewsCount < 1000 ? viewsCount + "" : (Math.round(viewsCount / 1000.0f)) + "k";
   }

   /**
    * Collects distinct chord names in order of first appearance and stops after 6, e.g. "[=Am=] x
    * [=C=] [=Am=]" gives [Am, C]; without chord text the list is empty.
    */
   public ArrayList<String> getChordNames()
   {
      ArrayList<String> result = new ArrayList<>();
      if(!TextUtils.isEmpty(chords))
      {
         Matcher m = CHORD_PATTERN.matcher(chords);

         int count = 0;

         while (m.find())
         {
            String name = m.group(1);
            if(!result.contains(name))
            {
               result.add(name);

               if(++count == 6)
               {
                  break;
               }
            }
         }
      }

      return result;
   }

   public String getChords()
   {
      return chords;
   }

   public Collection<TrackPreview> getTrackPreviews()
   {
      return trackPreviews;
   }

   /**
    * Derives and caches the id from the last path part of resourceUri, e.g. "/api/v1.2/score/42"
    * gives "42"; split drops trailing empty parts, so "/score/42/" also gives "42", while "/"
    * yields no parts and returns null.
    */
   public String getScoreId()
   {
      if (!TextUtils.isEmpty(scoreId))
      {
         return scoreId;
      }

      if(!TextUtils.isEmpty(resourceUri))
      {
         String[] split = resourceUri.split("/");
         if (split.length > 0)
         {
            scoreId =  split[split.length - 1];
            return scoreId;
         }
      }

      return null;
   }

   public Collection<ChordPreview> getChordsPreviews()
   {
      return chordsPreviews;
   }

   public String getArtistId()
   {
      return artistId;
   }

   public User getUser()
   {
      return user;
   }

   public String getUrl()
   {
      return url;
   }

   public ArrayList<Segment> getSegments()
   {
      return segments;
   }

   /**
    * Deletes the score row, then each child row; the first SQL failure stops the remaining deletes
    * and is only printed.
    */
   public void deleteFromDatabase()
   {
      try
      {
         DatabaseManager.getInstance().getHelper().getScoreDao().delete(this);

         if(chordsPreviews != null)
         {
            for(ChordPreview cp : chordsPreviews)
            {
               DatabaseManager.getInstance().getHelper().getChordPreviewDao().delete(cp);
            }
         }

         if(trackPreviews != null)
         {
            for (TrackPreview tp : trackPreviews)
            {
               DatabaseManager.getInstance().getHelper().getTrackPreviewDao().delete(tp);
            }
         }

         if (tracks != null)
         {
            for (Track track : tracks)
            {
               DatabaseManager.getInstance().getHelper().getTrackDao().delete(track);
            }
         }
      }
      catch (java.sql.SQLException e)
      {
         e.printStackTrace();
      }
   }

   /**
    * Write order must match the Parcel constructor; ormid, scoreId, scoreType, segments,
    * selection, songbook, topResponse and the comment and similar counts are not parcelled.
    */
   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      dest.writeString(url);
      dest.writeString(chords);
      dest.writeInt(dislikeCount);
      dest.writeString(imageUrl);
      dest.writeString(artistName);
      dest.writeInt(likeCount);
      dest.writeString(songId);
      dest.writeString(songName);
      dest.writeInt(viewsCount);
      dest.writeString(artistId);
      writeCollection(dest, chordsPreviews);
      dest.writeString(resourceUri);
      dest.writeInt(userRating);
      writeCollection(dest, trackPreviews);
      writeCollection(dest, tracks);
      dest.writeParcelable(user, flags);
      dest.writeInt(isDmcaKiller ? 1 : 0);
      dest.writeInt(ukulelize == null ? -1 : ukulelize);
      dest.writeInt(printable ? 1 : 0);
   }

   /**
    * Clears every selected flag and selects the segment after the last one that was selected; with
    * none selected, activeIndex stays -1 and the first segment is chosen. The last segment must
    * not be selected when this runs, since activeIndex + 1 would then be past the end.
    */
   public void selectNextSegment()
   {
      if (hasSegments())
      {
         int activeIndex = -1;
         int index = 0;

         for (Segment s : segments)
         {
            if (s.isSelected())
            {
               s.setSelected(false);
               activeIndex = index;
            }

            index++;
         }

         Segment next = segments.get(activeIndex + 1);
         next.setSelected(true);
      }
   }

   /**
    * True when segments exist and the final one is not selected, which is when selectNextSegment
    * has a next segment to move to.
    */
   public boolean isLastSegmentDeselected()
   {
      return hasSegments() && !segments.get(segments.size() - 1).isSelected();
   }

   /**
    * Identity is the pair of scoreId and resourceUri, each compared null-safely; getScoreId can
    * fill scoreId later, which changes both this result and hashCode.
    */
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

      Score score = (Score) o;

      if (scoreId != null ? !scoreId.equals(score.scoreId) : score.scoreId != null)
      {
         return false;
      }
      if (resourceUri != null ? !resourceUri.equals(score.resourceUri) : score.resourceUri != null)
      {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode()
   {
      int result = scoreId != null ? scoreId.hashCode() : 0;
      result = 31 * result + (resourceUri != null ? resourceUri.hashCode() : 0);
      return result;
   }

   public boolean hasTracks()
   {
      return tracks != null && !tracks.isEmpty();
   }
}
