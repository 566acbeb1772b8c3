/*
 * Stand-in for the native score engine (libJellyscorepp) behind
 * com.calrevel.ui.score.JniScoreManager. The real engine renders and plays scores; this one only
 * lets the Java side run: a score has one line per text line of its longest track, each line is
 * drawn as plain staff lines into the bitmap the view hands over, and the player walks the lines
 * beat by beat at the current tempo, reporting progress and ending with onPlayerStopCallback().
 * Positions are packed as startX * 16384 + endX, ticks count 1920 per line (four beats of 480).
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SLOTS 8
#define MAX_LINES 512
#define TPL 1920
#define PACK 16384

typedef struct {
    int used, id;
    int textLines, baseTempo, tempo;
    int lines, width, type, selectedTracks;
    int heights[MAX_LINES];
    volatile int playing, stop, jump, position;
    int loop, countdown, heroMode;
    int selActive, selStart, selEnd;
    long frames, framesHeard;
    volatile int beatHeard;
} Manager;

static Manager managers[SLOTS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static Manager *get(int id) {
    Manager *m = NULL;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < SLOTS && !m; i++)
        if (managers[i].used && managers[i].id == id) m = &managers[i];
    for (int i = 0; i < SLOTS && !m; i++)
        if (!managers[i].used) {
            m = &managers[i];
            memset(m, 0, sizeof(Manager));
            m->used = 1;
            m->id = id;
            m->baseTempo = m->tempo = 120;
            m->lines = 1;
        }
    pthread_mutex_unlock(&lock);
    /* With every slot taken the last one is reused rather than failing. */
    return m ? m : &managers[SLOTS - 1];
}

static void sleep_ms(int ms) {
    struct timespec ts = { ms / 1000, (long) (ms % 1000) * 1000000L };
    nanosleep(&ts, NULL);
}

static void call_void(JNIEnv *env, jobject thiz, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID mid = (*env)->GetMethodID(env, cls, name, sig);
    if (mid) {
        va_list args;
        va_start(args, sig);
        (*env)->CallVoidMethodV(env, thiz, mid, args);
        va_end(args);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env), (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, cls);
}

/* Paints a white bitmap with the given horizontal and vertical black lines. */
static void paint_lines(JNIEnv *env, jobject bitmap, const int *rows, int nrows, const int *cols, int ncols) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    jmethodID setPixels = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    if (!getWidth || !getHeight || !setPixels) { (*env)->ExceptionClear(env); return; }
    int w = (*env)->CallIntMethod(env, bitmap, getWidth);
    int h = (*env)->CallIntMethod(env, bitmap, getHeight);
    if (w <= 0 || h <= 0) return;
    jint *px = malloc(sizeof(jint) * (size_t) w * h);
    if (!px) return;
    for (long i = 0; i < (long) w * h; i++) px[i] = (jint) 0xFFFFFFFF;
    for (int r = 0; r < nrows; r++)
        if (rows[r] >= 0 && rows[r] < h)
            for (int x = 0; x < w; x++) px[(long) rows[r] * w + x] = (jint) 0xFF000000;
    for (int c = 0; c < ncols; c++)
        if (cols[c] >= 0 && cols[c] < w)
            for (int y = 0; y < h; y++) px[(long) y * w + cols[c]] = (jint) 0xFF000000;
    jintArray arr = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, arr, 0, w * h, px);
    (*env)->CallVoidMethod(env, bitmap, setPixels, arr, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, arr);
    free(px);
}

static int line_of_offset(Manager *m, int offset) {
    int sum = 0, line = 0;
    while (line < m->lines - 1 && sum + m->heights[line] <= offset) sum += m->heights[line++];
    return line;
}

static int clamp(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_calrevel_ui_score_JniScoreManager_##name

FN(void, setAssetManager)(JNIEnv *env, jobject thiz, jobject am, jstring path, jint id) { get(id); }
FN(void, attachThread)(JNIEnv *env, jobject thiz, jint id) { get(id); }
FN(void, detachThread)(JNIEnv *env, jobject thiz, jint id) {}
FN(void, destroyManager)(JNIEnv *env, jobject thiz, jint id) { get(id)->stop = 1; }

FN(void, destroyBridge)(JNIEnv *env, jobject thiz, jint id) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < SLOTS; i++)
        if (managers[i].used && managers[i].id == id) managers[i].used = 0;
    pthread_mutex_unlock(&lock);
}

FN(jstring, getAbi)(JNIEnv *env, jobject thiz) {
#if defined(__aarch64__)
    return (*env)->NewStringUTF(env, "arm64-v8a");
#elif defined(__x86_64__)
    return (*env)->NewStringUTF(env, "x86_64");
#else
    return (*env)->NewStringUTF(env, "unknown");
#endif
}

/* Counts the text lines of each track, but for a "tempo" line whose value it reads. */
FN(void, initScore)(JNIEnv *env, jobject thiz, jobjectArray tracks, jobjectArray metas, jintArray midi,
                    jintArray volume, jdouble gain, jint id, jint n) {
    Manager *m = get(id);
    m->textLines = 0;
    int count = tracks ? (*env)->GetArrayLength(env, tracks) : 0;
    for (int t = 0; t < count; t++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, tracks, t);
        if (!s) continue;
        const char *text = (*env)->GetStringUTFChars(env, s, NULL);
        int lines = 0, inLine = 0;
        for (const char *p = text; *p; p++) {
            if (*p == '\n') inLine = 0;
            else if (!inLine && *p != '\r' && *p != ' ') inLine = 1, lines += strncmp(p, "tempo", 5) != 0;
        }
        if (lines > m->textLines) m->textLines = lines;
        const char *tempo = strstr(text, "tempo");
        if (tempo) {
            while (*tempo && (*tempo < '0' || *tempo > '9')) tempo++;
            int value = atoi(tempo);
            if (value >= 20 && value <= 400) m->baseTempo = m->tempo = value;
        }
        (*env)->ReleaseStringUTFChars(env, s, text);
        (*env)->DeleteLocalRef(env, s);
    }
}

FN(void, parseFromNative)(JNIEnv *env, jobject thiz, jint id, jboolean ukulele) {
    call_void(env, thiz, "onTempoInitialized", "(I)V", get(id)->baseTempo);
}

/* One height per line: taller for staff and tablature together, and per selected track. */
FN(void, prepareDrawFromNative)(JNIEnv *env, jobject thiz, jint w, jfloat zoom, jint type, jintArray tracks,
                                jint pitch, jint id) {
    Manager *m = get(id);
    m->width = w > 0 ? w : 1;
    m->type = type;
    m->selectedTracks = tracks ? (*env)->GetArrayLength(env, tracks) : 1;
    if (m->selectedTracks < 1) m->selectedTracks = 1;
    m->lines = clamp(m->textLines, 1, MAX_LINES);
    int staves = m->selectedTracks * (type == 0 ? 2 : 1);
    int height = (int) (zoom * (20 + 60 * staves));
    if (height < 1) height = 1;
    for (int i = 0; i < m->lines; i++) m->heights[i] = height;
    if (m->position >= m->lines) m->position = 0;
    jintArray arr = (*env)->NewIntArray(env, m->lines);
    (*env)->SetIntArrayRegion(env, arr, 0, m->lines, m->heights);
    call_void(env, thiz, "onNativePrepareFinish", "([I)V", arr);
    (*env)->DeleteLocalRef(env, arr);
}

/* Five staff lines (six for tablature) per stave and four bars per line. */
FN(void, drawLineFromNative)(JNIEnv *env, jobject thiz, jobject bitmap, jint line, jboolean main, jint id) {
    Manager *m = get(id);
    int h = line >= 0 && line < m->lines ? m->heights[line] : 0;
    int staves = m->selectedTracks * (m->type == 0 ? 2 : 1);
    if (h <= 0 || staves <= 0 || staves > 32) return;
    int rows[32 * 6], nrows = 0, band = h / staves;
    for (int s = 0; s < staves; s++) {
        int strings = (m->type == 2 || (m->type == 0 && s % 2 == 1)) ? 6 : 5;
        int gap = band / 12 > 1 ? band / 12 : 1;
        int first = s * band + band / 3;
        for (int i = 0; i < strings; i++) rows[nrows++] = first + i * gap;
    }
    int cols[5];
    for (int b = 0; b <= 4; b++) cols[b] = 8 + b * (m->width - 17) / 4;
    paint_lines(env, bitmap, rows, nrows, cols, 5);
}

/* Four strings and twelve frets for the fretboard types, seven keys otherwise. */
FN(void, drawInstrument)(JNIEnv *env, jobject thiz, jobject bitmap, jint id, jint size, jint type, jint posX,
                         jboolean guitar) {
    int rows[4], cols[12];
    int fretboard = type == 1 || type >= 4;
    for (int i = 0; i < 4; i++) rows[i] = size * (i + 1) / 5;
    for (int i = 0; i < 12; i++) cols[i] = posX + 10 + i * 40;
    paint_lines(env, bitmap, rows, fretboard ? 4 : 0, cols, fretboard ? 12 : 7);
}

FN(void, drawNotes)(JNIEnv *env, jobject thiz, jobject canvas, jint id) {}
FN(void, drawHero)(JNIEnv *env, jobject thiz, jobject canvas, jint posX, jint width, jint id) {}
FN(void, removeInstru)(JNIEnv *env, jobject thiz, jint id) {}
FN(void, tapOnInstrumentView)(JNIEnv *env, jobject thiz, jfloatArray data, jint id) {}
FN(void, changeVolume)(JNIEnv *env, jobject thiz, jint track, jint vol, jint id) {}
FN(void, mute)(JNIEnv *env, jobject thiz, jint track, jboolean mute, jint id) {}
FN(void, solo)(JNIEnv *env, jobject thiz, jint track, jboolean solo, jint id) {}
FN(void, changeSoundFontForTrack)(JNIEnv *env, jobject thiz, jint track, jint program, jint id) {}
FN(void, setVolumeMetronome)(JNIEnv *env, jobject thiz, jint volume, jint id) {}
FN(void, changeGeneralGain)(JNIEnv *env, jobject thiz, jdouble value, jint id) {}
FN(void, toggleMetronome)(JNIEnv *env, jobject thiz, jboolean on, jint id) {}
FN(void, enable)(JNIEnv *env, jobject thiz, jint id) {}
FN(void, isChangingHeroMode)(JNIEnv *env, jobject thiz, jint id) {}
FN(void, forcePlay)(JNIEnv *env, jobject thiz, jboolean plug, jint id) {}
FN(void, previewTrack)(JNIEnv *env, jobject thiz, jint id) {}
FN(void, endPreviewTrack)(JNIEnv *env, jobject thiz, jint id) {}
FN(void, startProcessProgramsNative)(JNIEnv *env, jobject thiz, jstring program, jintArray channels, jint id) {}
FN(jint, checkPlayer)(JNIEnv *env, jobject thiz, jint id) { return 0; }
FN(jboolean, heroColorShouldClear)(JNIEnv *env, jobject thiz, jint id) { return JNI_FALSE; }

FN(void, enableHeroMode)(JNIEnv *env, jobject thiz, jint mode, jint id) { get(id)->heroMode = mode; }
FN(void, setLoop)(JNIEnv *env, jobject thiz, jboolean looping, jint id) { get(id)->loop = looping; }
FN(jboolean, isLoopEnabled)(JNIEnv *env, jobject thiz, jint id) { return get(id)->loop ? JNI_TRUE : JNI_FALSE; }
FN(void, setCountdown)(JNIEnv *env, jobject thiz, jboolean on, jint id) { get(id)->countdown = on; }
FN(jboolean, isPlayingNative)(JNIEnv *env, jobject thiz, jint id) { return get(id)->playing ? JNI_TRUE : JNI_FALSE; }
FN(jboolean, selectionIsActive)(JNIEnv *env, jobject thiz, jint id) { return get(id)->selActive ? JNI_TRUE : JNI_FALSE; }

FN(jdouble, changeTempo)(JNIEnv *env, jobject thiz, jint tempo, jint id) {
    Manager *m = get(id);
    m->tempo = tempo > 0 ? tempo : 1;
    return (jdouble) m->tempo / m->baseTempo;
}

FN(jint, getLineForTick)(JNIEnv *env, jobject thiz, jint id, jint tick) {
    Manager *m = get(id);
    return clamp(tick / TPL, 0, m->lines - 1);
}

FN(jint, getTrackDuration)(JNIEnv *env, jobject thiz, jint id, jint first, jint second) {
    Manager *m = get(id);
    return (jint) ((long) (second - first + 1) * 60000L / (480L * m->tempo));
}

/* One section per line. */
FN(jstring, findSections)(JNIEnv *env, jobject thiz, jint id) {
    Manager *m = get(id);
    char *json = malloc((size_t) m->lines * 112 + 3), *p = json;
    p += sprintf(p, "[");
    for (int i = 0; i < m->lines; i++)
        p += sprintf(p, "%s{\"id\":\"s%d\",\"type\":0,\"isSelected\":false,\"expandTickFirst\":%d,\"expandTickSecond\":%d}",
                     i ? "," : "", i, i * TPL, (i + 1) * TPL - 1);
    sprintf(p, "]");
    jstring result = (*env)->NewStringUTF(env, json);
    free(json);
    return result;
}

static void move_to(Manager *m, int line) {
    m->position = clamp(line, 0, m->lines - 1);
    if (m->playing) m->jump = 1;
}

FN(void, back)(JNIEnv *env, jobject thiz, jint id) {
    Manager *m = get(id);
    move_to(m, m->selActive ? m->selStart : 0);
}

FN(void, onProgressViewTouch)(JNIEnv *env, jobject thiz, jint position, jint id) { move_to(get(id), position); }

FN(void, tapOnScoreView)(JNIEnv *env, jobject thiz, jint x, jint y, jint line, jint id) {
    Manager *m = get(id);
    move_to(m, line);
    call_void(env, thiz, "highlightTick", "(FFFFI)V", (jfloat) x, 0.0f, 4.0f, (jfloat) m->heights[m->position],
              m->position);
}

FN(void, selectSection)(JNIEnv *env, jobject thiz, jint begin, jint end, jint id) {
    Manager *m = get(id);
    m->selStart = clamp(begin / TPL, 0, m->lines - 1);
    m->selEnd = clamp(end / TPL, m->selStart, m->lines - 1);
    m->selActive = 1;
}

/* The offsets are the summed heights of the lines before each cursor. */
FN(jint, setCursorPosition)(JNIEnv *env, jobject thiz, jint xStart, jint startOffset, jint xEnd, jint endOffset,
                            jint id) {
    Manager *m = get(id);
    m->selStart = line_of_offset(m, startOffset);
    m->selEnd = clamp(line_of_offset(m, endOffset), m->selStart, m->lines - 1);
    m->selActive = 1;
    if (!m->playing) m->position = m->selStart;
    return clamp(xStart, 0, PACK - 1) * PACK + clamp(xEnd, 0, PACK - 1);
}

FN(jint, moveMarkers)(JNIEnv *env, jobject thiz, jint id, jint startTick, jint endTick) {
    Manager *m = get(id);
    if (startTick < 0) {
        m->selActive = 0;
        return 0;
    }
    m->selStart = clamp(startTick / TPL, 0, m->lines - 1);
    m->selEnd = clamp(endTick / TPL, m->selStart, m->lines - 1);
    m->selActive = 1;
    m->position = m->selStart;
    int xs = (int) ((long) (startTick % TPL) * m->width / TPL), xe = (int) ((long) (endTick % TPL + 1) * m->width / TPL);
    return clamp(xs, 0, PACK - 1) * PACK + clamp(xe, 0, PACK - 1);
}

FN(void, clearHighlightSelection)(JNIEnv *env, jobject thiz, jint id) {
    get(id)->selActive = 0;
    call_void(env, thiz, "clearHighlightSelectionJava", "()V");
}

/* Microphone samples: a frame counts as heard when its RMS passes 0.02 (mean square 0.0004). */
FN(void, process)(JNIEnv *env, jobject thiz, jfloatArray data, jint id) {
    Manager *m = get(id);
    int n = data ? (*env)->GetArrayLength(env, data) : 0;
    if (n <= 0) return;
    jfloat *s = (*env)->GetFloatArrayElements(env, data, NULL);
    double sum = 0;
    for (int i = 0; i < n; i++) sum += (double) s[i] * s[i];
    (*env)->ReleaseFloatArrayElements(env, data, s, JNI_ABORT);
    m->frames++;
    if (sum / n > 0.0004) m->framesHeard++, m->beatHeard = 1;
}

/* Waits up to ms, returning early when a stop or a jump is asked for. */
static int wait_beat(Manager *m, int ms) {
    for (int t = 0; t < ms; t += 10) {
        if (m->stop || m->jump) return 0;
        sleep_ms(10);
    }
    return 1;
}

/*
 * Called on the player thread, where it plays until the end, a stop or a pause. Called while
 * playing, it is the pause: the running loop stops and 0 comes back.
 */
FN(jint, startNativePlayer)(JNIEnv *env, jobject thiz, jint id) {
    Manager *m = get(id);
    if (m->playing) {
        /* The pause returns once the loop has stopped, so the player reads as stopped at once. */
        m->stop = 1;
        while (m->playing) sleep_ms(1);
        return 0;
    }
    m->playing = 1;
    m->stop = 0;
    m->jump = 0;
    m->frames = m->framesHeard = 0;
    int beats = 0, beatsHeard = 0, finished = 0;
    int beat = 60000 / (m->tempo > 0 ? m->tempo : 120);
    if (m->countdown) {
        for (int i = 1; i <= 4 && !m->stop; i++) {
            call_void(env, thiz, "displayCountdown", "(II)V", i, 4);
            wait_beat(m, beat);
        }
        call_void(env, thiz, "displayCountdown", "(II)V", 5, 4);
    }
    int first = m->selActive ? m->selStart : 0, last = m->selActive ? m->selEnd : m->lines - 1;
    int line = m->position < first || m->position > last ? first : m->position;
    while (!m->stop) {
        m->position = line;
        call_void(env, thiz, "onProgressUpdated", "(I)V", line);
        int b = 0;
        for (; b < 4; b++) {
            float x = 8 + b * (m->width - 17) / 4.0f;
            call_void(env, thiz, "highlightTick", "(FFFFI)V", x, 0.0f, 4.0f, (jfloat) m->heights[line], line);
            m->beatHeard = 0;
            beat = 60000 / (m->tempo > 0 ? m->tempo : 120);
            if (!wait_beat(m, beat)) break;
            beats++;
            beatsHeard += m->beatHeard;
        }
        if (m->jump) {
            m->jump = 0;
            line = m->position;
            continue;
        }
        if (b < 4) break;
        if (++line > last) {
            line = first;
            if (!m->loop) {
                finished = 1;
                break;
            }
        }
    }
    m->position = line;
    if (finished && m->heroMode == 2) {
        double accuracy = m->frames ? (double) m->framesHeard / m->frames : 0;
        double reactivity = beats ? (double) beatsHeard / beats : 0;
        char json[160];
        snprintf(json, sizeof json, "{\"accuracyabs\":%.3f,\"reactivityabs\":%.3f,\"totalabs\":%.3f}", accuracy,
                 reactivity, (accuracy + reactivity) / 2);
        jbyteArray bytes = (*env)->NewByteArray(env, (jsize) strlen(json));
        (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) strlen(json), (const jbyte *) json);
        call_void(env, thiz, "heroModeCallback", "([B)V", bytes);
        (*env)->DeleteLocalRef(env, bytes);
    }
    /* The stop is told before playing clears, so it can't follow a new start. */
    m->stop = 0;
    call_void(env, thiz, "onPlayerStopCallback", "()V");
    m->playing = 0;
    return 0;
}
