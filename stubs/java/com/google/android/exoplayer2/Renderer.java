// Stand-in for the ExoPlayer library: no decoding.
package com.google.android.exoplayer2;

public interface Renderer {
}
