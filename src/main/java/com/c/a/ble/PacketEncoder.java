package com.c.a.ble;

/**
 * Holds eight raw bytes and caches their encoded form; any change drops the cache.
 */
class PacketEncoder {

    public PacketEncoder(Position position1) {
        raw = new byte[8];
        encoded = new byte[8];
        position = position1;
    }

    private void fill(byte abyte0[]) {
        fill(abyte0, (byte) 0);
    }

    private void fill(byte abyte0[], byte byte0) {
        for (int i = 0; i < abyte0.length; i++) {
            abyte0[i] = byte0;
        }

    }

    // Packs the eight 6-bit values into six bytes in reverse order and adds the position byte.
    private byte[] encode(byte abyte0[]) {
        byte abyte1[] = new byte[abyte0.length];
        byte byte0 = abyte0[0];
        byte byte1 = abyte0[1];
        byte byte2 = abyte0[2];
        byte byte3 = abyte0[3];
        byte byte4 = abyte0[4];
        byte byte5 = abyte0[5];
        byte byte6 = abyte0[6];
        byte byte7 = abyte0[7];
        abyte1[7] = 0;
        // Only the low 6 bits of each raw byte count. For example, raw[0]=0x3F and raw[1]=0x20
        // give out[5]=0xFC|0x02=0xFE.
        abyte1[5] = (byte) (byte0 << 2 | (byte1 & 0x30) >> 4);
        abyte1[4] = (byte) ((byte1 & 0xf) << 4 | (byte2 & 0x3c) >> 2);
        abyte1[3] = (byte) ((byte2 & 3) << 6 | byte3 & 0x3f);
        abyte1[2] = (byte) (byte4 << 2 | (byte5 & 0x30) >> 4);
        abyte1[1] = (byte) ((byte5 & 0xf) << 4 | (byte6 & 0x3c) >> 2);
        abyte1[0] = (byte) ((byte6 & 3) << 6 | byte7 & 0x3f);
        // Byte 6 carries the position (1 to 3), and byte 7 stays 0.
        abyte1[6] = (byte) position.getValue();
        return abyte1;
    }

    private void invalidate() {
        encoded = null;
    }

    public void setBits(int i, int j) {
        // j is ORed in, so this can only set bits.
        raw[i] |= j;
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

    public void clearBits(int i, int j) {
        // j is an AND mask: pass the complement of the bits to clear.
        raw[i] &= j;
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
