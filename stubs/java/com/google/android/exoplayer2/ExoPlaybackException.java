// Stand-in for the ExoPlayer library: no decoding.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
