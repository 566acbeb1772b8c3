/*
 * Holds the single Bluetooth LE link to a Fretlight device and sends notes to it. startScan begins
 * a scan and arms a 7-second timeout. When the client reports a device, onDeviceConnected keeps it
 * as pendingDevice and connects its session; onSessionOpened then promotes it to device and tells
 * listeners on the main thread that it is ready. Notes are written only while isDeviceReady holds,
 * and onSessionClosed detaches and clears both sessions. On Android 6 and up scanning needs coarse
 * location: requestLocationPermission asks for it with request code 56, and the activity must pass
 * its result to onPermissionResult, which starts the scan once it is granted.
 */
package com.calrevel.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.c.a.ble.BleSession;
import com.c.a.ble.BleSessionListener;
import com.fretboard.sdk.ble.ClientFactory;
import com.c.a.ble.ClientInterface;
import com.c.a.ble.ClientListener;
import com.calrevel.bass.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.events.IntValueEvent;
import com.calrevel.model.GuitarNote;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FretlightManager implements BleSessionListener, ClientListener {

  ClientInterface manager;
  /**
   * Session whose link has opened; notes are written only to this one.
   */
  BleSession device;
  /**
   * Session found by the scan and being connected; kept so resumePending can reconnect it.
   */
  BleSession pendingDevice;

  Handler handler;
  /**
   * Notified in insertion order; adding the same listener twice notifies it twice.
   */
  ArrayList<FretlightListener> listeners;
  Context context;

  private static FretlightManager instance;
  /**
   * Weak, so a pending permission request does not keep the activity alive; read back in
   * onPermissionResult to show the refusal notice.
   */
  private static WeakReference<Activity> permissionActivity;

  private FretlightManager(Context context) {
    this.context = context.getApplicationContext();
    manager = ClientFactory.create(context);
    manager.setListener(this);
    listeners = new ArrayList<>();
    handler = new Handler(Looper.getMainLooper());
    // Bluetooth turned on or off, here or from the system, reaches the Fretlight buttons.
    this.context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Posts the new adapter state, or BluetoothAdapter.ERROR when the extra is missing, as an
        // IntValueEvent on the bus.
        BusProvider.getInstance().post(new IntValueEvent(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)));
      }
    }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
  }


  /**
   * Synchronized so that concurrent first calls create one instance; the context of the first call
   * is used and later contexts are ignored.
   */
  public static synchronized FretlightManager getInstance(Context context) {
    if (FretlightManager.instance == null) {
      FretlightManager.instance = new FretlightManager(context);
    }

    return FretlightManager.instance;
  }

  /**
   * Stores the user's choice read by isFretlightEnabled, which defaults to false.
   */
  public static void setFretlightEnabled(Context context, boolean enabled) {
    context.getSharedPreferences("fretlight", Context.MODE_APPEND)
           .edit()
           .putBoolean("fretlight", enabled)
           .apply();
  }

  /**
   * Returns true when scanning may go ahead now. Otherwise it shows an explanation dialog and
   * returns false; dismissing the dialog, by OK or any other way, triggers the system permission
   * request, whose result arrives later through onPermissionResult.
   */
  public static boolean requestLocationPermission(final Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      permissionActivity = new WeakReference<>(activity);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(activity.getString(R.string.Bluetooth_need_location_access));
      builder.setMessage(activity.getString(R.string.Please_grant_your_access_location));
      builder.setPositiveButton(android.R.string.ok, null);
      builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @TargetApi(23)
        @Override
        public void onDismiss(DialogInterface dialog) {
          // Request code 56 must match the check in onPermissionResult.
          activity.requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                      56);
        }
      });

      builder.show();

      return false;
    }

    return true;
  }

  public static boolean isFretlightEnabled(Context context) {
    return context.getSharedPreferences("fretlight", Context.MODE_APPEND)
                  .getBoolean("fretlight", false);
  }

  /**
   * Needs API 19 or above, a Bluetooth service with an adapter, and the BLE system feature; if any
   * of these is missing it returns false.
   */
  public static boolean isBluetoothLeSupported(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
      if (bluetoothManager == null) {
        return false;
      }

      return bluetoothManager.getAdapter() != null &&
          context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    return false;
  }

  /**
   * True only when the device supports BLE and the user has enabled Fretlight.
   */
  public static boolean isFretlightAvailable(Context context) {
    return isBluetoothLeSupported(context) && isFretlightEnabled(context);
  }

  /**
   * Runs 7 seconds after startScan; if the scan is still running because no device was found,
   * disconnect stops it and tells listeners.
   */
  private Runnable connectTimeout = new Runnable() {
    @Override
    public void run() {
      if (manager.isScanning()) {
        disconnect();
      }
    }
  };

  private void cancelScheduledStop() {
    handler.removeCallbacks(connectTimeout);
  }

  /**
   * Reconnects the last discovered session and re-attaches this as its listener; it does nothing
   * once onSessionClosed or release has cleared it.
   */
  public void resumePending() {
    if (pendingDevice != null) {
      pendingDevice.setListener(FretlightManager.this);
      pendingDevice.connect(pendingDevice.getAddress());
    }
  }

  /**
   * Dropped silently when no opened, connected session exists.
   */
  public void sendNote(int string, int fret, boolean killPrevious) {
    if (isDeviceReady()) {
      device.write(string, fret, killPrevious);
    }
  }

  /**
   * Only request code 56 is handled. On grant the scan starts at once; on refusal a notice is
   * shown, but only if the activity that asked is still alive and not finishing.
   */
  public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 56) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startScan();
      } else {
        Activity activity = permissionActivity != null ? permissionActivity.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
          return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(context.getString(R.string.Functionnality_limited));
        builder.setMessage(context.getString(R.string.Since_location_has_not_been_granted));
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
          }
        });

        builder.show();
      }
    }
  }

  public void requestBluetoothEnable(Activity activity) {
    Intent adapter = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    activity.startActivity(adapter);
  }

  @Override
  public void onDeviceConnected(BleSession session) {
    // Stored before the check, so a discovery while a session is already open replaces
    // pendingDevice without connecting it.
    this.pendingDevice = session;
    // Only when no session is open: stop the scan and its timeout, then open the link;
    // onSessionOpened follows once it is up.
    if (device == null) {
      disconnect();
      manager.setListener(this);
      this.pendingDevice.setListener(this);
      this.pendingDevice.connect(session.getAddress());
    }

    // Listeners hear of every discovery, including those that were not connected.
    for (FretlightListener l : listeners) {
      l.onDeviceConnected(session);
    }
  }

  public void playGuitarNote(GuitarNote note) {
    // String indices are reversed for the device, so 0..5 map to 5..0; e.g. index 1 becomes |1-5|
    // = 4. A negative index passes through unchanged and is sent with killPrevious false.
    int string = note.getStringIndex() >= 0 ? Math.abs(note.getStringIndex() - 5) : note.getStringIndex();
    boolean killPrevious = note.getStringIndex() >= 0;
    sendNote(string, note.getFret(), killPrevious);
  }

  public void addListener(FretlightListener l) {
    listeners.add(l);
  }

  /**
   * Flushes the device first, then sends each note in list order.
   */
  public void playNotes(ArrayList<GuitarNote> notes) {
    stopNotes();

    for (GuitarNote note : notes) {
      playGuitarNote(note);
    }
  }

  /**
   * Listeners are notified only when a scan was actually running; the timeout is cancelled either
   * way, and an open session stays connected.
   */
  public void disconnect() {
    if (manager.isScanning()) {
      manager.stopScan();
      for (FretlightListener l : listeners) {
        l.onDisconnected();
      }
    }

    cancelScheduledStop();
  }

  @Override
  public void onSessionOpened(final BleSession session) {
    device = session;
    // Stops any scan still running and cancels the timeout now that a link is open.
    disconnect();
    // Posted so onDeviceReady always reaches listeners on the main thread; it reads device when it
    // runs, not when it was posted.
    handler.post(new Runnable() {
      @Override
      public void run() {
        for (FretlightListener l : listeners) {
          l.onDeviceReady(device);
        }
      }
    });
  }

  public void removeListener(FretlightListener l) {
    listeners.remove(l);
  }

  @Override
  public void onSessionClosed(BleSession session) {
    // Cleared on the main thread; the NO_OP listeners keep the old sessions from calling back into
    // this manager.
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (device != null) {
          device.setListener(BleSessionListener.NO_OP);
          device = null;
        }
        if (pendingDevice != null) {
          pendingDevice.setListener(BleSessionListener.NO_OP);
          pendingDevice = null;
        }
      }
    });
  }

  public boolean isConnected() {
    // Asks the client, which is separate from isDeviceReady's check of the open session.
    return manager.isConnected();
  }

  public void stopNotes() {
    if (isDeviceReady()) {
      device.flush();
    }
  }

  /**
   * The timeout armed here is cancelled by disconnect, which runs when a device is found or a
   * session opens.
   */
  public void startScan() {
    manager.setListener(this); // Set ourselves as listeners

    manager.startScan();
    // schedule stop after few, if not paired
    handler.postDelayed(connectTimeout, 7000L);
  }

  public boolean isDeviceReady() {
    return device != null && device.isConnected();
  }

  public boolean isSearching() {
    return manager.isScanning();
  }

  /**
   * Does nothing unless a session is open and connected; then it flushes notes, disconnects, and
   * drops both sessions. The singleton and its broadcast receiver remain.
   */
  public void release() {
    if (isDeviceReady()) {
      stopNotes();
      device.disconnect();
      device = null;
      pendingDevice = null;
    }
  }

  public boolean hasPendingDevice() {
    return pendingDevice != null;
  }
}
