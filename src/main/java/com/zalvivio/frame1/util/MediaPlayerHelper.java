package com.zalvivio.frame1.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message from its URL at a time; a click on the playing URL stops it, a click on
 * another URL plays that one instead.
 */
public class MediaPlayerHelper {

    public interface PlayerListener {
        void onPrepare(MediaPlayer mp);

        void onError(MediaPlayer mp, int what, int extra);

        void onCompletion(MediaPlayer mp, String url);
    }

    private MediaPlayer player;
    private PlayerListener listener;
    private String url;

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Sets the URL that the next click plays. */
    public void init(String url) {
        this.url = url;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** A click on a voice: stops it when it is the one playing (telling the listener), else plays it. */
    public void onClickResponse(String url) {
        // Decided before the click is handled, because stopping makes isPlaying false; the player
        // stays non-null after a stop.
        boolean stopping = isPlaying() && url != null && url.equals(this.url);
        onClickResponseInList(url);
        if (stopping && listener != null) {
            listener.onCompletion(player, url);
        }
    }

    /** The same for a list, whose rows keep their own state: no completion on a stop by click. */
    public void onClickResponseInList(String url) {
        if (isPlaying() && url != null && url.equals(this.url)) {
            stop();
        } else {
            play(url);
        }
    }

    private void play(final String url) {
        // reset brings a reused player back to idle, which setDataSource requires.
        stop();
        this.url = url;
        if (player == null) {
            player = new MediaPlayer();
        }
        // Listeners are set again on every play because the player is reused; completion reports
        // the URL of this play.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (listener != null) {
                    listener.onPrepare(mp);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(mp, url);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(mp, what, extra);
                }
                // Returning true marks the error handled, so the completion listener is not called
                // afterwards.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            if (listener != null) {
                listener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        if (player != null) {
            player.reset();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Cleared so the next play builds a new player.
            player = null;
        }
    }
}
