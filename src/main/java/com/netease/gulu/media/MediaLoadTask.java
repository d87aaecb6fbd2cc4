/*
 * Loads the device's videos on a background thread and hands the list to a listener on the main
 * thread: doInBackground calls loadVideos, and onPostExecute passes its result to deliverVideos.
 */
package com.netease.gulu.media;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class MediaLoadTask extends AsyncTask<Void, Void, List<VideoInfo>> {
    private ContentResolver resolver;

    private Context context;

    /**
     * Exclusive lower bound on media-store ids, so -1 matches every row.
     */
    private long minId;

    private VideosLoadedListener listener;

    public MediaLoadTask(Context context, long minId, VideosLoadedListener listener) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.minId = minId;
        this.listener = listener;
    }

    @Override
    protected List<VideoInfo> doInBackground(Void... voids) {
        return loadVideos();
    }

    @Override
    protected void onPostExecute(List<VideoInfo> videoInfos) {
        deliverVideos(videoInfos);
    }

    protected List<VideoInfo> loadVideos() {
        return MediaUtils.listVideos(context, resolver, minId);
    }

    /**
     * The listener is skipped when either the list or the listener is null.
     */
    protected void deliverVideos(List<VideoInfo> data) {
        super.onPostExecute(data);
        if (data != null && this.listener != null) {
            this.listener.onVideosLoaded(data);
        }
    }

    public interface VideosLoadedListener {
        void onVideosLoaded(List<VideoInfo> data);
    }

}
