/*
 * Captures 16-bit mono microphone audio and works on a dedicated HandlerThread. The constructor
 * starts that thread and queues INIT, and START messages on the handler call startRecording. Once
 * recording, AudioRecord's periodic notification fires every sampleRate/50 frames and calls
 * readSamples. Each read reports a volume from 0 to 100 and a float copy of the buffer to the
 * listener. startRecording, stopRecording and release are synchronized, because both handler
 * messages and outside callers such as TunerController.stop reach them.
 */
package com.calrevel.tuner;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

public class TunerRecorder implements AudioRecord.OnRecordPositionUpdateListener, Handler.Callback {

  /**
   * Package-visible so TunerController can queue this message and also remove it if it is still
   * pending.
   */
  static final int START = 14;
  private static final int STOP = 15;
  private static final int INIT = 13;

  public int sampleRate = 8000;
  private int bufferSize;
  public short[] buffer;
  
  AudioRecord recorder;
  HandlerThread thread;
  public Handler handler;
  TunerListener listener;

  public TunerRecorder() {
    this(8000);
  }

  public TunerRecorder(int sampleRate) {
    this.sampleRate = sampleRate;
    // getMinBufferSize returns a byte count. The same number serves here as the short-array length
    // and as the read size.
    this.bufferSize = AudioRecord.getMinBufferSize(this.sampleRate,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    this.buffer = new short[this.bufferSize];

    thread = new HandlerThread("TunerThread");
    thread.start();

    // Bound to the new thread's looper, so handleMessage runs off the caller's thread.
    handler = new Handler(thread.getLooper(), this);
    handler.sendEmptyMessage(INIT);
  }

  // Mean squared amplitude of the read samples, scaled and capped to 0..100.
  private void onVolume(int count) {
    double square = 0;
    for (int i = 0; i < count; i++) {
      // Each product is at most 32768 squared, which still fits in an int before it is added to
      // the double.
      square += buffer[i] * buffer[i];
    }

    // A count of zero, or a negative error code from read, skips the volume report.
    if (count > 0) {

      // Example: a mean square of 500000 gives 100 * 0.1 = 10. Any mean square of 5000000 or more
      // reaches 100 and is capped.
      double volume = 100 * (square / count / 5000000);
      int vol = (int) volume;
      if (this.listener != null) {
        if (vol > 100) {
          vol = 100;
        }
        this.listener.onVolume(vol);
      }
    }

  }

  private static float[] toFloatSamples(short[] samples) {
    float[] f = new float[samples.length];
    for(int i = 0 ; i < samples.length ; i++ ){
     // Converts the full buffer length, not just the count read. Dividing by 32767 maps -32768 to
     // slightly below -1.0.
     f[i] = samples[i] / 32767f;
    }
    return f;
  }

  private void setupRecorder() {
    this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, this.sampleRate,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
        bufferSize);
    // At 8000 Hz this is 160 frames, so a notification every 20 ms.
    int frames = this.sampleRate / 50;
    recorder.setPositionNotificationPeriod(frames);
    recorder.setRecordPositionUpdateListener(this);
  }

  public void setListener(TunerListener listener) {
    this.listener = listener;
  }

  public boolean isRecording(){
    return this.recorder != null && this.recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
  }

  /**
   * Returns early while already recording. Otherwise it replaces any old AudioRecord with a fresh
   * one, and an IllegalStateException is reported through onError.
   */
  public synchronized void startRecording() {
    if(isRecording()){
      return ;
    }
    
    try {
      if (this.recorder != null) {
        this.recorder.release();
      }
      this.setupRecorder();  
      this.recorder.startRecording();
    } catch (IllegalStateException ex) {
      Log.e("TunerError", "Error Tuner", ex);
      if(this.listener!=null){
        this.listener.onError();
      }
    }
  }

  public synchronized void stopRecording() {
    if (this.recorder != null) {
      this.recorder.stop();
      // Removing the listener stops further readSamples calls. A later start builds a new
      // recorder, which registers the listener again.
      this.recorder.setRecordPositionUpdateListener(null);
    }
  }

  /**
   * Quits the handler thread, so START messages are no longer processed. TunerController.start
   * makes a new recorder when its field is null.
   */
  public synchronized void release() {
    if (this.recorder != null) {
      this.recorder.setRecordPositionUpdateListener(null);
      this.recorder.release();
    }
    this.recorder = null;
    if (this.listener != null) {
      this.listener = null;
    }
    thread.quit();
  }

  public void readSamples() {
    // A local copy keeps the reference stable even if release sets the field to null during the
    // read.
    AudioRecord rec = this.recorder;
    if (rec == null) {
      return;
    }
    // read returns the number of shorts read, which can be fewer than requested, or a negative
    // error code.
    int count = rec.read(this.buffer, 0, bufferSize);
    this.onVolume(count);
    float[] samples = toFloatSamples(buffer);
    if (this.listener != null) {
      this.listener.onSamples(samples);
    }
  }

  

  @Override
  public void onMarkerReached(AudioRecord recorder) {
    // NOP
  }

  @Override
  public void onPeriodicNotification(AudioRecord recorder) {
    this.readSamples();
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
    case START: 
      this.startRecording(); 
    break;
    case STOP: 
      this.stopRecording(); 
    break;
    default :
      break; 
    }
    // Returning false also lets the Handler's own handleMessage run, which does nothing for a
    // plain Handler.
    return false; 
  }

}
