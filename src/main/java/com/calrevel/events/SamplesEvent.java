/*
 * Event carrying a float sample array, returned as the same reference.
 */
package com.calrevel.events;

public class SamplesEvent{
  float[] samples;

  public SamplesEvent(float[] samples) {
    this.samples = samples;
  }

  public float[] getSamples() {
    return samples;
  }
  
}
