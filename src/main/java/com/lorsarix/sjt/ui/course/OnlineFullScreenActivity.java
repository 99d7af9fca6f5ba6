/*
 * Plays one video full screen from the "video_url" intent extra, and closes on a tap of the cover
 * view or the back icon. readyPlayerToPlay builds a SjtVideoPlayer that is prepared without
 * starting and attaches it to the PlayerView. onStop releases the player and sets it to null, and
 * onRestart uses that null to rebuild it from the same extra.
 */
package com.lorsarix.sjt.ui.course;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.SjtVideoPlayer;
import com.lorsarix.sjt.base.BaseActivity;

public class OnlineFullScreenActivity extends BaseActivity {

    private SimpleExoPlayer player;

    @BindView(R.id.player_view)
    PlayerView mPlayerView;
    @BindView(R.id.view_cover)
    View mViewCover;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fullscreen;
    }

    @Override
    protected void initViews() {
        // Lets the content be laid out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        mViewCover.setOnClickListener(v -> finish());
        mIvBack.setOnClickListener(v -> finish());

        String videoUrl = getIntent().getStringExtra("video_url");
        readyPlayerToPlay(videoUrl);
    }

    private void readyPlayerToPlay(String videoUrl) {
        // Releases any previous instance before the reference is replaced, so the old player is
        // not left unreleased.
        if (player != null) {
            player.release();
        }

        // playWhenReady(false) prepares the source without starting playback.
        player = new SjtVideoPlayer
                .Builder()
                .withContext(mContext)
                .init(null)
                .playWhenReady(false)
                .prepare(videoUrl)
                .build();

        mPlayerView.setPlayer(player);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mPlayerView != null && player != null) {
            player.stop();
            player.release();
            // Setting the field to null is the signal onRestart checks before building a new
            // player.
            player = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Recreates the player that was released when the activity left the foreground.
        if (player == null) {
            readyPlayerToPlay(getIntent().getStringExtra("video_url"));
        }
    }

}
