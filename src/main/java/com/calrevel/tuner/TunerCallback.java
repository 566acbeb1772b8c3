/*
 * Client-side tuner hooks for errors, volume levels and float sample blocks.
 */
package com.calrevel.tuner;

public interface TunerCallback {

  void onError();

  void onVolume(int volume);

  void onSamples(float[] samples);

}
