/*
 * Builds a configured ExoPlayer SimpleExoPlayer through a fluent Builder: init creates the player,
 * the optional setters configure it, prepare hands it a media source, and build returns it. The
 * builder keeps the player in a field, so init must run before playWhenReady or prepare, which
 * otherwise dereference null, and before build, which otherwise returns null. When a context or
 * data-source factory is not supplied, the builder falls back to the application context and a
 * default factory.
 */
package com.lorsarix.sjt;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorsarix.xutil.app.AppUtils;

public class SjtVideoPlayer {

    private TrackSelector mTrackSelector;
    private Renderer renderer;

    private ExoPlayer mInternalPlayer;
    private Context mContext;
    private MediaSource mMediaSource;
    private DataSource.Factory mDataSourceFactory;
    private boolean mPlayWhenReady;
    private boolean mIsPlaying = false;
    private boolean mIsPaused = false;
    private boolean mIsPrepared = false;
    private String mVideoUrl;

    public static class Builder {
        private SimpleExoPlayer exoPlayer;
        private MediaSource mediaSource;
        private Context context;
        private DataSource.Factory dataSourceFactory;

        /**
         * Call this before init, because init reads the context only once, when it creates the
         * player; a context set later is ignored.
         */
        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * A null trackSelector is replaced with a DefaultTrackSelector and a missing context with
         * the application context, so init(null) with no earlier setup still produces a player.
         */
        public Builder init(TrackSelector trackSelector) {
            if (context == null) {
                context = SjtApplication.appContext();
            }
            if (trackSelector == null) {
                trackSelector = new DefaultTrackSelector();
            }
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            return this;
        }

        public Builder playWhenReady(boolean playWhenReady) {
            exoPlayer.setPlayWhenReady(playWhenReady);
            return this;
        }

        /**
         * Call this before prepare(String) for the factory to take effect. Passing null installs
         * the same default factory that prepare(String) would create, using a user agent built
         * from the app name.
         */
        public Builder dataSourceFactory(DataSource.Factory factory) {
            dataSourceFactory = factory == null ? new DefaultDataSourceFactory(SjtApplication.appContext(),
                    Util.getUserAgent(SjtApplication.appContext(), AppUtils.getAppName())) : factory;
            return this;
        }

        /**
         * Parses the URL into a Uri and wraps it in an ExtractorMediaSource, which reads
         * single-file media, then delegates to prepare(MediaSource). A default factory is created
         * here only when none was set earlier.
         */
        public Builder prepare(String url) {
            if (dataSourceFactory == null) {
                dataSourceFactory = new DefaultDataSourceFactory(SjtApplication.appContext(),
                        Util.getUserAgent(
                                SjtApplication.appContext(),
                                AppUtils.getAppName()));
            }
            Uri uri = Uri.parse(url);
            MediaSource source = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(uri);
            return prepare(source);
        }

        public Builder prepare(MediaSource source) {
            exoPlayer.prepare(source);
            return this;
        }

        /**
         * Returns the builder's player as is; the caller then owns it and must release it when
         * finished.
         */
        public SimpleExoPlayer build() {
            return exoPlayer;
        }
    }
}
