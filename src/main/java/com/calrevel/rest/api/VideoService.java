/*
 * Requests the videos linked to a score and hands the list, or a localized error, to a
 * VideoCallback. loadVideos uses the score's API URI as the request path for fetchVideos.
 */
package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.VideosResponse;
import com.calrevel.rest.service.VideoApi;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoService extends RestClient{
    VideoApi api = restAdapter.create(VideoApi.class);
    VideoCallback listener;
    Meta meta;

    public VideoService(Context context) {
        super(context);
    }

    public void loadVideos(Score score){
        fetchVideos(score.getApiUri());
    }

    public void fetchVideos(String videoUri) {
        // While meta is null, the request asks for 20 videos starting at offset 0. There is no
        // offline check, so a missing connection shows up through failure.
        int limit = meta == null ? 20 : meta.getLimit();
        int offset = meta == null ? 0 : meta.getOffset();
            api.fetchVideos(videoUri, limit, offset, new Callback<VideosResponse>() {
                @Override
                public void success(VideosResponse videosResponse, Response response) {
                    if(listener != null) {
                        // Only getVideos() is passed on; meta stays as it was.
                        listener.onVideosLoaded(videosResponse.getVideos());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (listener != null){
                        listener.onError(getString(R.string.videos_could_not_be_retrieved));
                    }
                }
            });

    }
    public void setListener(VideoCallback listener){
        this.listener = listener;
    }
}
