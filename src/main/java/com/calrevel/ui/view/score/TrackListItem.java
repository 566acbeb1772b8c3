/*
 * Row view for one track of a score. It shows the track's name, instrument icon, selection
 * checkbox, and mute and solo state, plus a volume seek bar and preview button where the layout
 * has them. setTrack must run before the click and seek handlers, since they all use the track
 * field. User actions change the Track object directly and then post events on the app's event
 * bus. While attached, the view also listens on that bus so it can reset its preview icon when
 * another track is previewed or playback ends. Checkbox changes go to the TrackCheckCallback
 * instead of the bus.
 */
package com.calrevel.ui.view.score;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.bus.EventBus;
import com.calrevel.events.CurrentTrackEvent;
import com.calrevel.events.PlayEvent;
import com.calrevel.events.TrackChangedEvent;
import com.calrevel.events.TrackEvent;
import com.calrevel.events.TrackSelectedEvent;
import com.calrevel.model.Track;
import com.calrevel.ui.fragment.score.ChangeSoundfontFragment;
import com.calrevel.ui.view.InstrumentIconView;
import com.squareup.otto.Subscribe;

public class TrackListItem extends RelativeLayout implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener
{
    @Bind(R.id.seekbar) SeekBar seekbarVolume;

    @Bind(R.id.title) TextView textView;
    @Bind(R.id.muteButton) ImageButton buttonMute;
    @Bind(R.id.buttonSolo) Button buttonSolo;

    @Bind(R.id.previewButton) ImageButton buttonPreview;
    @Bind(R.id.instrumentView) InstrumentIconView instrumentIconView;
    @Bind(android.R.id.checkbox) CheckBox checkBox;

    /**
     * While this is null, checkbox changes are not reported anywhere.
     */
    TrackCheckCallback checkCallback;
    Track track;
    
    /**
     * Raised by a row tap just before the box is toggled and cleared in onCheckedChanged. Because
     * of this, setChecked calls made in code, such as the one in refreshState, do not reach the
     * callback.
     */
    boolean checkedByUser = false;

    public TrackListItem(Context context) {
        super(context);
    }

    public TrackListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackListItem(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }
    
    /**
     * Selection drives the title's selected state, the icon color (blue_calrevel when selected,
     * blue_calrevel_dark otherwise) and the checkbox. Setting the checkbox here fires
     * onCheckedChanged, which does nothing because checkedByUser is false.
     */
    private void refreshState(){
        textView.setSelected(track.isSelected());
        instrumentIconView
                .setDrawingColor(track.isSelected() ? ContextCompat.getColor(getContext(), R.color.blue_calrevel) : ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));
        checkBox.setChecked(track.isSelected());
        buttonSolo.setSelected(track.isSolo());
    }

    /**
     * Runs after the mute state has changed. When muted, the seek bar slides from the volume down
     * to 0; when unmuted, it slides from 0 up to the volume. Each slide takes 200 ms with
     * deceleration. These progress updates are not from the user, so onProgressChanged only
     * refreshes the mute icon and the stored volume is kept. Without a seek bar nothing happens.
     */
    private void animateVolume() {
        if(seekbarVolume != null){
            if(track.isMuted()) {
                ValueAnimator va = ValueAnimator.ofInt(track.getVolume(), 0);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animProgress = (Integer) animation.getAnimatedValue();
                        seekbarVolume.setProgress(animProgress);
                    }
                });
                va.setDuration(200);
                va.setInterpolator(new DecelerateInterpolator());
                va.start();
            }else{
                ValueAnimator va = ValueAnimator.ofInt(0, track.getVolume());
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animProgress = (Integer) animation.getAnimatedValue();
                        seekbarVolume.setProgress(animProgress);
                    }
                });
                va.setDuration(200);
                va.setInterpolator(new DecelerateInterpolator());
                va.start();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the Subscribe methods only receive
        // events while the row is attached.
        EventBus.getInstance().register(this);
    }

    /**
     * Needs the view's context to be an AppCompatActivity, because the fragment is shown through
     * its support fragment manager.
     */
    @OnClick(R.id.changeSoundFontButton)
    public void onButtonChangeSoundfont(){
        JellyApp.logEvent(getContext(), "soundfont menu");
        ChangeSoundfontFragment changeSoundfontFragment = new ChangeSoundfontFragment();
        changeSoundfontFragment.setTrack(track);
        changeSoundfontFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), ChangeSoundfontFragment.class.getName());
    }


    /**
     * The icon level becomes 0 when the track is muted and its volume otherwise; for example, a
     * volume of 60 shows level 60.
     */
    @OnClick(R.id.muteButton)
    public void onButtonMuteClick(View v){

        JellyApp.logClick(getContext(), "score_track_mute");

        track.setMuted(!track.isMuted());

        buttonMute.setImageLevel(track.isMuted() ? 0 : track.getVolume());

        EventBus.getInstance().post(new TrackChangedEvent(track));

        animateVolume();
    }

    /**
     * Flips the preview icon between levels 0 and 1. Other rows reset their own icon to 0 when
     * they receive this event. A Toast warns when the device's music stream volume is 0.
     */
    @OnClick(R.id.previewButton)
    public void onButtonPreviewClick(View v){

        buttonMute.setImageLevel(track.isMuted() ? 0 : track.getVolume());

        // Send event holding the track to preview
        EventBus.getInstance().post(new TrackSelectedEvent(track));

        if(buttonPreview != null && buttonPreview.getDrawable() != null){
            if(buttonPreview.getDrawable().getLevel() == 1){
                buttonPreview.setImageLevel(0);
            }else{
                buttonPreview.setImageLevel(1);
            }
        }

        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int vol = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if( vol == 0 ){
            Toast.makeText(getContext(), getContext().getString(R.string.volume_is_set_to_zero), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Toggling solo posts a TrackEvent. If a soloed track is still muted, it is unmuted with its
     * own TrackChangedEvent. A volume of 0 is then set back to the last volume with a
     * CurrentTrackEvent, and the icon and seek bar catch up. The animation runs last, so it slides
     * up to the restored volume.
     */
    @OnClick(R.id.buttonSolo)
    public void onButtonSoloClick(View v){

        JellyApp.logClick(getContext(), "score_track_solo");

        track.setSolo(!track.isSolo());

        buttonSolo.setSelected(track.isSolo());

        EventBus.getInstance().post(new TrackEvent(track));

        if(track.isSolo() && track.isMuted()){

            // A soloed track gets unmuted
            track.setMuted(!track.isMuted());
            EventBus.getInstance().post(new TrackChangedEvent(track));

            if(track.getVolume() == 0){
                // Restore the last volume when it was at zero
                track.setVolume(track.getLastVolume());
                EventBus.getInstance().post(new CurrentTrackEvent(track));
            }

            buttonMute.setImageLevel(track.isMuted() ? 0 : track.getVolume());

            animateVolume();
        }
    }

    /**
     * Fires only after a click set checkedByUser, and at most once per click. The callback
     * receives the new checked state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(checkCallback != null && checkedByUser) {
            checkCallback.onTrackChecked(track, isChecked);
            checkedByUser = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Any PlayEvent puts this row's preview icon back to level 0.
     */
    @Subscribe
    public void onEndPlayerPreviewEvent(PlayEvent e){
        if(buttonPreview != null && buttonPreview.getDrawable() != null){
            buttonPreview.setImageLevel(0);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        if(seekbarVolume != null) {

            // Keeps the parent list from intercepting drags on the volume bar
            seekbarVolume.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the touch to the seek bar itself, so dragging still
                    // works.
                    return false;
                }
            });

            seekbarVolume.setOnSeekBarChangeListener(this);
        }

        checkBox.setOnCheckedChangeListener(this);
        // A tap on the row toggles the box with the flag set first, so the change reaches the
        // callback; a tap on the box has toggled it already when its click listener runs.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCallback != null) checkCallback.onTrackChecked(track, checkBox.isChecked());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedByUser = true;
                checkBox.toggle();
            }
        });
    }

    @Subscribe
    public void onPreviewChangeEvent(TrackSelectedEvent e){
        // An identity check: a row ignores the event for its own track, which it posts itself. It
        // resets its icon only when a different track is previewed.
        if(e.getTrack() != track && buttonPreview != null && buttonPreview.getDrawable() != null){
            buttonPreview.setImageLevel(0);
        }
    }

    /**
     * A user drag stores the new volume and unmutes a muted track. For example, dragging a muted
     * track to 40 sets the volume to 40 and posts TrackChangedEvent, then CurrentTrackEvent, and
     * the icon shows level 40. Changes made in code, from setTrack or animateVolume, skip all of
     * that and only update the icon.
     */
    @Override
    public void onProgressChanged(SeekBar my_seekBar, int progress, boolean fromUser) {

        if(fromUser){
            track.setVolume(progress);
            if(track.isMuted()){
                track.setMuted(false);
                EventBus.getInstance().post(new TrackChangedEvent(track));
            }
            EventBus.getInstance().post(new CurrentTrackEvent(track));
        }

        buttonMute.setImageLevel(track.isMuted() ? 0 : track.getVolume());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setCheckCallback(TrackCheckCallback checkCallback) {
        this.checkCallback = checkCallback;
    }

    /**
     * Called on each bind, so every visible piece of state is reset from the new track. The seek
     * bar starts at 0 for a muted track. isUkulele swaps the name for the Ukulele string and is
     * also passed to the instrument icon.
     */
    public void setTrack(final Track track, boolean isUkulele) {

        this.track = track;

        String trackName = isUkulele ? getResources().getString(R.string.Ukulele) : track.getName();
        textView.setText(trackName);
        instrumentIconView.setTrack(track, isUkulele);
        buttonMute.setImageLevel(track.isMuted() ? 0 : track.getVolume());
        if(seekbarVolume != null){
            seekbarVolume.setProgress(track.isMuted() ? 0 : track.getVolume());
        }

        refreshState();
    }
}
