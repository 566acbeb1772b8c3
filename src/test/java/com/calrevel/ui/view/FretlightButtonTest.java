/*
 * Tests the chord screen's Fretlight button against a Bluetooth LE guitar simulated with
 * Robolectric shadows. guitarInRange() turns the setting, Bluetooth and the location permission on
 * and queues a scan result that advertises SERVICE; the tests then open DicoChordsActivity, click
 * the button and watch its text follow the adapter state or the connection. The second test wraps
 * the app's GATT callback to record every written packet, and last() picks the newest packet for a
 * part of the neck. The manager's static instance is cleared before and after each test so no test
 * sees a manager built in another.
 */
package com.calrevel.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.calrevel.AppTest;
import com.calrevel.bass.R;
import com.calrevel.ui.activity.DicoChordsActivity;
import com.calrevel.utils.FretlightManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class FretlightButtonTest extends AppTest {

    /**
     * The advertised service and the writable characteristic under it; the test matches both only
     * by value.
     */
    static final UUID SERVICE = UUID.fromString("0bd51666-e7cb-469b-8e4d-2742f1ba77cc");
    static final UUID CHARACTERISTIC = UUID.fromString("e7add780-b042-4876-aae1-112855353cc1");

    /** The manager is a singleton: each test starts with one made for its own application. */
    @Before
    @After
    public void forgetTheManager() {
        // Runs both before and after each test; without it the static instance would keep a
        // manager built for an earlier application.
        ReflectionHelpers.setStaticField(FretlightManager.class, "instance", null);
    }

    /** The last packet written for a part of the neck (position byte 1 top, 2 middle, 3 bottom). */
    static byte[] last(List<byte[]> packets, int position) {
        // Packets are added from the GATT callback under the same lock, so the scan holds it.
        synchronized (packets) {
            // Scans from the newest packet back, so a later write for a position wins over an
            // earlier one; returns null when that position was never written.
            for (int i = packets.size() - 1; i >= 0; i--) {
                if (packets.get(i)[6] == position) return packets.get(i);
            }
        }
        return null;
    }

    /** Fretlight on in the settings, Bluetooth on, location granted, and a guitar in range. */
    static BluetoothDevice guitarInRange(Context app) {
        FretlightManager.setFretlightEnabled(app, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // A guitar in range advertises its service (AD type 7: complete list of 128-bit UUIDs).
        byte[] ad = new byte[18];
        // The length byte counts the type byte plus the 16 UUID bytes: 1 + 16 = 17.
        ad[0] = 17;
        ad[1] = 0x07;
        // The UUID goes in little-endian, least significant half first, as advertising data orders
        // 128-bit UUIDs.
        ByteBuffer.wrap(ad, 2, 16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        // ScanRecord.parseFromBytes is hidden from apps, so it is called by reflection.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, ad));
        BluetoothDevice guitar = adapter.getRemoteDevice("00:11:22:33:44:55");
        // Signal strength -40 and timestamp 0 for the queued result.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(guitar, record, -40, 0));
        return guitar;
    }

    /** With the chord screen open and a guitar pending, Bluetooth turned off then on again shows on the button. */
    @Test
    public void bluetoothTurnedOffAndOnShowsOnTheButton() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        guitarInRange(app);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ActivityController<DicoChordsActivity> controller = Robolectric.buildActivity(DicoChordsActivity.class).setup();
        FretlightButton button = controller.get().findViewById(R.id.buttonFretlight);
        // The click starts the search, so the button shows a connecting state before the
        // broadcasts below.
        button.performClick();
        ShadowLooper.idleMainLooper();
        // Trace: off gives the connect prompt, then on again gives the connecting text.
        for (boolean on : new boolean[] {false, true}) {
            shadowOf(adapter).setEnabled(on);
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
            ShadowLooper.idleMainLooper();
            assertEquals(app.getString(on ? R.string.Connecting_to_fretlight : R.string.connect_your_fretlight), button.getText().toString());
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void aFoundGuitarConnectsAndLightsTheChordThenStoppingClearsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothDevice guitar = guitarInRange(app);
        ActivityController<DicoChordsActivity> controller = Robolectric.buildActivity(DicoChordsActivity.class).setup();
        final DicoChordsActivity a = controller.get();
        final ViewPager pager = a.findViewById(R.id.viewPagerChords);
        waitFor("C chords", () -> pager.getAdapter() != null);
        FretlightButton button = a.findViewById(R.id.buttonFretlight);
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.Connecting_to_fretlight), button.getText().toString());

        // The guitar accepts the connection and offers its characteristic; every write is recorded.
        ShadowBluetoothGatt gatt = Shadow.extract(shadowOf(guitar).getBluetoothGatts().get(0));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        gatt.addDiscoverableService(service);
        final List<byte[]> packets = new ArrayList<>();
        final BluetoothGattCallback appCallback = gatt.getGattCallback();
        // The wrapper records each write and then passes every callback on to the app's own.
        gatt.setGattCallback(new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                appCallback.onConnectionStateChange(g, status, state);
            }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) {
                appCallback.onServicesDiscovered(g, status);
            }
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The value is cloned because the characteristic's array can be replaced by the
                // next write.
                synchronized (packets) { packets.add(c.getValue().clone()); }
                appCallback.onCharacteristicWrite(g, c, status);
            }
        });
        // Reports the connection, which leads the app to discover services and start writing.
        gatt.notifyConnection(guitar.getAddress());
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.Fretlight_connected), button.getText().toString());

        // Root G: its first diagram 320003 lights, high e string on bit 0, frets 0-7 in the top
        // packet: fret 0 strings 1-3 (0x0E), fret 2 string 4 (0x10), fret 3 strings 0 and 5 (0x21),
        // six bits per fret packed from the last byte backwards.
        RecyclerView roots = a.findViewById(R.id.viewPagerTonale);
        roots.measure(0, 0);
        // A 4000 px wide layout so the root row lays out at least eight children and child 7
        // exists.
        roots.layout(0, 0, 4000, 100);
        roots.getChildAt(7).performClick();
        final byte[] g = {0, 0, 0, 0x21, 0x04, 0x38, 1, 0};
        // Waits for the G packet at the top and for some bottom packet, so the whole neck has been
        // sent.
        waitFor("G lit", () -> Arrays.equals(g, last(packets, 1)) && last(packets, 3) != null);
        // The middle packet, position byte 2, carries no lit frets for this diagram.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 2, 0}, last(packets, 2));

        // Leaving the dictionary stops the notes: the top of the neck goes dark again.
        a.onBackPressed();
        // The top packet returns to all zeros apart from its position byte.
        waitFor("lights off", () -> Arrays.equals(new byte[] {0, 0, 0, 0, 0, 0, 1, 0}, last(packets, 1)));
        controller.pause().stop().destroy();
    }
}
