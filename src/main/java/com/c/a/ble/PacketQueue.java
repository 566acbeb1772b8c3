package com.c.a.ble;

/**
 * The fretboard state as three packets of eight frets each (TOP frets 0-7, MIDDLE 8-15, BOTTOM
 * 16-23). In a packet, raw byte i is fret i of that range and bit s is string s. Changed packets
 * are sent through the device's scheduler.
 */
class PacketQueue {

    static final int FRETS_PER_PACKET = 8;
    static final int STRINGS = 6;

    PacketQueue(BleDevice device) {
        this.device = device;
        encoders = new PacketEncoder[] {
            new PacketEncoder(Position.TOP), new PacketEncoder(Position.MIDDLE), new PacketEncoder(Position.BOTTOM)
        };
    }

    /**
     * Lights the fret on the string. With clearString set, the string's other frets go dark first.
     * A string or fret out of range lights nothing, so fret -1 (muted) with clearString only clears
     * the string.
     */
    public synchronized void write(int string, int fret, boolean clearString) {
        boolean validString = string >= 0 && string < STRINGS;
        if (clearString && validString) {
            for (PacketEncoder encoder : encoders) {
                for (int index = 0; index < FRETS_PER_PACKET; index++) {
                    encoder.clearBits(index, ~(1 << string));
                }
            }
        }
        if (validString && fret >= 0 && fret < FRETS_PER_PACKET * encoders.length) {
            encoders[fret / FRETS_PER_PACKET].setBits(fret % FRETS_PER_PACKET, 1 << string);
        }
        send();
    }

    /**
     * Turns every light off.
     */
    public synchronized void flush() {
        for (PacketEncoder encoder : encoders) {
            encoder.reset();
        }
        send();
    }

    /**
     * Posts one send task at a time; it writes one changed packet per scheduler tick.
     */
    private void send() {
        if (!pending) {
            pending = true;
            device.getScheduler().post(sendTask);
        }
    }

    private final Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            byte packet[] = null;
            synchronized (PacketQueue.this) {
                pending = false;
                for (PacketEncoder encoder : encoders) {
                    if (encoder.isDirty()) {
                        packet = encoder.getEncoded().clone();
                        break;
                    }
                }
                for (PacketEncoder encoder : encoders) {
                    if (encoder.isDirty()) {
                        send();
                        break;
                    }
                }
            }
            if (packet != null) {
                device.write(packet);
            }
        }
    };

    private final BleDevice device;
    private final PacketEncoder encoders[];
    private boolean pending;
}
