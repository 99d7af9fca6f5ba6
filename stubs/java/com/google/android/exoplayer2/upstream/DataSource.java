// Stand-in for the ExoPlayer library: no decoding.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
