package com.c.a.ble;

/**
 * Holds eight raw bytes and caches their encoded form; any change drops the cache.
 */
class PacketEncoder {

    public PacketEncoder(Position position) {
        raw = new byte[8];
        encoded = new byte[8];
        this.position = position;
    }

    private void fill(byte array[]) {
        fill(array, (byte) 0);
    }

    private void fill(byte array[], byte value) {
        for (int i = 0; i < array.length; i++) {
            array[i] = value;
        }

    }

    // Packs the eight 6-bit values into six bytes in reverse order and adds the position byte.
    private byte[] encode(byte raw[]) {
        byte out[] = new byte[raw.length];
        byte b0 = raw[0];
        byte b1 = raw[1];
        byte b2 = raw[2];
        byte b3 = raw[3];
        byte b4 = raw[4];
        byte b5 = raw[5];
        byte b6 = raw[6];
        byte b7 = raw[7];
        out[7] = 0;
        // Only the low 6 bits of each raw byte count. For example, raw[0]=0x3F and raw[1]=0x20
        // give out[5]=0xFC|0x02=0xFE.
        out[5] = (byte) (b0 << 2 | (b1 & 0x30) >> 4);
        out[4] = (byte) ((b1 & 0xf) << 4 | (b2 & 0x3c) >> 2);
        out[3] = (byte) ((b2 & 3) << 6 | b3 & 0x3f);
        out[2] = (byte) (b4 << 2 | (b5 & 0x30) >> 4);
        out[1] = (byte) ((b5 & 0xf) << 4 | (b6 & 0x3c) >> 2);
        out[0] = (byte) ((b6 & 3) << 6 | b7 & 0x3f);
        // Byte 6 carries the position (1 to 3), and byte 7 stays 0.
        out[6] = (byte) position.getValue();
        return out;
    }

    private void invalidate() {
        encoded = null;
    }

    public void setBits(int index, int bits) {
        // bits are ORed in, so this can only set bits.
        raw[index] |= bits;
        invalidate();
    }

    /**
     * True after any setBits, clearBits or reset, until the next getEncoded().
     */
    public boolean isDirty() {
        return encoded == null;
    }

    public void reset() {
        fill(raw);
        invalidate();
    }

    public void clearBits(int index, int mask) {
        // mask is ANDed in: pass the complement of the bits to clear.
        raw[index] &= mask;
        invalidate();
    }

    public byte[] getEncoded() {
        // Returns the cached array itself, so changes made to it by a caller persist until the
        // next edit.
        if (encoded == null) {
            encoded = encode(raw);
        }
        return encoded;
    }

    private byte raw[];
    private byte encoded[];
    private final Position position;
}
