/*
 * Hooks TunerRecorder calls with errors, volume from 0 to 100, and scaled samples.
 */
package com.calrevel.tuner;

public interface TunerListener {

  void onError();

  void onVolume(int volume);

  void onSamples(float[] samples);

}
