/*
 * Event wrapping a Video reference, returned by getVideo.
 */
package com.calrevel.events;

import com.calrevel.model.Video;

public class VideoEvent {

  Video video;

  public VideoEvent(Video video) {
    this.video = video;
  }

  public Video getVideo() {
    return video;
  }

}
