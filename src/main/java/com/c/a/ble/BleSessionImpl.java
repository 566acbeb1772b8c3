/*
 * Forwards connect, disconnect and state queries to a BleDevice, and sends fret writes through a
 * PacketQueue built on the same device. The constructor installs a SessionDeviceListener on the
 * device, which turns device connect and disconnect events into this session's onSessionOpened and
 * onSessionClosed.
 */
package com.c.a.ble;

class BleSessionImpl
    implements BleSession {

    public BleSessionImpl(BleDevice device) {
        deviceListener = new SessionDeviceListener(this);
        writable = true;
        this.device = device;
        device.setListener(deviceListener);
        queue = new PacketQueue(device);
        listener = BleSessionListener.NO_OP;
    }

    @Override
    public void disconnect() {
        device.disconnect();
    }

    @Override
    public void write(int string, int fret, boolean clearString) {
        // While writable is false, writes are dropped silently rather than queued; the constructor
        // starts it as true.
        if (writable) {
            queue.write(string, fret, clearString);
        }
    }

    @Override
    public void setListener(BleSessionListener listener) {
        // A null listener becomes NO_OP, so SessionDeviceListener can always call it.
        this.listener = listener != null ? listener : BleSessionListener.NO_OP;
    }

    @Override
    public boolean connect(String address) {
        return device.connect(address);
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public boolean isConnected() {
        return device.isConnected();
    }

    @Override
    public void flush() {
        queue.flush();
    }

    final BleDevice device;
    final PacketQueue queue;
    private final DeviceListener deviceListener;
    BleSessionListener listener;
    private boolean writable;
}
