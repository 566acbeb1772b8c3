package com.calrevel.ui.activity;

import android.media.AudioManager;

/**
 * Playback pauses on any focus change other than AUDIOFOCUS_GAIN. A null buttonPlayPause means
 * the views were unbound.
 */
class ScoreActivity$14 implements AudioManager.OnAudioFocusChangeListener {
  final ScoreActivity activity;
  
  ScoreActivity$14(ScoreActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onAudioFocusChange(int focusChange) {
    if (this.activity.scoreManager != null && this.activity.scoreManager.isPlaying() && focusChange != AudioManager.AUDIOFOCUS_GAIN && this.activity.buttonPlayPause != null)
      this.activity.pausePlayback(); 
  }
}
