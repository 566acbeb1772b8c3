/*
 * Button that shows and drives the connection state of a Fretlight device held by the
 * FretlightManager singleton. updateState reads the manager's flags in a fixed order (not
 * connected, searching, device ready, pending device) and sets the text, background and a spinning
 * progress drawable to match. onClick takes the action for the same state and then refreshes. The
 * view refreshes on FretlightListener callbacks and on IntValueEvents of 10 or 12 from the bus; it
 * registers for both on attach and unregisters on detach.
 */
package com.calrevel.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.c.a.ble.BleSession;
import com.calrevel.JellyApp;
import com.calrevel.bus.BusProvider;
import com.calrevel.bass.R;
import com.calrevel.events.IntValueEvent;
import com.calrevel.ui.drawable.CircularProgressBuilder;
import com.calrevel.ui.drawable.CircularProgressDrawable;
import com.calrevel.utils.DimensionUtils;
import com.calrevel.utils.FretlightListener;
import com.calrevel.utils.FretlightManager;
import com.squareup.otto.Subscribe;

public class FretlightButton extends Button implements View.OnClickListener, FretlightListener {

    /**
     * Created on the first showSpinner call and reused afterwards; it is shown in the right
     * compound drawable slot.
     */
    private CircularProgressDrawable scanningDrawable;

    public FretlightButton(Context context) {
        super(context);
    }

    public FretlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FretlightButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateState(){
        // isInEditMode is true in the layout editor, where the manager is not touched and only a
        // fixed label is shown.
        if (!isInEditMode()) {
            final FretlightManager fretlightHelper = FretlightManager.getInstance(this.getContext());

            // The checks run top to bottom, so when several flags hold the first wins; a manager
            // that is searching shows Scanning even if a device is also ready.
            if (!fretlightHelper.isConnected()) {
                removeSpinner();
                setText(R.string.connect_your_fretlight);
                setBackgroundResource(R.drawable.btn_raised_bg);

            } else if (fretlightHelper.isSearching()) {
                showSpinner();
                setText(R.string.Scanning);
                setBackgroundResource(R.drawable.btn_fretlight_connecting);

            } else if (fretlightHelper.isDeviceReady()) {
                removeSpinner();
                setText(R.string.Fretlight_connected);
                setBackgroundResource(R.drawable.btn_fretlight_connected);

            } else if (fretlightHelper.hasPendingDevice()) {
                setText(R.string.Connecting_to_fretlight);
                setBackgroundResource(R.drawable.btn_fretlight_connecting);

            } else {
                removeSpinner();
                setText(R.string.connect_your_fretlight);
                setBackgroundResource(R.drawable.btn_raised_bg);
            }
        } else {
            setText(R.string.activate_fretlight);
        }
    }


    private void removeSpinner(){
        // Keeps the left compound drawable and drops the top, right and bottom ones, which removes
        // the spinner.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
    }

    private void showSpinner(){
        if (scanningDrawable == null){
            scanningDrawable = new CircularProgressBuilder(getContext())
                    .setColor(Color.WHITE)
                    .setSweepSpeed(1f)
                    .setRotationSpeed(1f)
                    .setStrokeWidth(DimensionUtils.dpToPx(2))
                    .setMinSweepAngle(20)
                    .setSize(DimensionUtils.dpToPx(20))
                    .setMaxSweepAngle(300)
                    .build();
        }
        // The left drawable is kept and the spinner takes the right slot, where removeSpinner
        // later clears it.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, scanningDrawable, null);
        scanningDrawable.setAutoRunning(true);
    }



// -----------------------------------------------------
// FretlightListener

    @Override
    public void onDisconnected() {
        updateState();
    }

    @Override
    public void onDeviceConnected(BleSession session) {
        updateState();
    }

    @Override
    public void onDeviceReady(BleSession session) {
        // Records a tracking event every time a device becomes ready, then refreshes like the
        // other callbacks.
        JellyApp.trackEvent(getContext(), "fretlight connected");
        updateState();
    }

// ----------------------------------------------
// OnClickListener

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            FretlightManager fretlightHelper = FretlightManager.getInstance(getContext());
            // The manager listener is added here and removed in onDetachedFromWindow, tying it to
            // the window lifetime; the bus registration happens even in edit mode.
            fretlightHelper.addListener(this);
        }

        BusProvider.getInstance().register(this);
    }

    @Subscribe
    public void onBleEvent(IntValueEvent event){
        // Only values 10 and 12 trigger a refresh; any other value is ignored.
        switch (event.getValue()){
            case 10:
            case 12:
                updateState();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        FretlightManager fretlightHelper = FretlightManager.getInstance(getContext());

        // check permission
        if (FretlightManager.requestLocationPermission((Activity) getContext())) {
            // check bluetooth
            if (!fretlightHelper.isConnected()) {
                fretlightHelper.requestBluetoothEnable((Activity) getContext());

            } else if (fretlightHelper.isSearching()) {
                fretlightHelper.disconnect();

            } else if (fretlightHelper.isDeviceReady()) {
                fretlightHelper.release();

            } else if (fretlightHelper.hasPendingDevice()) {
                fretlightHelper.resumePending();

            } else {
                fretlightHelper.startScan();
                JellyApp.trackEvent(getContext(), "start fretlight scanning");
            }

            // Refreshing right away makes the label follow the action; later changes arrive
            // through the listener callbacks and bus events.
            updateState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            FretlightManager fretlightHelper = FretlightManager.getInstance(getContext());
            fretlightHelper.removeListener(this);
        }

        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button handles its own clicks, so setting another OnClickListener on it replaces
        // this connection handling.
        setOnClickListener(this);
        updateState();
    }
}
