/*
 * Bridges score views to a native score engine, and every native call here is handed nativeId. Bus
 * subscribers and UI-facing methods call natives directly. Draw, parse and init work is queued as
 * ORDER_ messages to a draw thread, and segment search goes to a compute thread; handleMessage
 * serves both. Callback methods such as highlightTick, onNativePrepareFinish or heroModeCallback
 * post small runnables to the main thread. Those runnables check the listener fields, so they skip
 * their work once release has nulled them. Per-score settings live in SharedPreferences under keys
 * prefixed with the score id. setScore must come before prepareDraw, startOrPausePlayer refuses
 * while a prepare is pending, and setCursorPosition needs the line array that a finished prepare
 * stores.
 */
package com.calrevel.ui.score;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.CurrentTrackEvent;
import com.calrevel.events.CursorPosition;
import com.calrevel.events.IndexEvent;
import com.calrevel.events.InstrumentTrackPair;
import com.calrevel.events.IntHolder;
import com.calrevel.events.LineViewEvent;
import com.calrevel.events.PauseEvent;
import com.calrevel.bus.events.PitchChangedEvent;
import com.calrevel.events.SamplesEvent;
import com.calrevel.events.SeekEvent;
import com.calrevel.events.TrackChangedEvent;
import com.calrevel.events.TrackEvent;
import com.calrevel.events.TrackSelectedEvent;
import com.calrevel.model.Score;
import com.calrevel.model.Segment;
import com.calrevel.model.Track;
import com.calrevel.ui.view.score.LineDrawListener;
import com.calrevel.ui.view.score.LineView;
import com.calrevel.utils.ErrorLogger;
import com.calrevel.view.InstrumentViewCallback;
import com.calrevel.view.ScoreViewCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONObject;

public class JniScoreManager implements Handler.Callback, LineDrawListener, InstrumentViewCallback, ScoreViewCallback {

    static {
        // Both native libraries load when the class initialises, before any of its native methods
        // can run.
        System.loadLibrary("skia_android");
        System.loadLibrary("Jellyscorepp");
    }

    /**
     * Passed to the native calls as the instance handle. init derives it from the clock's
     * milliseconds cast to int, which keeps only the low 32 bits, so it can be negative.
     */
    int nativeId;
    /**
     * Per-line values stored by onNativePrepareFinish and null until the first prepare ends.
     * setCursorPosition sums the entries before a line to get that line's absolute offset, and
     * tapOnScoreView uses the array length as the line count.
     */
    int[] lineTickCounts;

    Score score;
    int pitch;

    /**
     * Mode index from changeHeroMode. The value 2 is the one that enables segment search and
     * headphone forcing.
     */
    private int heroMode = 0;
    boolean playing;
    boolean ready;

    /**
     * True until the first PrepareFinishRunnable runs with a listener set. It gates the one-time
     * segment search and the push of stored solo and mute flags.
     */
    boolean firstTime;

    /**
     * Message codes for handleMessage. FIND_SEGMENTS goes to the compute thread; every other code
     * here is sent to the draw thread.
     */
    static final int ORDER_DRAW_LINE = 12;
    static final int ORDER_CREATE_MANAGER = 13;
    static final int ORDER_PARSE_FROM_NATIVE = 16;
    static final int ORDER_DESTROY_MANAGER = 14;
    static final int ORDER_FINISH_DRAW_FROM_NATIVE = 15;
    static final int ORDER_FIND_SEGMENTS = 17;
    static final int ORDER_INIT_SCORE = 18;

    int tickRow;
    float tickX;
    float tickY;
    HandlerThread drawThread;
    /**
     * mainHandler posts runnables to the UI thread. drawHandler and computeHandler both use this
     * object as their callback, so handleMessage runs on whichever of the two threads owns the
     * message.
     */
    Handler mainHandler;
    Handler drawHandler;

    HandlerThread computeThread;
    Handler computeHandler;

    Context mContext;
    public int zoomType;
    int tabStaffType;
    int initialTempo;
    float zoom;
    /**
     * Ratio returned by the native changeTempo. It is stored per score as a float and passed along
     * with hero-mode results.
     */
    double tempoRatio;
    int drawWidth;
    float density;

    ScoreViewListener listener;
    LearningResultListener learningListener;
    SharedPreferences prefs;

    boolean metronomeActive;
    boolean countdownActive;
    boolean repeatActive;
    /**
     * Set by prepareDrawAsync and cleared by onNativePrepareFinish or release. startOrPausePlayer
     * refuses to toggle while it is set.
     */
    boolean preparing;
    /* User input preferences for selection */
    private int selectionStartLine = -1;
    /**
     * Selection lines and marker x positions, all -1 until set. setCursorPosition treats a
     * negative start line as unset.
     */
    private int selectionEndLine = -1;
    private float selectionStartX = -1;
    private float selectionEndX = -1;
    int tempo;
    /**
     * While true, handleDataMic drops microphone buffers. startOrPausePlayer clears it.
     */
    public boolean micMuted = false;

    /**
     * startOrPausePlayer joins the previous player thread before starting a new one, and release
     * joins the current one, so only one is ever kept.
     */
    private Thread playerThread;

    /**
     * Maps volume to a gain of 0.1 plus volume/500. The default 50 gives 0.2, 1000 gives 2.1 and 0
     * gives 0.1.
     */
    private double computeFluidSynthGain(int volume) {
        return 0.1 + 2 * (volume / 1000d);
    }

    /**
     * Position of the track currently previewed, or -1 when no preview is active.
     */
    int previewTrackIndex = -1;
    /**
     * Set by drawInstrument or setViewInstrumentType. A value of 0 means no instrument view, and
     * 1, 4, 5 and 6 count as guitar views.
     */
    int viewInstrumentType;

    public JniScoreManager(Context context) {
        mContext = context;
        init();
    }

    /**
     * Setup order matters. The asset path and countdown flag reach the native side first. Both
     * handler threads start before their handlers are built. ORDER_CREATE_MANAGER is the first
     * message queued on the draw thread, so attachThread runs before any init, parse or draw
     * message.
     */
    private void init() {
        /* Let's initialize the native manager */
        firstTime = true;
        ready = false;
        nativeId = (int) Calendar.getInstance().getTimeInMillis();
        setAssetManager(mContext.getResources().getAssets(), mContext.getFilesDir().getAbsolutePath(), nativeId);
        // The global countdownPref seeds the native countdown; setScore later overrides it with
        // the per-score value.
        setCountdown(PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("countdownPref", false), nativeId);
        density = mContext.getResources().getDisplayMetrics().density;
        mainHandler = new Handler(Looper.getMainLooper());

        // The threads are started before the handlers are made, since HandlerThread.getLooper
        // returns null for a thread that was never started.
        drawThread = new HandlerThread("DrawThread");
        drawThread.start();
        computeThread = new HandlerThread("ComputeSegmentThread");
        computeThread.start();

        drawHandler = new Handler(drawThread.getLooper(), this);
        computeHandler = new Handler(computeThread.getLooper(), this);
        EventBus.getInstance().register(this);
        drawHandler.sendEmptyMessage(ORDER_CREATE_MANAGER);

        // Per-score settings are stored here under keys made of the score id plus a suffix, such
        // as id-tempo or id-tracks. The zoomGeneral key is shared by all scores.
        prefs = mContext.getSharedPreferences("ScoreManager", Context.MODE_APPEND);

        // The native ABI string is logged and also sent as custom dimension 3 of an analytics
        // app-view hit.
        String abi = getAbi();
        ErrorLogger.log("deviceABI", abi);
        JellyApp.getTracker(mContext).send(new HitBuilders.AppViewBuilder().setCustomDimension(3, abi).build());
    }

    /**
     * Pushes each track's stored solo and mute flags to the native side by list position, but only
     * while firstTime holds. PrepareFinishRunnable calls it and then clears firstTime.
     */
    final void initSoloAndMuteForFirstTime() {
        if (firstTime) {
            int i = 0;
            for (Track track : score.getTracks()) {
                if (track.isSolo()) {
                    solo(i, track.isSolo(), nativeId);
                }
                if (track.isMuted()) {
                    mute(i, track.isMuted(), nativeId);
                }
                i++;
            }
        }
    }

    private void displayCountdown(final int start, final int end) {
        mainHandler.post(new CountdownRunnable(this, start, end));
    }

    /**
     * Called after each toggle. On start it stamps the time. On pause it stores the elapsed time
     * and logs it only when it reaches 3000 ms, so a 2.5-second play is kept in playingDuration
     * but not logged.
     */
    private void logPlayingTime() {
        if (playing) {
            playStartTime = System.currentTimeMillis();
        } else {
            playingDuration = System.currentTimeMillis() - playStartTime;
            if (playingDuration >= 3000L) {
                JellyApp.logTiming(mContext, R.string.category_timing_score, R.string.name_playing_timing_score, score.getScoreId(), playingDuration);
            }
        }
    }

    public native void destroyBridge(int nativeId);

    public native void initScore(Object[] trackarray, Object[] metas, int[] array_midi, int[] array_volume, double volume, int nativeId, int nTrack);

    public native void changeVolume(int track, int vol, int nativeId);

    public native void mute(int track, boolean mute, int nativeId);

    public native void solo(int track, boolean solo, int nativeId);

    public native void changeSoundFontForTrack(int track, int numero, int nativeId);

    public native void setAssetManager(Object am, String sPath, int nativeId);

    public native void destroyManager(int nativeId);

    public native void drawNotes(Object comp, int nativeId);

    private native void process(float[] data, int nativeId);

    public native void drawHero(Object comp, int posX, int width, int nativeId);

    private native void parseFromNative(int nativeId, boolean ukulele);

    private native int getLineForTick(int nativeId, int tick);

    public native void setVolumeMetronome(int volume, int nativeId);

    private native int checkPlayer(int nativeId);

    private native void prepareDrawFromNative(int w, float zoom, int type, int[] tracks, int pitch, int nativeId);

    public native void drawLineFromNative(Object canvas, int nDrawLine, boolean mainViewEnabled, int nativeId);

    public native void tapOnInstrumentView(float[] data, int nativeId);

    private native String getAbi();

    private native double changeTempo(int pourcent, int nativeId);

    private native void selectSection(int begin, int end, int nativeId);

    private native void setLoop(boolean looping, int nativeId);

    private native boolean isLoopEnabled(int nativeId);

    private native boolean isPlayingNative(int nativeId);

    public native void enable(int nativeId);

    public native void isChangingHeroMode(int nativeId);

    private native void enableHeroMode(int nativemode, int nativeId);

    private native boolean heroColorShouldClear(int nativeId);

    private native void forcePlay(boolean plug, int nativeId);

    public native void removeInstru(int nativeId);

    public native void previewTrack(int nativeId);

    final native int startNativePlayer(int nativeId);

    private native void attachThread(int nativeId);

    private native void detachThread(int nativeId);

    private native void toggleMetronome(boolean toogle, int nativeId);

    private native void changeGeneralGain(double value, int nativeId);

    private native String findSections(int nativeId);

    private native void onProgressViewTouch(int position, int nativeId);

    private native void back(int nativeId);

    public native void endPreviewTrack(int nativeId);

    private native void startProcessProgramsNative(String program, int[] channels, int nativeId);

    /**
     * Callers pass nativeId as the first argument, followed by a segment's expanded first and
     * second ticks.
     */
    private native int getTrackDuration(int nFirstTick, int firstTick, int secondTick);

    private native void clearHighlightSelection(int nativeId);

    float tickWidth;
    float tickHeight;

    public void back() {
        back(nativeId);
    }

    /**
     * Relays a hero tick to the main thread, where HeroTickRunnable posts a HeroEvent.
     */
    public void drawHeroTick(final int nTick, final int number, final int currentLine) {
        mainHandler.post(new HeroTickRunnable(this, nTick, number, currentLine));
    }

    /**
     * Stores the tick rectangle before posting. That way getTickX and the other getters return the
     * latest values even before the runnable runs on the main thread.
     */
    public void highlightTick(final float x, final float y, final float width, final float height, final int line) {
        tickX = x;
        tickY = y;
        tickWidth = width;
        tickHeight = height;
        tickRow = line;
        mainHandler.post(new HighlightTickRunnable(this, line, x, y, width, height));
    }

    public void clearHighlightSelectionJava() {
        EventBus.getInstance().post(new CursorPosition());
    }

    /**
     * Ends a prepare started by prepareDrawAsync. It clears preparing, marks the manager ready,
     * keeps the line array and logs the time since prepareStartTime, then finishes on the main
     * thread through PrepareFinishRunnable.
     */
    public void onNativePrepareFinish(int[] array) {
        preparing = false;
        ready = true;
        lineTickCounts = array;
        long preparingDuration = System.currentTimeMillis() - prepareStartTime;

        if (!firstTime && selectionIsActive()) {
        }

        JellyApp.logTiming(mContext, R.string.category_timing_score, R.string.name_preparing_timing_score, score.getScoreId(), preparingDuration);
        mainHandler.post(new PrepareFinishRunnable(this, array));
    }

    public void onProgressUpdated(final int line) {
        mainHandler.post(new ProgressRunnable(this, line));
    }

    /**
     * Clears playing at once; the listener is told later, on the main thread.
     */
    public void onPlayerStopCallback() {
        playing = false;
        mainHandler.post(new PlaybackPausedRunnable(this));
    }

    /**
     * Segment search runs only in hero mode 2 with a learning listener set, and it runs on the
     * compute thread rather than the caller's.
     */
    public void findSegments() {
        if (heroMode == 2 && learningListener != null) {
            computeHandler.sendEmptyMessage(ORDER_FIND_SEGMENTS);
        }
    }

    /**
     * Microphone buffers reach the native process only while micMuted is false; muted buffers are
     * dropped, not queued.
     */
    public void handleDataMic(float[] floats) {
        if (!micMuted) {
            process(floats, nativeId);
        }
    }

    public void setHeadphonesPlugged(boolean plug) {
        forcePlay(plug, nativeId);
    }

    /**
     * Decodes the bytes as UTF-8 JSON and reads accuracyabs, reactivityabs and totalabs as
     * doubles. A decoding error or a missing key is logged, and then nothing is posted.
     */
    public void heroModeCallback(byte[] arr_byte) {
        try {
            String mCallbackString = new String(arr_byte, "UTF-8");
            JSONObject jObject = new JSONObject(mCallbackString);
            final double accuracy = jObject.getDouble("accuracyabs");
            final double reactivity = jObject.getDouble("reactivityabs");
            final double total = jObject.getDouble("totalabs");
            mainHandler.post(new HeroModeResultRunnable(this, accuracy, reactivity, total));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Returns false until a prepare has finished; in that case the native side is not asked at
     * all.
     */
    public boolean heroColorShouldClear() {
        return ready && heroColorShouldClear(nativeId);
    }

    /**
     * Updates the Java mode before the native one, then re-checks headphones, which has an effect
     * only when the new mode is 2.
     */
    public void changeHeroMode(int modeIndex) {
        heroMode = modeIndex;
        enableHeroMode(modeIndex, nativeId);
        forceSoundIfHeadphoneConnected();
    }

    /**
     * In mode 2 it forwards whether a wired headset is on to the native forcePlay. A failing
     * AudioManager lookup is logged and ignored.
     */
    public void forceSoundIfHeadphoneConnected() {
        if (heroMode == 2) {
            try {
                AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                boolean plug = mAudioManager.isWiredHeadsetOn();
                setHeadphonesPlugged(plug);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Shared callback for the draw and compute handlers. It returns true for each known code and
     * false for any other, so the handler falls back to its own handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Bundle res;
        LineView lineView;
        Bitmap bitmap;
        switch (msg.what) {
            case ORDER_DRAW_LINE:
                lineView = (LineView) msg.obj;
                bitmap = lineView.getSkiaBitmap();
                // A null or recycled bitmap skips native drawing for this request, and the view is
                // then not invalidated.
                if (bitmap != null && !bitmap.isRecycled()) {
                    drawLineFromNative(bitmap, lineView.getPosition(), true, nativeId);
                    lineView.postInvalidate();
                }
                return true;

            // This is the first message init queues, so the draw thread is attached before any
            // other native work is queued on it.
            case ORDER_CREATE_MANAGER:
                attachThread(nativeId);
                return true;
            case ORDER_PARSE_FROM_NATIVE:
                boolean ukulele = msg.getData().getBoolean("ukulelize", false);
                parseFromNative(nativeId, ukulele);
                return true;
            // Destroys and detaches on the draw thread, then hands destroyBridge to the main
            // thread as the last teardown step.
            case ORDER_DESTROY_MANAGER:
                destroyManager(nativeId);
                detachThread(nativeId);
                mainHandler.post(new DestroyBridgeRunnable(this));
                return true;
            case ORDER_FINISH_DRAW_FROM_NATIVE:
                res = msg.getData();
                // Unpacks the extras that prepareDrawAsync wrote under the same keys.
                prepareDrawFromNative(res.getInt("width"), res.getFloat("zoom"),
                        res.getInt("type"), res.getIntArray("tracks"),
                        res.getInt("pitch"), nativeId);
                return true;
            case ORDER_FIND_SEGMENTS:
                // Runs on the compute thread. The native sections JSON becomes a Segment list
                // through Gson, each segment gets a duration from getTrackDuration, the list is
                // sorted in Segment's natural order, and the learning listener is told on the main
                // thread.
                String sections = findSections(nativeId);
                Gson gson = new Gson();
                ArrayList<Segment> segments = gson.fromJson(sections, new SegmentListTypeToken(this).getType());
                score.setSegments(segments);
                if (score.hasSegments()) {
                    for (Segment segment : segments) {
                        segment.setDuration(getTrackDuration(nativeId, segment.getExpandTickFirst(), segment.getExpandTickSecond()));
                    }
                    Collections.sort(score.getSegments());
                }
                mainHandler.post(new RedrawRunnable(this));
                return true;
            case ORDER_INIT_SCORE:
                Bundle args = msg.getData();
                // The track count given to the native side is the length of the MIDI array.
                int length = args.getIntArray("array_midi").length;
                initScore(args.getStringArray("trackarray"), args.getStringArray("arrays_ids"), args.getIntArray("array_midi"), args.getIntArray("array_volume"), args.getDouble("volume"), nativeId, length);
                return true;
        }
        return false;
    }

    /**
     * Teardown order matters. Listeners and context are nulled first, so runnables still queued on
     * the main thread skip their work. preparing is cleared so the pause below cannot be refused.
     * Pending draw, parse, create, finish and segment messages are dropped. The destroy order then
     * jumps to the front of the queue before the threads are asked to quit.
     */
    @TargetApi(18)
    public void release() {
        listener = null;
        mContext = null;
        learningListener = null;
        preparing = false;
        if (isPlaying()) startOrPausePlayer();
        EventBus.getInstance().unregister(this);
        drawHandler.removeMessages(ORDER_DRAW_LINE);
        drawHandler.removeMessages(ORDER_PARSE_FROM_NATIVE);
        drawHandler.removeMessages(ORDER_CREATE_MANAGER);
        drawHandler.removeMessages(ORDER_FINISH_DRAW_FROM_NATIVE);
        computeHandler.removeMessages(ORDER_FIND_SEGMENTS);
        Message msg = drawHandler.obtainMessage(ORDER_DESTROY_MANAGER);
        drawHandler.sendMessageAtFrontOfQueue(msg);
        // Above API 18, quitSafely is used, which lets messages already due, such as the
        // front-queued destroy order, run first. On older versions quit is called.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            drawThread.quitSafely();
            computeThread.quitSafely();
        } else {
            drawThread.quit();
            computeThread.quit();
        }

        // Waits for the player thread to end. An interrupt is printed, and the reference is then
        // kept.
        if (playerThread != null) {
            try {
                playerThread.join();
                playerThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles playback and returns the new playing state, or returns false without any change
     * while a prepare is pending. When isPlayingNative returns true, startNativePlayer is called
     * on this thread, and a result of 1 means playing. Otherwise playing is flipped, and a fresh
     * PlayerThread runs startNativePlayer once the previous thread has been joined.
     */
    public boolean startOrPausePlayer() {
        if (micMuted) {
            micMuted = false;
        }
        if (preparing)
            return false;

        // Read before toggling, so the seek below depends on the state before this call.
        final boolean heroColorShouldClear = heroColorShouldClear();
        if (isPlayingNative(nativeId)) {
            playing = startNativePlayer(nativeId) == 1;
        } else {
            // Flipped here because the new PlayerThread runs startNativePlayer asynchronously, and
            // its result is not awaited.
            playing = !playing;
            if (playerThread != null) {
                try {
                    playerThread.join();
                    playerThread = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            playerThread = new PlayerThread(this);
            playerThread.start();
        }

        // A SeekEvent is posted only when playback starts while hero colours needed clearing.
        if (heroColorShouldClear && playing) {
            EventBus.getInstance().post(new SeekEvent());
        }
        logPlayingTime();
        return playing;
    }

    /**
     * The zoom type comes from the shared zoomGeneral key, defaulting to 0, not from a per-score
     * key.
     */
    private int getPreferedZoomTypeForThisScore() {
        return prefs.getInt("zoomGeneral", 0);
    }

    /**
     * Returns -1 when this score has no stored staff type, which getRelevantStaffTypeForThisScore
     * treats as unset.
     */
    private int getPreferedStaffTypeForThisScore() {
        return prefs.getInt(score.getScoreId() + "-type", -1);
    }

    private void saveStaffTypeForThisScore() {
        prefs.edit().putInt(score.getScoreId() + "-type", tabStaffType).apply();
    }

    /**
     * Stores positions as a comma list with a trailing comma, so {0, 2} becomes "0,2,".
     * String.split later drops the empty last piece.
     */
    private void saveSelectedTrack(int[] tracks) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tracks.length; i++) {
            sb.append(tracks[i]).append(",");
        }
        prefs.edit().putString(score.getScoreId() + "-tracks", sb.toString()).apply();
    }

    private void saveZoomTypeForThisScore() {
        prefs.edit().putInt("zoomGeneral", zoomType).apply();
    }

    /**
     * Defaults to the current tempoRatio when nothing is stored. Because the value is saved as a
     * float, precision beyond float is lost.
     */
    private double getLastTempoRatioForThisScore() {
        return prefs.getFloat(score.getScoreId() + "-tempoRatio", (float) tempoRatio);
    }

    /**
     * Defaults to initialTempo, which is 0 until onTempoInitialized sets it.
     */
    private int getLastTempoForThisScore() {
        return prefs.getInt(score.getScoreId() + "-tempo", initialTempo);
    }

    private void saveTempoForThisScore(int tempo) {
        prefs.edit().putInt(score.getScoreId() + "-tempo", tempo).apply();
    }

    private void saveTempoRatioForThisScore(double tempoRatio) {
        prefs.edit().putFloat(score.getScoreId() + "-tempoRatio", (float) tempoRatio).apply();
    }

    /**
     * Uses the stored type when there is one. Otherwise it scans the selected tracks, counting
     * tablature tracks and the ukulele track index as tab and any other track as staff. It returns
     * 0 as soon as both kinds appear, 2 when only tab was found, and 1 otherwise, including when
     * no track is selected. For example, a selected tab track plus a staff track gives 0, and a
     * lone tab track gives 2.
     */
    private int getRelevantStaffTypeForThisScore() {
        int tabStaffType = getPreferedStaffTypeForThisScore();
        // If there is no prefered tabStaffType type for this song
        if (tabStaffType == -1) {
            boolean hasStaff = false;
            boolean hasTab = false;
            int i = 0;
            for (Track track : score.getTracks()) {
                if (track.isSelected()) {
                    if (track.isTablature()) {
                        hasTab = true;
                    } else if (score.isUkulele() && i == score.getUkuleleIndex()) {
                        hasTab = true;
                    } else {
                        hasStaff = true;
                    }
                    // Both staff and tablature are needed
                    if (hasTab && hasStaff) {
                        return 0;
                    }
                }
                i++;
            }
            tabStaffType = hasTab ? 2 : 1;
        }
        return tabStaffType;
    }

    /**
     * Selects each stored track position that exists in the score, skipping positions past the
     * last track. With nothing stored, it selects the first enabled track.
     */
    private void loadPreferedTracksForThisSong() {
        String allTracks = prefs.getString(score.getScoreId() + "-tracks", null);
        if (allTracks != null) {
            String[] tracksString = allTracks.split(",");
            for (int i = 0; i < tracksString.length; i++) {
                int index = Integer.parseInt(tracksString[i]);
                int j = 0;
                for (Track track : score.getTracks()) {
                    if (index == j) {
                        score.selectTrack(track);
                        break;
                    }
                    j++;
                }
            }
        } else {
            score.selectFirstEnabledTrack();
        }
    }

    /**
     * Order matters. Tracks are selected before the staff type is derived, since that scan reads
     * the selection. ORDER_INIT_SCORE is queued before ORDER_PARSE_FROM_NATIVE on the same draw
     * thread, so the native init runs before parsing. ready stays false until the next prepare
     * finishes.
     */
    public void setScore(Score score) {
        ready = false;
        this.score = score;
        ErrorLogger.log("sheet music", score.getScoreId());
        loadPreferedTracksForThisSong();
        // Pitch, tempo ratio, metronome, countdown and repeat are per-score preferences; the three
        // toggles are pushed to the native side immediately.
        pitch = prefs.getInt(score.getScoreId() + "-pitch", 0);
        tabStaffType = getRelevantStaffTypeForThisScore();
        tempoRatio = getLastTempoRatioForThisScore();
        metronomeActive = prefs.getBoolean(score.getScoreId() + "-metronome", false);
        countdownActive = prefs.getBoolean(score.getScoreId() + "-countdown", false);
        repeatActive = prefs.getBoolean(score.getScoreId() + "-repeat", false);
        setLoop(repeatActive, nativeId);
        toggleMetronome(metronomeActive, nativeId);
        setCountdown(countdownActive, nativeId);

        setZoomType(getPreferedZoomTypeForThisScore());
        for (Track track : score.getTracks()) {
            track.load(score, prefs);
        }

        // The general gain comes from the default preferences, 50 when unset, which
        // computeFluidSynthGain turns into 0.2.
        int generalGain = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("gainGeneral", 50);

        Message initScoreMsg = drawHandler.obtainMessage(ORDER_INIT_SCORE);
        Bundle bundle = new Bundle();
        bundle.putStringArray("trackarray", score.getDecodedTracks());
        bundle.putStringArray("arrays_ids", score.getTrackIds());
        bundle.putIntArray("array_midi", score.getTrackMidis(prefs));
        bundle.putIntArray("array_volume", score.getTrackVolumes());
        bundle.putDouble("volume", computeFluidSynthGain(generalGain));
        initScoreMsg.setData(bundle);
        drawHandler.sendMessage(initScoreMsg);

        Message msg = drawHandler.obtainMessage(ORDER_PARSE_FROM_NATIVE);
        Bundle res = new Bundle();
        res.putBoolean("ukulelize", score.isUkulele());
        msg.setData(res);
        drawHandler.sendMessage(msg);
    }

    public void setLearningListener(LearningResultListener learningListener) {
        this.learningListener = learningListener;
    }

    public boolean selectionIsActive() {
        return selectionIsActive(nativeId);
    }

    private native boolean selectionIsActive(int nativeId);

    public void setTabStaffType(int tabStaffType) {
        this.tabStaffType = tabStaffType;
        saveStaffTypeForThisScore();
    }

    /**
     * Zoom scales screen density: type 0 gives 0.7 times density, 1 gives 1 times and 2 gives 1.2
     * times, so density 2.0 with type 0 yields 1.4. Any other type is stored and saved but leaves
     * zoom unchanged.
     */
    public float setZoomType(int zoomType) {
        this.zoomType = zoomType;
        switch (zoomType) {
            case 0:
                zoom = density * 0.7f;
                break;
            case 1:
                zoom = density;
                break;
            case 2:
                zoom = density * 1.2f;
                break;
        }
        saveZoomTypeForThisScore();
        return zoom;
    }

    public int getZoomType() {
        return zoomType;
    }

    /**
     * Stamps the start time and sets preparing before queuing, so startOrPausePlayer refuses to
     * toggle until onNativePrepareFinish clears the flag. Pitch is taken from the field at call
     * time.
     */
    private void prepareDrawAsync(final int w, float zoom, final int nbInstru, final int[] tracks) {
        prepareStartTime = System.currentTimeMillis();
        preparing = true;
        Message msg = drawHandler.obtainMessage(ORDER_FINISH_DRAW_FROM_NATIVE);
        Bundle res = new Bundle();
        res.putInt("pitch", pitch);
        res.putInt("width", w);
        res.putFloat("zoom", zoom);
        res.putInt("type", nbInstru);
        res.putIntArray("tracks", tracks);
        msg.setData(res);
        drawHandler.sendMessage(msg);
    }

    /**
     * Needs setScore first, since it reads the score's selected tracks. It also reapplies the
     * stored zoom type.
     */
    public void prepareDraw(final int w) {
        drawWidth = w;
        int[] selectedTracks = score.getSelectedTracks();
        prepareDrawAsync(w, setZoomType(getPreferedZoomTypeForThisScore()), tabStaffType, selectedTracks);
    }

    public void refreshNoteView() {
        mainHandler.post(new RefreshRunnable(this));
    }

    /**
     * Records the width so that later calls to reload() reuse it.
     */
    public void reload(int w) {
        drawWidth = w;
        reload();
    }

    /**
     * Clears ready. With a score set, it drops every pending line draw, since a null object
     * matches all of them, and saves the current track selection. It then re-derives tabStaffType
     * with the stored-or-derived rule and starts a new prepare at the stored width and zoom.
     */
    public void reload() {
        ready = false;
        if (score != null) {
            drawHandler.removeMessages(ORDER_DRAW_LINE, null);
            int[] selectedTracks = score.getSelectedTracks();
            saveSelectedTrack(selectedTracks);
            tabStaffType = getRelevantStaffTypeForThisScore();
            prepareDrawAsync(drawWidth, zoom, tabStaffType, selectedTracks);
        }
    }

    @Override
    public void readyToDrawNotes(Object canvas) {
        drawNotes(canvas, nativeId);
    }

    @Override
    public void onReadyToDraw(LineView lineView, Bitmap skiaBitmap, final int width, final int height) {
        drawHero(skiaBitmap, width, height, nativeId);
        lineView.postInvalidate();
    }

    @Override
    public void readyToRemoveInstru() {
        removeInstru(nativeId);
    }

    /**
     * Tablature is shown only when the width is under twice the height and the view type is a
     * guitar type. The guitar x offset is height/ratio for a ratio of 1 or more, and
     * height*ratio/2 otherwise. A 600x400 bitmap (ratio 1.5) gives 266, and a 300x600 one (ratio
     * 0.5) gives 150.
     */
    @Override
    public void drawInstrument(Bitmap bitmap, int instrumentType) {
        viewInstrumentType = instrumentType;
        int viewHeight = bitmap.getHeight();
        int width = bitmap.getWidth();
        float ratio = (float) width / viewHeight;
        final boolean isTablatureVisible = ratio < 2.0f && isGuitarVisible();
        int posXGuitar = 0;
        if (isTablatureVisible) {
            if (ratio >= 1) {
                posXGuitar = (int) (viewHeight / ratio);
            } else {
                posXGuitar = (int) (viewHeight * (ratio / 2));
            }
        }
        drawInstrument(bitmap, nativeId, bitmap.getHeight(), instrumentType, posXGuitar, isTablatureVisible);
    }

    public boolean isGuitarVisible() {
        return viewInstrumentType == 1
                || viewInstrumentType == 4 || viewInstrumentType == 5 || viewInstrumentType == 6;
    }

    public native void drawInstrument(Object comp, int nativeId, int instrSize, int instruType, int posXGuitar, boolean isGuitar);

    public boolean isMetronomeActive() {
        return metronomeActive;
    }

    public boolean isRepeatActive() {
        return repeatActive;
    }

    public int getTickRow() {
        return tickRow;
    }

    public float getTickX() {
        return tickX;
    }

    public float getTickY() {
        return tickY;
    }

    public float getTickWidth() {
        return tickWidth;
    }

    public float getTickHeight() {
        return tickHeight;
    }

    public int getCurrentTempo() {
        return tempo;
    }

    public int getCurrentPitch() {
        return pitch;
    }

    public int getTabStaffType() {
        return tabStaffType;
    }

    public String getScoreId() {
        return score == null ? "" : score.getScoreId();
    }

    @Subscribe
    public void onDisplayModeChanged(IndexEvent event) {
        setTabStaffType(event.getValue());
        reload();
    }

    @Subscribe
    public void onPitchChangeEvent(PitchChangedEvent event) {
        pitch = event.getPitch();
        prefs.edit().putInt(score.getScoreId() + "-pitch", pitch).apply();
        reload();
    }

    public Score getScore() {
        return score;
    }

    public int getViewInstrumentType() {
        return viewInstrumentType;
    }

    public boolean isInstrumentVisible() {
        return getViewInstrumentType() != 0;
    }

    @Subscribe
    public void onMuteTrackEvent(TrackChangedEvent event) {
        if (score != null) {
            Track track = event.getTrack();
            int trackPosition = score.getTrackPosition(track);
            if (trackPosition >= 0) {
                mute(trackPosition, event.getTrack().isMuted(), nativeId);
            }
            prefs.edit().putBoolean(score.getScoreId() + "-track" + track.getId() + "-mute", track.isMuted()).apply();
        }
    }

    @Subscribe
    public void onSoloTrackEvent(TrackEvent event) {
        if (score != null) {
            Track track = event.getTrack();
            int trackPosition = score.getTrackPosition(track);
            if (trackPosition >= 0) {
                solo(trackPosition, event.getTrack().isSolo(), nativeId);
            }
            prefs.edit().putBoolean(score.getScoreId() + "-track" + track.getId() + "-solo", track.isSolo()).apply();
        }
    }

    @Subscribe
    public void onTrackVolumeChanged(CurrentTrackEvent event) {
        if (score != null) {
            Track track = event.getTrack();
            int trackPosition = score.getTrackPosition(track);
            if (trackPosition >= 0) {
                changeVolume(trackPosition, track.getVolume(), nativeId);
            }
            prefs.edit().putInt(score.getScoreId() + "-track" + track.getId() + "-volume", track.getVolume()).apply();
        }
    }

    @Subscribe
    public void onChangeSoundfontEvent(InstrumentTrackPair pair) {
        changeSoundFontForTrack(score.indexOfTrack(pair.getTrack()), pair.getInstrument().getMidi(), nativeId);

        prefs.edit().putInt(score.getScoreId() + "-track"
                + pair.getTrack().getId() + "-midi", pair.getInstrument().getMidi()).apply();
    }

    @Subscribe
    public void onDrawLineEvent(LineViewEvent event) {
        Message msg = drawHandler.obtainMessage(ORDER_DRAW_LINE);
        LineView lineView = event.getLineView();
        if (selectionIsActive()) {
            lineView.setSelection(selectionStartLine, selectionEndLine, selectionStartX, selectionEndX);
        } else {
            lineView.clearSelection();
        }
        msg.obj = lineView;
        drawHandler.removeMessages(ORDER_DRAW_LINE, event.getLineView());
        drawHandler.sendMessage(msg);
    }

    @Subscribe
    public void onInstrumentTouchEvent(SamplesEvent event) {
        tapOnInstrumentView(event.getSamples(), nativeId);
    }

    public void onProgressViewTouch(int position) {
        onProgressViewTouch(position, nativeId);
    }

    @Subscribe
    public void onTempoChangedByUser(IntHolder tempo) {
        changeTempo(tempo.getValue());
    }

    /**
     * Saves the tempo, applies it natively and saves the ratio that the native call returns.
     * Segment durations are then recomputed with getTrackDuration after the change.
     */
    public void changeTempo(int tempo) {
        saveTempoForThisScore(tempo);
        this.tempo = tempo;
        tempoRatio = changeTempo(tempo, nativeId);
        saveTempoRatioForThisScore(tempoRatio);

        if (score.hasSegments()) {
            for (Segment segment : score.getSegments()) {
                segment.setDuration(getTrackDuration(nativeId, segment.getExpandTickFirst(), segment.getExpandTickSecond()));
            }
        }
    }

    public void clearHighlightSelection() {
        clearHighlightSelection(nativeId);
    }

    /**
     * Acts only once. It returns when initialTempo is already set; since initialTempo is 0 past
     * that check, it also returns when the reported tempo is 0. The listener receives the score
     * tempo and the stored one. When the two differ, the stored tempo is applied through the
     * native call directly, so nothing is re-saved and tempoRatio is not updated here.
     */
    public void onTempoInitialized(int tempo) {
        if (initialTempo != 0 || initialTempo == tempo) {
            return;
        }
        initialTempo = tempo;
        int lastTempoForThisScore = getLastTempoForThisScore();
        mainHandler.post(new TempoInitRunnable(this, tempo, lastTempoForThisScore));
        if (lastTempoForThisScore != tempo) {
            this.tempo = lastTempoForThisScore;
            changeTempo(lastTempoForThisScore, nativeId);
        }
    }

    /**
     * Each of the three toggles flips its flag, pushes it to the native side, saves it per score
     * and returns the new state.
     */
    public boolean toggleMetronome() {
        metronomeActive = !metronomeActive;
        toggleMetronome(metronomeActive, nativeId);
        prefs.edit().putBoolean(score.getScoreId() + "-metronome", metronomeActive).apply();
        return metronomeActive;
    }

    public boolean toggleRepeat() {
        repeatActive = !repeatActive;
        setLoop(repeatActive, nativeId);
        prefs.edit().putBoolean(score.getScoreId() + "-repeat", repeatActive).apply();
        return repeatActive;
    }

    public boolean toggleCountdown() {
        countdownActive = !countdownActive;
        setCountdown(countdownActive, nativeId);
        prefs.edit().putBoolean(score.getScoreId() + "-countdown", countdownActive).apply();
        return countdownActive;
    }

    private native void setCountdown(boolean countdownActive, int nativeId);

    public int checkPlayer() {
        return checkPlayer(nativeId);
    }

    public boolean isReady() {

        return ready;
    }

    public void setListener(ScoreViewListener listener) {
        this.listener = listener;
    }

    /**
     * Forwarded only after a prepare has stored the line array, and only for a line index inside
     * it.
     */
    public void tapOnScoreView(int x, int y, int line) {
        if (lineTickCounts != null && line >= 0 && line < lineTickCounts.length) {
            tapOnScoreView(x, y, line, this.nativeId);
        }
    }

    private native void tapOnScoreView(int posX, int posY, int index, int nativeId);

    public void fretlight(int current_string, int current_fret, int size) {
        if (listener != null) {
            // The lamp is shown only when size is exactly 1.
            boolean showLamp = size == 1;
            listener.onFretlightNote(current_string, current_fret, showLamp);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Uses the same gain mapping as setScore, so progress 100 gives 0.3.
     */
    public void changeGeneralVolume(int progress) {
        double value = computeFluidSynthGain(progress);
        changeGeneralGain(value, nativeId);
    }

    /**
     * Stores the selection lines and marker x positions so onDrawLineEvent can apply them to line
     * views.
     */
    public void updateSelectionInformationsFromJni(float startX, float endX, int startLine, int endLine) {
        selectionStartLine = startLine;
        selectionEndLine = endLine;
        selectionStartX = startX;
        selectionEndX = endX;
    }

    /**
     * Needs lineTickCounts from a finished prepare. A negative startIndex keeps an existing start
     * line, or becomes 0 when none is set. A negative endIndex keeps the end line. Both lines are
     * capped at the number of lines.
     */
    public float[] setCursorPosition(int startIndex, float startX, int endIndex, float endX) {
        if (selectionStartLine >= 0) {
            if (startIndex >= 0) {
                selectionStartLine = startIndex;
            }
        } else {
            selectionStartLine = Math.max(0, startIndex);
        }
        selectionStartX = startIndex;
        if (endIndex >= 0) {
            selectionEndLine = endIndex;
        }
        selectionEndX = endX;

        /* Calculation of the start tick */
        int xPos = (int) startX;
        int xEnd = (int) endX;
        selectionStartLine = Math.min(lineTickCounts.length, selectionStartLine);
        int sAbsoluteX = 0;
        for (int i = 0; i < selectionStartLine; i++) {
            sAbsoluteX += lineTickCounts[i];
        }

        /* Calculation of the end tick */
        selectionEndLine = Math.min(lineTickCounts.length, selectionEndLine);
        int eAbsoluteX = 0;
        for (int i = 0; i < selectionEndLine; i++) {
            eAbsoluteX += lineTickCounts[i];
        }

        // The native result is split by 16384: the start marker is the float quotient and the end
        // marker is the remainder. For example, 49252 (3*16384+100) gives about 3.006 and 100.
        int pos = setCursorPosition(xPos, sAbsoluteX, xEnd, eAbsoluteX, nativeId);
        /* Calculating the new x position of the markers */
        selectionStartX = pos / 16384.0f;
        selectionEndX = pos % 16384.0f;

        // Listeners get the new selection through a CursorPosition event, in addition to the
        // returned pair.
        EventBus.getInstance().post(new CursorPosition(selectionStartLine, selectionEndLine, selectionStartX, selectionEndX));
        return new float[]{selectionStartX, selectionEndX};
    }

    private native int setCursorPosition(int xPos, int sAbsoluteX, int xEnd, int eAbsoluteX, int nativeId);

    public void setViewInstrumentType(int type) {
        this.viewInstrumentType = type;
    }

    @Subscribe
    public void onPreviewTrackEvent(TrackSelectedEvent event) {
        if (score == null) return;
        Track track = event.getTrack();
        final int newPreviewTrackIndex = score.getTrackPosition(track);
        if (isPlayingNative(nativeId) && newPreviewTrackIndex != previewTrackIndex) {
            previewTrackIndex = newPreviewTrackIndex;
            for (int i = 0; i < score.getTracks().size(); i++) {
                solo(i, false, nativeId);
            }

            solo(previewTrackIndex, true, nativeId);
        } else {
            previewTrackIndex = newPreviewTrackIndex;
            if (previewTrackIndex >= 0) {
                for (int i = 0; i < score.getTracks().size(); i++) {
                    solo(i, false, nativeId);
                }
                solo(previewTrackIndex, true, nativeId);
                previewTrack(nativeId);
                startOrPausePlayer();
            }
        }
    }

    @Subscribe
    public void onEndPreviewTrackEvent(PauseEvent event) {
        if (previewTrackIndex > -1) {
            if (isPlayingNative(nativeId)) {
                startOrPausePlayer();
            }
            endPreviewTrack(nativeId);
            previewTrackIndex = -1;
        }
    }

    public boolean isCountdownActive() {
        return countdownActive;
    }

    /**
     * Spans the markers from the first selected segment's first tick to the last selected
     * segment's second tick, in list order; with no segment selected it passes -1 and 0. The
     * native result is split as in setCursorPosition, and the lines come from getLineForTick.
     */
    public void updateSegments() {
        if (score.hasSegments()) {
            int xStartPosition = -1;
            int xEndPosition = 0;
            for (Segment segment : score.getSegments()) {
                if (segment.isSelected()) {
                    if (xStartPosition < 0) {
                        xStartPosition = segment.getExpandTickFirst();
                    }
                    xEndPosition = segment.getExpandTickSecond();
                }
            }
            int pos = moveMarkers(nativeId, xStartPosition, xEndPosition);
            /* Calculating the new x position of the markers */
            selectionStartX = pos / 16384.0f;
            selectionEndX = pos % 16384.0f;
            selectionStartLine = getLineForTick(xStartPosition);
            selectionEndLine = getLineForTick(xEndPosition);
            EventBus.getInstance().post(new CursorPosition(selectionStartLine, selectionEndLine, selectionStartX, selectionEndX));
        }
    }

    private native int moveMarkers(int nativeId, int xStartPosition, int xEndPosition);

    public int getLineForTick(int tick) {
        return getLineForTick(nativeId, tick);
    }

    /**
     * Returns 0 when there are no segments or none is selected.
     */
    public int getLineOfFirstSelectedSegment() {
        if (score.hasSegments()) {
            for (Segment segment : score.getSegments()) {
                if (segment.isSelected()) {
                    return getLineForTick(segment.getExpandTickFirst());
                }
            }
        }
        return 0;
    }

    public long getLastPlayingTime() {
        return playingDuration;
    }

    /**
     * Reads the saved positions the same way as loadPreferedTracksForThisSong, skipping any past
     * the last track. With nothing saved, it returns a one-element array holding the first track's
     * id, which stays null when the score has no first track.
     */
    public String[] getSelectedTrackIds() {
        final ArrayList<String> selectedTracks = new ArrayList<String>();
        String allTracks = prefs.getString(score.getScoreId() + "-tracks", null);
        if (allTracks != null) {
            String[] tracksString = allTracks.split(",");
            for (int i = 0; i < tracksString.length; i++) {
                int index = Integer.parseInt(tracksString[i]);
                int j = 0;
                for (Track track : score.getTracks()) {
                    if (index == j) {
                        selectedTracks.add(track.getId());
                        break;
                    }
                    j++;
                }
            }
            final String[] selectedTracksArray = new String[selectedTracks.size()];
            selectedTracks.toArray(selectedTracksArray);
            return selectedTracksArray;
        } else {
            final String[] selectedTracksArray = new String[1];
            if (score.getFirstTrack() != null) {
                selectedTracksArray[0] = score.getFirstTrack().getId();
            }
            return selectedTracksArray;
        }
    }

    /**
     * Timestamps used for logging: prepareStartTime is set by prepareDrawAsync, and playStartTime
     * and playingDuration by logPlayingTime.
     */
    long prepareStartTime;
    long playStartTime;
    long playingDuration;
}
