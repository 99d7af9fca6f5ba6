// Stand-in for the ExoPlayer library: no decoding; the view is a black frame with a play/pause control.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private final TextView mControl;
    private final Player.EventListener mListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateControl();
        }
    };
    private Player mPlayer;

    /**
     * attrs reach only FrameLayout here; the player view attributes that ExoPlayer's PlayerView
     * reads from them have no effect.
     */
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mControl = new TextView(context);
        mControl.setTextColor(Color.WHITE);
        mControl.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mControl.setPadding(pad, pad, pad, pad);
        mControl.setOnClickListener(v -> {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(!mPlayer.getPlayWhenReady());
            }
        });
        addView(mControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateControl();
    }

    public void setPlayer(Player player) {
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removeListener(mListener);
        }
        mPlayer = player;
        if (player != null) {
            player.addListener(mListener);
        }
        updateControl();
    }

    public Player getPlayer() {
        return mPlayer;
    }

    private void updateControl() {
        mControl.setVisibility(mPlayer == null ? GONE : VISIBLE);
        mControl.setText(mPlayer != null && mPlayer.getPlayWhenReady() ? "暂停" : "播放");
    }
}
