package com.calrevel.tuner;

/**
 * Bridges TunerRecorder to a TunerCallback. Samples pass only while the recording flag is set.
 */
public class TunerController implements TunerListener {

  TunerRecorder recorder = new TunerRecorder(8000);

  TunerCallback callback;

  boolean recording;

  public TunerController(TunerCallback callback) {
    this.recorder.setListener(this);
    this.callback = callback;
  }

  @Override
  public void onError() {
    // Clearing the flag drops any samples that arrive after the error.
    recording = false;
    if (this.callback != null) {
      this.callback.onError();
    }
  }

  @Override
  public void onVolume(int volume) {
    if (this.callback != null) {
      this.callback.onVolume(volume);
    }
  }

  @Override
  public void onSamples(float[] samples) {
    if (this.callback != null) {
      if (recording) {
        this.callback.onSamples(samples);
      }
    }
  }

  public void start() {
    // After release(), start builds a new recorder with a new thread.
    if (this.recorder == null) {
      this.recorder = new TunerRecorder(8000);
      this.recorder.setListener(this);
    }
    // The recorder starts later on its own thread, after the flag is set.
    this.recorder.handler.sendEmptyMessage(TunerRecorder.START);
    recording = true;
  }

  public void stop() {
    recording = false;
    // Drop a START that is still queued so it cannot begin recording after this stop.
    this.recorder.handler.removeMessages(TunerRecorder.START);
    this.recorder.stopRecording();
  }

  public void release() {
    this.recorder.release();
    this.recorder = null;
  }

}
