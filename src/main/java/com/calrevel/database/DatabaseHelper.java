/*
 * Gives out cached OrmLite DAOs for the app's model tables in a local SQLite database and keeps
 * that database's schema current. Each getter builds its DAO with getDao on first use and stores
 * it in a field, so later calls share the same instance. The helper's base class calls onCreate on
 * a fresh install, which creates all nine tables. It calls onUpgrade when the stored version is
 * below the one passed to the constructor, and onUpgrade uses those DAOs to run raw ALTER
 * statements.
 */
package com.calrevel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.calrevel.model.Apps;
import com.calrevel.model.Artist;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.Track;
import com.calrevel.model.TrackPreview;
import com.calrevel.model.User;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.utils.ErrorLogger;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Each DAO is cached here by its getter; a field stays null until its getter first runs, and
     * also after a failed lookup, so the next call tries again.
     */
    Dao<Songbook, String> songbookDao;
    Dao<Score, String> scoreDao;
    Dao<Track, String> trackDao;
    Dao<TrackPreview, String> trackPreviewDao;
    Dao<ChordPreview, String> chordPreviewDao;
    Dao<Artist, String> artistDao;
    Dao<User, String> userDao;
    Dao<TopResponse, String> topResponseDao;
    Dao<Apps, String> appsDao;

    public DatabaseHelper(Context context) {
        // Opens the database file at schema version 6; raising this number makes the helper call
        // onUpgrade, so each new version needs a matching step there.
        super(context, "sheetmusic.db", null, 6);
    }

    /**
     * Errors from getDao are logged and swallowed, so a caller gets null on failure and must check
     * for it; every getter below except getTrackPreviewDao follows the same pattern.
     */
    public Dao<Apps, String> getAppsDao() {
        if (appsDao == null) {
            try {
                appsDao = getDao(Apps.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return appsDao;
    }

    /**
     * Unlike the sibling getters, this one lets the SQLException reach the caller instead of
     * logging it and returning null.
     */
    public Dao<TrackPreview, String> getTrackPreviewDao() throws SQLException {
        if (trackPreviewDao == null) {
            trackPreviewDao = getDao(TrackPreview.class);
        }
        return trackPreviewDao;
    }

    public Dao<Track, String> getTrackDao() {
        if (trackDao == null) {
            try {
                trackDao = getDao(Track.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return trackDao;
    }

    public Dao<Score, String> getScoreDao() {
        if (scoreDao == null) {
            try {
                scoreDao = getDao(Score.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return scoreDao;
    }

    public Dao<Songbook, String> getSongbookDao() {
        if (songbookDao == null) {
            try {
                songbookDao = getDao(Songbook.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return songbookDao;
    }

    public Dao<Artist, String> getArtistDao() {
        if (artistDao == null) {
            try {
                artistDao = getDao(Artist.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return artistDao;
    }

    public Dao<User, String> getUserDao() {
        if (userDao == null) {
            try {
                userDao = getDao(User.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return userDao;
    }

    public Dao<TopResponse, String> getTopResponseDao() {
        if (topResponseDao == null) {
            try {
                topResponseDao = getDao(TopResponse.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return topResponseDao;
    }

    public Dao<ChordPreview, String> getChordPreviewDao() {
        if (chordPreviewDao == null) {
            try {
                chordPreviewDao = getDao(ChordPreview.class);
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        return chordPreviewDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All nine tables are created inside one try, so a failure on one table logs the error and
        // skips every table after it.
        try {
            TableUtils.createTable(connectionSource, Songbook.class);
            TableUtils.createTable(connectionSource, Score.class);
            TableUtils.createTable(connectionSource, Track.class);
            TableUtils.createTable(connectionSource, TrackPreview.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, Artist.class);
            TableUtils.createTable(connectionSource, TopResponse.class);
            TableUtils.createTable(connectionSource, ChordPreview.class);
            TableUtils.createTable(connectionSource, Apps.class);
        } catch (SQLException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * The steps are cumulative, not exclusive: a database at version 1 runs all five blocks in
     * order, while one at version 4 runs only the < 5 and < 6 blocks.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each step migrates the schema from the given older version
        if (oldVersion < 2) {
            Dao<Score, String> dao = getScoreDao();
            try {
                // SQLite fills the new column with NULL on rows that already exist.
                dao.executeRaw("ALTER TABLE 'scores' ADD COLUMN isDmcaKiller INTEGER;");
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        if (oldVersion < 3) {
            Dao<User, String> dao = getUserDao();
            try {
                // Both columns share one try, so if adding firstName fails, lastName is not
                // attempted.
                dao.executeRaw("ALTER TABLE 'user' ADD COLUMN firstName TEXT;");
                dao.executeRaw("ALTER TABLE 'user' ADD COLUMN lastName TEXT;");
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        if (oldVersion < 4) {
            try {
                // Builds the Apps table for databases coming from below version 4, matching what
                // onCreate makes on a fresh install; this step prints the stack trace rather than
                // calling ErrorLogger.
                TableUtils.createTable(connectionSource, Apps.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 5) {
            Dao<Score, String> dao = getScoreDao();
            try {
                dao.executeRaw("ALTER TABLE 'scores' ADD COLUMN printable INTEGER;");
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
        if (oldVersion < 6) {
            // The DAO serves only to run raw SQL; the statement itself names the table it alters.
            Dao<Songbook, String> dao = getSongbookDao();
            try {
                dao.executeRaw("ALTER TABLE 'songbook' ADD COLUMN is_owner INTEGER;");
            } catch (SQLException e) {
                ErrorLogger.logError(e);
            }
        }
    }
}
