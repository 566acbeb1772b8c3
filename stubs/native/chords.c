/*
 * Stand-in for the chord part of the native library libJellyscorepp (JniChordsManager and
 * DicoChordsActivity natives). It parses chord names, builds guitar and ukulele diagrams and piano
 * keys for them, and turns a chord sheet into the JSON that ReadableChord reads. Sound is not
 * rebuilt: the audio calls do nothing. Built with the score stand-in into libJellyscorepp.so.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* ---------- growing byte buffer ---------- */

typedef struct {
    char *data;
    size_t len, cap;
} buf_t;

static void buf_add(buf_t *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        size_t cap = b->cap ? b->cap : 256;
        while (b->len + n + 1 > cap) cap *= 2;
        b->data = realloc(b->data, cap);
        b->cap = cap;
    }
    memcpy(b->data + b->len, s, n);
    b->len += n;
    b->data[b->len] = 0;
}

static void buf_str(buf_t *b, const char *s) { buf_add(b, s, strlen(s)); }

static void buf_int(buf_t *b, int v) {
    char tmp[16];
    int n = 0, neg = v < 0;
    unsigned u = neg ? -v : v;
    do { tmp[n++] = '0' + u % 10; u /= 10; } while (u);
    if (neg) buf_add(b, "-", 1);
    while (n) buf_add(b, &tmp[--n], 1);
}

/* ---------- chord names ---------- */

static const char *SHARP_NAMES[12] = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
static const char *FLAT_NAMES[12] = {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};

typedef struct {
    const char *suffix;
    int count;
    int iv[6]; /* semitones above the root; 14 is the ninth */
} chord_type_t;

/* Longest suffixes first, so that prefix matching picks the most specific type. */
static const chord_type_t TYPES[] = {
    {"m(maj7)", 4, {0, 3, 7, 11}}, {"7sus4", 4, {0, 5, 7, 10}}, {"madd9", 4, {0, 3, 7, 14}},
    {"m7b5", 4, {0, 3, 6, 10}}, {"mmaj7", 4, {0, 3, 7, 11}}, {"maj7", 4, {0, 4, 7, 11}},
    {"maj9", 5, {0, 4, 7, 11, 14}}, {"dim7", 4, {0, 3, 6, 9}}, {"sus2", 3, {0, 2, 7}},
    {"sus4", 3, {0, 5, 7}}, {"add9", 4, {0, 4, 7, 14}}, {"add2", 4, {0, 2, 4, 7}},
    {"min7", 4, {0, 3, 7, 10}}, {"mM7", 4, {0, 3, 7, 11}}, {"sus", 3, {0, 5, 7}},
    {"dim", 3, {0, 3, 6}}, {"aug", 3, {0, 4, 8}}, {"min", 3, {0, 3, 7}}, {"maj", 3, {0, 4, 7}},
    {"m7", 4, {0, 3, 7, 10}}, {"m6", 4, {0, 3, 7, 9}}, {"m9", 5, {0, 3, 7, 10, 14}},
    {"M7", 4, {0, 4, 7, 11}}, {"7M", 4, {0, 4, 7, 11}}, {"-7", 4, {0, 3, 7, 10}},
    {"7", 4, {0, 4, 7, 10}}, {"6", 4, {0, 4, 7, 9}}, {"9", 5, {0, 4, 7, 10, 14}},
    {"5", 2, {0, 7}}, {"m", 3, {0, 3, 7}}, {"-", 3, {0, 3, 7}}, {"+", 3, {0, 4, 8}},
    {"o", 3, {0, 3, 6}}, {"", 3, {0, 4, 7}},
};

typedef struct {
    int root;        /* pitch class 0..11 */
    int bass;        /* pitch class of a slash bass, or -1 */
    int flats;       /* the name spells its root with a flat */
    const chord_type_t *type;
    char suffix[32]; /* the suffix as written, kept when transposing */
} chord_t;

static int note_pc(const char *s, int *len, int *flat) {
    static const int PCS[7] = {9, 11, 0, 2, 4, 5, 7}; /* A..G */
    if (s[0] < 'A' || s[0] > 'G') return -1;
    int pc = PCS[s[0] - 'A'];
    *len = 1;
    *flat = 0;
    if (s[1] == '#') { pc++; *len = 2; }
    else if (s[1] == 'b') { pc--; *len = 2; *flat = 1; }
    return (pc + 12) % 12;
}

/* Parses "C#m7/G#": returns 0 when the text is no chord name. */
static int parse_chord(const char *name, chord_t *c) {
    int len, flat, blen, bflat;
    c->root = note_pc(name, &len, &flat);
    if (c->root < 0) return 0;
    c->flats = flat;
    const char *rest = name + len;
    const char *slash = strchr(rest, '/');
    size_t slen = slash ? (size_t) (slash - rest) : strlen(rest);
    if (slen >= sizeof(c->suffix)) return 0;
    memcpy(c->suffix, rest, slen);
    c->suffix[slen] = 0;
    c->bass = -1;
    if (slash) {
        c->bass = note_pc(slash + 1, &blen, &bflat);
        if (c->bass < 0 || slash[1 + blen] != 0) return 0;
    }
    c->type = NULL;
    for (size_t i = 0; i < sizeof(TYPES) / sizeof(TYPES[0]); i++) {
        size_t n = strlen(TYPES[i].suffix);
        if (strncmp(c->suffix, TYPES[i].suffix, n) == 0) {
            c->type = &TYPES[i];
            break;
        }
    }
    return 1;
}

/* The chord's name moved by pitch semitones, spelled with the original accidentals. */
static void chord_name(const chord_t *c, int pitch, buf_t *out) {
    const char **names = c->flats ? FLAT_NAMES : SHARP_NAMES;
    buf_str(out, names[((c->root + pitch) % 12 + 12) % 12]);
    buf_str(out, c->suffix);
    if (c->bass >= 0) {
        buf_str(out, "/");
        buf_str(out, names[((c->bass + pitch) % 12 + 12) % 12]);
    }
}

/* ---------- fretted diagrams ---------- */

#define MAX_STRINGS 6
#define MAX_FRET 12
#define MAX_VOICINGS 4

typedef struct {
    int strings;
    const int *tuning; /* MIDI note of each open string, in diagram order */
    int bass_root;     /* the lowest note must be the root (or slash bass) */
    int max_muted;
} instrument_t;

static const int GUITAR_TUNING[6] = {40, 45, 50, 55, 59, 64};
static const int UKULELE_TUNING[4] = {67, 60, 64, 69};
static const instrument_t GUITAR = {6, GUITAR_TUNING, 1, 2};
static const instrument_t UKULELE = {4, UKULELE_TUNING, 0, 0};

typedef struct {
    int frets[MAX_STRINGS];
    int cost;
    char diagram[2 * MAX_STRINGS + 2];
} voicing_t;

static char fret_char(int f) {
    if (f < 0) return 'x';
    if (f < 10) return '0' + f;
    return 'e' + (f - 10); /* 10..12 as e..g, as Chord.parseNote reads them */
}

/*
 * Fingers for the fretted strings: with more than four, the lowest fret is barred with finger 1
 * from its first to its last string. Returns 0 when the hand cannot play it.
 */
static int finger(const instrument_t *ins, const int *frets, char *fingers) {
    int fretted = 0, low = 99, first = -1, last = -1;
    for (int s = 0; s < ins->strings; s++) {
        fingers[s] = frets[s] < 0 ? 'x' : '0';
        if (frets[s] > 0) {
            fretted++;
            if (frets[s] < low) low = frets[s];
        }
    }
    int next = 1, barre = 0;
    if (fretted > 4) {
        for (int s = 0; s < ins->strings; s++) {
            if (frets[s] == low) {
                if (first < 0) first = s;
                last = s;
            }
        }
        for (int s = first; s <= last; s++) {
            if (frets[s] < low) return 0; /* an open or muted string under the bar */
        }
        for (int s = first; s <= last; s++) {
            if (frets[s] == low) fingers[s] = '1';
        }
        barre = 1;
        next = 2;
    }
    for (int f = barre ? low + 1 : low; f <= MAX_FRET; f++) {
        for (int s = 0; s < ins->strings; s++) {
            if (frets[s] == f) {
                if (next > 4) return 0;
                fingers[s] = '0' + next++;
            }
        }
    }
    return 1;
}

/* Cost of a candidate, or -1 when it is no playable voicing of the chord. */
static int judge(const instrument_t *ins, const chord_t *c, const int *frets, char *fingers) {
    int tones = 0, lowest = 999, lowest_pc = -1, muted = 0, sounding = 0, lo = 99, hi = 0;
    for (int s = 0; s < ins->strings; s++) {
        if (frets[s] < 0) {
            /* Muted strings only at the bass end. */
            if (s > 0 && frets[s - 1] >= 0) return -1;
            muted++;
            continue;
        }
        sounding++;
        int note = ins->tuning[s] + frets[s];
        int iv = ((note - c->root) % 12 + 12) % 12;
        for (int i = 0; i < c->type->count; i++) {
            if (c->type->iv[i] % 12 == iv) tones |= 1 << i;
        }
        if (note < lowest) { lowest = note; lowest_pc = note % 12; }
        if (frets[s] > 0) {
            if (frets[s] < lo) lo = frets[s];
            if (frets[s] > hi) hi = frets[s];
        }
    }
    if (muted > ins->max_muted || sounding < (c->type->count < 3 ? 3 : ins->strings - ins->max_muted)) return -1;
    if (hi > 0 && hi - lo > 3) return -1;
    /* Open strings belong to shapes near the nut. */
    int open = 0;
    for (int s = 0; s < ins->strings; s++) open += frets[s] == 0;
    if (open && hi > 4) return -1;
    /* Every chord tone sounds, except the fifth of a chord with more notes than strings allow. */
    int needed = (1 << c->type->count) - 1;
    int missing = needed & ~tones;
    int omittable = 0;
    for (int i = 0; i < c->type->count; i++) {
        if (c->type->iv[i] == 7 && (c->type->count > 4 || c->type->count >= ins->strings)) omittable |= 1 << i;
    }
    if (missing & ~omittable) return -1;
    if (ins->bass_root && lowest_pc != (c->bass >= 0 ? c->bass : c->root)) return -1;
    if (!finger(ins, frets, fingers)) return -1;
    int used = 0;
    for (int s = 0; s < ins->strings; s++) {
        if (fingers[s] >= '1' && fingers[s] <= '4') used++;
    }
    return (hi > 0 ? lo : 0) * 4 + muted * 3 + used + (missing ? 2 : 0) + (hi >= 4 ? open * 2 : 0);
}

static int voicing_order(const void *a, const void *b) {
    return ((const voicing_t *) a)->cost - ((const voicing_t *) b)->cost;
}

/* Finds up to MAX_VOICINGS diagrams "<frets>-<fingers>", cheapest first, one per position. */
static int build_voicings(const instrument_t *ins, const chord_t *c, voicing_t *out) {
    size_t cap = 64, n = 0;
    voicing_t *all = malloc(cap * sizeof(voicing_t));
    chord_t cc = *c;
    chord_type_t with_bass;
    if (c->bass >= 0) {
        /* A slash bass joins the chord tones. */
        with_bass = *c->type;
        int iv = ((c->bass - c->root) % 12 + 12) % 12, found = 0;
        for (int i = 0; i < with_bass.count; i++) found |= with_bass.iv[i] % 12 == iv;
        if (!found && with_bass.count < 6) with_bass.iv[with_bass.count++] = iv;
        cc.type = &with_bass;
    }
    for (int base = 1; base <= MAX_FRET - 3; base++) {
        int choice[MAX_STRINGS];
        /* Each string: muted, open (near the nut only), or a chord tone in frets base..base+3. */
        int options[MAX_STRINGS][6], count[MAX_STRINGS];
        for (int s = 0; s < ins->strings; s++) {
            count[s] = 0;
            options[s][count[s]++] = -1;
            for (int f = 0; f <= base + 3 && f <= MAX_FRET; f++) {
                if (f != 0 && f < base) continue;
                if (f == 0 && base > 3) continue;
                int iv = ((ins->tuning[s] + f - cc.root) % 12 + 12) % 12;
                for (int i = 0; i < cc.type->count; i++) {
                    if (cc.type->iv[i] % 12 == iv) { options[s][count[s]++] = f; break; }
                }
            }
            choice[s] = 0;
        }
        for (;;) {
            int frets[MAX_STRINGS];
            char fingers[MAX_STRINGS];
            int touches_base = 0;
            for (int s = 0; s < ins->strings; s++) {
                frets[s] = options[s][choice[s]];
                touches_base |= frets[s] == base;
            }
            int cost = touches_base ? judge(ins, &cc, frets, fingers) : -1;
            if (cost >= 0) {
                int dup = 0;
                char diagram[2 * MAX_STRINGS + 2];
                for (int s = 0; s < ins->strings; s++) {
                    diagram[s] = fret_char(frets[s]);
                    diagram[ins->strings + 1 + s] = fingers[s];
                }
                diagram[ins->strings] = '-';
                diagram[2 * ins->strings + 1] = 0;
                for (size_t i = 0; i < n && !dup; i++) dup = strcmp(all[i].diagram, diagram) == 0;
                if (!dup) {
                    if (n == cap) all = realloc(all, (cap *= 2) * sizeof(voicing_t));
                    memcpy(all[n].frets, frets, sizeof(frets));
                    all[n].cost = cost;
                    strcpy(all[n].diagram, diagram);
                    n++;
                }
            }
            int s = 0;
            while (s < ins->strings && ++choice[s] == count[s]) choice[s++] = 0;
            if (s == ins->strings) break;
        }
    }
    qsort(all, n, sizeof(voicing_t), voicing_order);
    /* Keep variety: one voicing per lowest fretted position. */
    int kept = 0, positions[MAX_VOICINGS];
    for (size_t i = 0; i < n && kept < MAX_VOICINGS; i++) {
        int lo = 99;
        for (int s = 0; s < ins->strings; s++) {
            if (all[i].frets[s] > 0 && all[i].frets[s] < lo) lo = all[i].frets[s];
        }
        int seen = 0;
        for (int k = 0; k < kept; k++) seen |= positions[k] == lo;
        if (!seen) {
            positions[kept] = lo;
            out[kept++] = all[i];
        }
    }
    free(all);
    return kept;
}

/* Piano keys over two octaves from C (0..23): the slash bass first, then the chord from its root. */
static void piano_keys(const chord_t *c, buf_t *out) {
    buf_str(out, "[");
    int first = 1;
    if (c->bass >= 0) {
        buf_int(out, c->bass);
        first = 0;
    }
    for (int i = 0; i < c->type->count; i++) {
        int key = c->root + c->type->iv[i];
        if (c->bass >= 0 && c->root < c->bass) key += 12;
        while (key > 23) key -= 12;
        if (!first) buf_str(out, ",");
        buf_int(out, key);
        first = 0;
    }
    buf_str(out, "]");
}

static const instrument_t *fretted_instrument(int type) {
    return type == 1 ? &UKULELE : &GUITAR;
}

/* ---------- strings between Java and C ---------- */

/* The Java string as real UTF-8 (surrogate pairs joined), NUL-terminated. */
static char *utf8_of(JNIEnv *env, jstring s) {
    if (s == NULL) return strdup("");
    jsize n = (*env)->GetStringLength(env, s);
    const jchar *u = (*env)->GetStringChars(env, s, NULL);
    char *out = malloc((size_t) n * 3 + 1), *p = out;
    for (jsize i = 0; i < n; i++) {
        unsigned cp = u[i];
        if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < n && u[i + 1] >= 0xDC00 && u[i + 1] < 0xE000) {
            cp = 0x10000 + ((cp - 0xD800) << 10) + (u[++i] - 0xDC00);
        }
        if (cp < 0x80) *p++ = (char) cp;
        else if (cp < 0x800) { *p++ = 0xC0 | cp >> 6; *p++ = 0x80 | (cp & 0x3F); }
        else if (cp < 0x10000) { *p++ = 0xE0 | cp >> 12; *p++ = 0x80 | ((cp >> 6) & 0x3F); *p++ = 0x80 | (cp & 0x3F); }
        else { *p++ = 0xF0 | cp >> 18; *p++ = 0x80 | ((cp >> 12) & 0x3F); *p++ = 0x80 | ((cp >> 6) & 0x3F); *p++ = 0x80 | (cp & 0x3F); }
    }
    *p = 0;
    (*env)->ReleaseStringChars(env, s, u);
    return out;
}

static jbyteArray to_bytes(JNIEnv *env, buf_t *b) {
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) b->len);
    if (arr != NULL) (*env)->SetByteArrayRegion(env, arr, 0, (jsize) b->len, (const jbyte *) (b->data ? b->data : ""));
    free(b->data);
    return arr;
}

static void json_text(buf_t *out, const char *s, size_t n) {
    for (size_t i = 0; i < n; i++) {
        unsigned char ch = (unsigned char) s[i];
        if (ch == '"' || ch == '\\') { buf_add(out, "\\", 1); buf_add(out, s + i, 1); }
        else if (ch < 0x20) {
            static const char HEX[] = "0123456789abcdef";
            char esc[6] = {'\\', 'u', '0', '0', HEX[ch >> 4], HEX[ch & 15]};
            buf_add(out, esc, 6);
        } else buf_add(out, s + i, 1);
    }
}

/* ---------- chord sheet ---------- */

/* A chord mark "[=X=]" or "[\X\]" at s: returns its length and the name's span, else 0. */
static size_t chord_mark(const char *s, const char **name, size_t *name_len) {
    if (s[0] != '[' || (s[1] != '=' && s[1] != '\\')) return 0;
    for (const char *p = s + 2; *p && *p != '\n'; p++) {
        if ((*p == '=' || *p == '\\') && p[1] == ']' && p > s + 2) {
            *name = s + 2;
            *name_len = (size_t) (p - s - 2);
            return (size_t) (p + 2 - s);
        }
    }
    return 0;
}

typedef struct {
    char name[48];
    chord_t chord;
} sheet_chord_t;

/*
 * One source line, marks rewritten with their transposed names, cut into lines of at most limit
 * visible characters (a mark counts as its name), at the last space when there is one.
 */
static void emit_line(buf_t *lines, int *line_count, const char *s, size_t n, int limit, int pitch,
                      sheet_chord_t **chords, int *chord_count) {
    buf_t text = {0}, vis = {0};
    /* vis holds, for each byte of text, whether it starts a visible character and is breakable. */
    for (size_t i = 0; i < n;) {
        const char *name;
        size_t name_len, mark = chord_mark(s + i, &name, &name_len);
        if (mark) {
            char raw[48];
            chord_t c;
            size_t len = name_len < sizeof(raw) - 1 ? name_len : sizeof(raw) - 1;
            memcpy(raw, name, len);
            raw[len] = 0;
            buf_t moved = {0};
            if (parse_chord(raw, &c)) {
                chord_name(&c, pitch, &moved);
                int known = 0;
                for (int k = 0; k < *chord_count && !known; k++) known = strcmp((*chords)[k].name, moved.data) == 0;
                if (!known && moved.len < sizeof((*chords)[0].name)) {
                    *chords = realloc(*chords, (*chord_count + 1) * sizeof(sheet_chord_t));
                    strcpy((*chords)[*chord_count].name, moved.data);
                    (*chords)[*chord_count].chord = c;
                    (*chords)[*chord_count].chord.root = ((c.root + pitch) % 12 + 12) % 12;
                    if (c.bass >= 0) (*chords)[*chord_count].chord.bass = ((c.bass + pitch) % 12 + 12) % 12;
                    (*chord_count)++;
                }
            } else {
                buf_str(&moved, raw);
            }
            buf_str(&text, "[=");
            buf_add(&vis, "B", 1); /* a break may come before a mark */
            buf_add(&vis, "\0", 1);
            buf_str(&text, moved.data);
            for (size_t k = 0; k < moved.len; k++) {
                buf_add(&vis, ((unsigned char) moved.data[k] & 0xC0) == 0x80 ? "\0" : "v", 1);
            }
            buf_str(&text, "=]");
            buf_add(&vis, "\0\0", 2);
            free(moved.data);
            i += mark;
        } else {
            buf_add(&text, s + i, 1);
            unsigned char ch = (unsigned char) s[i];
            buf_add(&vis, (ch & 0xC0) == 0x80 ? "\0" : ch == ' ' ? "s" : "c", 1);
            i++;
        }
    }
    size_t start = 0;
    do {
        /* Walk visible characters up to the limit. */
        size_t i = start, cut = text.len, space = 0;
        int count = 0;
        for (; i < text.len; i++) {
            char v = vis.data[i];
            if (v == 0) continue;
            if (v == 'B') { if (i > start) space = i; continue; }
            if (count == limit) {
                /* Cut after a space at the limit, else after the last space, else right here,
                   but never inside a chord mark. */
                cut = v == 's' ? i + 1 : space > start ? space : i;
                if (cut == i && v == 'v') {
                    while (cut < text.len && (vis.data[cut] == 'v' || vis.data[cut] == 0)) cut++;
                }
                break;
            }
            if (v == 's') space = i + 1;
            count++;
        }
        if (*line_count) buf_str(lines, ",");
        buf_str(lines, "{\"text\":\"");
        json_text(lines, text.data ? text.data + start : "", cut - start);
        buf_str(lines, "\"}");
        (*line_count)++;
        start = cut;
    } while (start < text.len);
    free(text.data);
    free(vis.data);
}

static void emit_chord(buf_t *out, const sheet_chord_t *sc, int index, int type) {
    buf_str(out, "{\"n\":\"");
    json_text(out, sc->name, strlen(sc->name));
    buf_str(out, "\",\"p\":");
    buf_int(out, index);
    if (sc->chord.type == NULL) {
        buf_str(out, "}");
        return;
    }
    if (type == 2) {
        buf_str(out, ",\"piano\":");
        piano_keys(&sc->chord, out);
    } else {
        voicing_t v[MAX_VOICINGS];
        int n = build_voicings(fretted_instrument(type), &sc->chord, v);
        if (n > 0) {
            buf_str(out, ",\"d\":\"");
            buf_str(out, v[0].diagram);
            buf_str(out, "\"");
        }
        if (n > 1) {
            buf_str(out, ",\"o\":[");
            for (int i = 1; i < n; i++) {
                if (i > 1) buf_str(out, ",");
                buf_str(out, "\"");
                buf_str(out, v[i].diagram);
                buf_str(out, "\"");
            }
            buf_str(out, "]");
        }
    }
    buf_str(out, "}");
}

JNIEXPORT jbyteArray JNICALL
Java_com_calrevel_ui_score_JniChordsManager_parse(JNIEnv *env, jobject thiz, jstring chords, jint itemsLimit,
                                                   jint pitch, jint startTypeIndex) {
    char *text = utf8_of(env, chords);
    int limit = itemsLimit > 0 ? itemsLimit : 1;
    buf_t lines = {0}, out = {0};
    sheet_chord_t *found = NULL;
    int line_count = 0, chord_count = 0;
    const char *p = text;
    for (;;) {
        const char *end = strchr(p, '\n');
        size_t n = end ? (size_t) (end - p) : strlen(p);
        size_t shown = n > 0 && p[n - 1] == '\r' ? n - 1 : n;
        if (end || n > 0) emit_line(&lines, &line_count, p, shown, limit, pitch, &found, &chord_count);
        if (!end) break;
        p = end + 1;
    }
    buf_str(&out, "{\"chords\":[");
    for (int i = 0; i < chord_count; i++) {
        if (i) buf_str(&out, ",");
        emit_chord(&out, &found[i], i, startTypeIndex);
    }
    buf_str(&out, "],\"lines\":[");
    if (lines.data) buf_add(&out, lines.data, lines.len);
    buf_str(&out, "]}");
    free(lines.data);
    free(found);
    free(text);
    return to_bytes(env, &out);
}

/*
 * Dictionary: the diagrams of one chord name for guitar (0, 13 characters each) or ukulele (1, 9
 * characters each), or its piano keys as a JSON array (2).
 */
JNIEXPORT jbyteArray JNICALL
Java_com_calrevel_ui_activity_DicoChordsActivity_parseChord(JNIEnv *env, jobject thiz, jstring chord, jint instrument) {
    char *name = utf8_of(env, chord);
    buf_t out = {0};
    chord_t c;
    int ok = parse_chord(name, &c) && c.type != NULL;
    if (instrument == 2) {
        if (ok) piano_keys(&c, &out);
        else buf_str(&out, "[]");
    } else if (ok) {
        voicing_t v[MAX_VOICINGS];
        int n = build_voicings(fretted_instrument(instrument), &c, v);
        for (int i = 0; i < n; i++) buf_str(&out, v[i].diagram);
    }
    free(name);
    return to_bytes(env, &out);
}

/* Sound is not rebuilt: no audio engine is set up and no note is played. */
JNIEXPORT void JNICALL
Java_com_calrevel_ui_score_JniChordsManager_initAudio(JNIEnv *env, jobject thiz, jobject assetManager,
                                                       jstring externalPath, jintArray midiOffsets, jint soundType) {
}

JNIEXPORT void JNICALL
Java_com_calrevel_ui_score_JniChordsManager_nativePlayNotes(JNIEnv *env, jobject thiz, jint midiSound, jstring root,
                                                             jstring scale) {
}
