/*
 * Runs one PDF download per intent on the IntentService worker thread, saving it under the app's
 * "prints" folder. It reports progress both as a system notification and as events on the app bus.
 * onHandleIntent sets up notificationManager before any other method uses it, then streams the URL
 * to a file. The progress notification (id 0) is replaced on success by a finished notification
 * (id 2), or on failure by an error notification (id 1). Bus posts go through a main-looper
 * handler so subscribers receive them on the main thread: a StringHolder at start, progress events
 * while downloading, and a StringEvent on success or error.
 */
package com.calrevel.print;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.calrevel.bass.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.events.PrintDownloadProgressEvent;
import com.calrevel.events.StringEvent;
import com.calrevel.events.StringHolder;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.utils.ErrorLogger;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * IntentService that downloads a sheet music PDF for print
 */
public class PrintDownloadService extends IntentService {
    NotificationManager notificationManager;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread, not the worker thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public PrintDownloadService() {
        this("PrintDownloadService");
    }

    public PrintDownloadService(String name) {
        super(name);
    }

    /**
     * Rebuilds notification 0 with a determinate bar out of 100 and mirrors the same percentage to
     * bus listeners for this score.
     */
    private void updateProgress(NotificationCompat.Builder builder, final String scoreId, final int progress) {
        builder.setProgress(100, progress, false);
        notificationManager.notify(0, builder.build());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getDefault().post(new PrintDownloadProgressEvent(scoreId, progress));
            }
        });
    }

    public void showDownloadFinished(
            final String songName,
                                     final String scoreId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        Intent openPrintSectionIntent = new Intent(this, HomeActivity.class);
        openPrintSectionIntent.putExtra("openPrint", true);
        // Request code 2 keeps this PendingIntent apart from the error one, which uses 1.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 2, openPrintSectionIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(getString(R.string.Download_finish))
                .setTicker(getString(R.string.Download_finish))
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notif_completed)
                .setContentIntent(pendingIntent)
                .setContentText(String.format(getString(R.string.sheet_music_downloaded), songName));
        notificationManager.notify(2, builder.build());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The same event type is posted on error, so listeners learn the download ended
                // but not from this event alone whether it succeeded.
                BusProvider.getDefault().post(new StringEvent(scoreId));
            }
        });
    }

    public void showDownloadError(final String url, final String songName,
                                  final String scoreId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent onErrorIntent = new Intent(this, HomeActivity.class);
        onErrorIntent.putExtra("url", url);
        onErrorIntent.putExtra("songName", songName);
        onErrorIntent.putExtra("scoreId", scoreId);
        // FLAG_UPDATE_CURRENT refreshes the extras of an already pending error intent, so it
        // carries the latest url, song and score.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, onErrorIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(getString(R.string.Download_error))
                .setContentText(String.format(getString(R.string.Error_occured_during_download), songName))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notif_download_error);
        notificationManager.notify(1, builder.build());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getDefault().post(new StringEvent(scoreId));
            }
        });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        final String url = intent.getStringExtra("url");
        final String songName = intent.getStringExtra("songName");
        // Path separators in the song name become '_' and the current time is appended, so "AC/DC"
        // gives "AC_DC-<millis>.pdf" and repeat downloads do not overwrite each other. A null song
        // name becomes "null".
        final String fileName = String.valueOf(songName).replace(File.separatorChar, '_') + "-" + new Date().getTime() + ".pdf";
        final String scoreId = intent.getStringExtra("scoreId");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.Sheet_music_download))
                .setContentText(String.format(getString(R.string.Downloading_some_sheet), songName))
                .setProgress(0, 0, true)
                .setSmallIcon(R.drawable.ic_notif_download);
        notificationManager.notify(0, builder.build());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getDefault().post(new StringHolder(scoreId));
            }
        });

        // Private app storage, under a subfolder that is created if missing.
        File outputDir = new File(getFilesDir(), "prints");
        if (!outputDir.exists())
            outputDir.mkdir();
        File output = new File(outputDir.getAbsolutePath(), fileName);
        int count;
        InputStream input = null;
        OutputStream output2 = null;
        try {
            int lastAdvance = 0;
            URL givenUrl = new URL(url);
            URLConnection connection = givenUrl.openConnection();
            connection.connect();
            // -1 when the server sends no length; the loop then writes without reporting progress.
            int lenghtOfFile = connection.getContentLength();

            input = new BufferedInputStream(connection.getInputStream());
            output2 = new FileOutputStream(output);
            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Progress is only known when the server sends the content length
                if (lenghtOfFile > 0) {
                    // The product is computed as a long so large files do not overflow int. For
                    // example, 524288 of 2097152 bytes gives 25.
                    int advance = (int) ((total * 100) / lenghtOfFile);
                    // Only a change in whole percent triggers an update, which caps notifications
                    // at about one per percent instead of one per 1 KB read.
                    if (advance != lastAdvance) {
                        updateProgress(builder, scoreId, advance);
                        lastAdvance = advance;
                    }
                }
                output2.write(data, 0, count);
            }
            output2.flush();
            output2.close();
            input.close();

            // Removes the progress notification before the finished one is shown.
            notificationManager.cancel(0);
            Toast.makeText(this, R.string.Your_sheet_music_has_been_downloaded_enjoy_it_in_the_prints_section, Toast.LENGTH_LONG).show();
            showDownloadFinished(songName, scoreId);
        } catch (IOException e) {
            // Streams may be null if the failure came before they were opened; closeQuietly skips
            // those.
            closeQuietly(output2);
            closeQuietly(input);
            notificationManager.cancel(0);
            // Removes the partial PDF so a broken file is not left in the prints folder.
            if (output.exists())
                output.delete();
            e.printStackTrace();
            ErrorLogger.logException(e);
            showDownloadError(url, songName, scoreId);
        }
    }

    /**
     * Ignores null and swallows close failures so cleanup in the error path runs to the end.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
