// Stand-in for the ExoPlayer library: no decoding.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/** Keeps the player state: prepare makes it READY at once, stop returns it to IDLE; listeners hear every change. */
public class SimpleExoPlayer implements ExoPlayer {

    private final List<EventListener> mListeners = new ArrayList<>();
    private boolean mPlayWhenReady;
    private int mState = STATE_IDLE;
    private MediaSource mSource;

    SimpleExoPlayer() {
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        mSource = mediaSource;
        setState(STATE_READY);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady != playWhenReady) {
            mPlayWhenReady = playWhenReady;
            notifyState();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    /** Nothing is ever fetched or decoded, so the player never loads. */
    public boolean isLoading() {
        return false;
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void stop() {
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        mState = STATE_IDLE;
        mSource = null;
        mListeners.clear();
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            notifyState();
        }
    }

    private void notifyState() {
        for (EventListener l : new ArrayList<>(mListeners)) {
            l.onPlayerStateChanged(mPlayWhenReady, mState);
        }
    }
}
