/*
 * Connects the score screen to native code. It starts native audio on a background thread and
 * turns a score's chord text into a ReadableChord through native parsing and Gson, posting the
 * result to a listener on the main thread. Single chords are played through messages to a
 * dedicated sound HandlerThread. setScore must be called before loadChords, setPitch or
 * measureCharWidth, because they read the score. Pitch is stored per score id in shared
 * preferences.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrevel.bass.R;
import com.calrevel.model.Chord;
import com.calrevel.model.ReadableChord;
import com.calrevel.model.Score;
import com.calrevel.utils.ErrorLogger;

import java.io.UnsupportedEncodingException;

public class JniChordsManager {
    Context context;
    Score score;
    int pitch;
    int soundType = 0;
    float averageCharWidth;
    ChordSelectListener listener;
    Handler mainHandler;
    Handler soundHandler;
    HandlerThread soundThread;
    SharedPreferences preferences;

    static {
        // Runs once when the class is initialized, so the libraries are present before any native
        // method is called.
        System.loadLibrary("skia_android");
        System.loadLibrary("Jellyscorepp");
    }

    final native void initAudio(AssetManager assetManager, String externalPath, int midiOffsets[], int soundType);
    final native void nativePlayNotes(int midiSound, String root, String scale);
    /**
     * The code below expects parse to return UTF-8 bytes of JSON for a ReadableChord.
     */
    final native byte[] parse(String chords, int itemsLimit, int pitch, int startTypeIndex);

    public JniChordsManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("chordsManager", Context.MODE_APPEND);
        mainHandler = new Handler(Looper.getMainLooper());
        // Native audio starts with MIDI offsets 0 and 24 and sound type 0. Nothing waits for it to
        // finish, so playChord can be called while it is still running.
        new Thread(new Runnable() {
            public void run() {
                initAudio(context.getAssets(), context.getFilesDir().getAbsolutePath(),
                        new int[]{0, 24},
                        0);
            }
        }).start();

        soundThread = new HandlerThread("soundThread", 5);
        soundThread.start();
        // Only what==1 messages play. The Bundle supplies the chord and the MIDI offset, and a
        // null diagram is passed as an empty string.
        soundHandler = new Handler(soundThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    Bundle bundle = msg.getData();
                    Chord chord = bundle.getParcelable("notes");
                    nativePlayNotes(bundle.getInt("midiSound", 0),
                            chord.getName(), chord.getDiagram() != null ? chord.getDiagram() : "");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Averages the width of each character of the chord text in the TextView's paint. Empty text
     * gives 0f/0, which is NaN.
     */
    private void measureCharWidth(TextView tv) {
        float charWidthSum = 0;
        for (int i = 0; i < score.getChords().length(); i++) {
            String character = score.getChords().substring(i, i + 1);
            float charWidth = tv.getPaint().measureText(character, 0, 1);
            charWidthSum += charWidth;
        }
        averageCharWidth = charWidthSum / score.getChords().length();
    }



    /**
     * The listener is always called on the main looper; with no listener the result is dropped.
     */
    private void notifyChords(final ReadableChord result) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onChordSelected(result);
                }
            });
        }
    }

    public void stopSound() {
        // Pending play messages are dropped before the thread quits. On API 18 and above,
        // quitSafely lets messages that are already due finish. After this, playChord messages are
        // no longer handled.
        soundHandler.removeMessages(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            soundThread.quitSafely();
        } else {
            soundThread.quit();
        }
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public void loadChords(TextView textView, final ChordSelectListener listener) {
        this.listener = listener;
        measureCharWidth(textView);

        // The line size is the characters per line: for example, 600px / (10px*1.15) = 52. A NaN
        // average converts to 0, so empty text also ends in a null result.
        final int lineSize = (int)(textView.getWidth() / (averageCharWidth * 1.15f));
        if (lineSize <= 0) {
            notifyChords(null);
        } else {
            new Thread(new Runnable() {
                public void run() {
                    // Quote characters are stripped before native parsing.
                    String chords = score.getChords().replace("\"", "");
                    byte[] res = parse(chords, lineSize, pitch, soundType);

                    String content = null;
                    try {
                        content = new String(res, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // Both a decoding failure and a JSON failure report a ReadableChord built
                        // from the localized parsing error message instead of throwing.
                        final ReadableChord r = new ReadableChord(context.getString(R.string.Error_occured_during_lyrics_parsing));
                        notifyChords(r);
                        return;
                    }
                    try {
                        Gson gson = new Gson();
                        final ReadableChord r = gson.fromJson(content, ReadableChord.class);
                        notifyChords(r);
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                        final ReadableChord r = new ReadableChord(context.getString(R.string.Error_occured_during_lyrics_parsing));
                        notifyChords(r);
                    }
                }
            }).start();
        }
    }

    public void playChord(Chord chord) {
        Message message = soundHandler.obtainMessage(1);
        Bundle bundle = new Bundle();
        // Sound type 2 selects MIDI offset 0 and any other type selects 24, the two offsets passed
        // to initAudio.
        bundle.putInt("midiSound", getSoundType() == 2 ? 0 : 24);
        // These key names must match the ones the sound handler reads.
        bundle.putParcelable("notes", chord);
        message.setData(bundle);
        soundHandler.sendMessage(message);
    }

    /**
     * Restores the pitch saved for this score id, or 0 if none was saved.
     */
    public void setScore(Score score) {
        ErrorLogger.log("sheet music", score.getScoreId());
        this.score = score;
        this.pitch = preferences.getInt(score.getScoreId() + "-pitch", 0);
    }

    public int getSoundType() {
        return soundType;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
        // Saved asynchronously under the key "<scoreId>-pitch", which requires a score to be set.
        preferences.edit().putInt(score.getScoreId() + "-pitch", pitch).apply();
    }

    public float getAverageCharWidth() {
        return averageCharWidth;
    }

    public int getPitch() {
        return pitch;
    }

    public String getScoreName() {
        // Returns an empty string while no score has been set.
        return score == null ? "" : score.getScoreId();
    }
}
