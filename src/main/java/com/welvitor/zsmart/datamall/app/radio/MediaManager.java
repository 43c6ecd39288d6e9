/*
 * Plays voice mail clips through a single static MediaPlayer shared by all callers. playSound2
 * writes a downloaded clip to the app cache under its logic id, or replays the cached file when no
 * data is given, and then prepares it asynchronously. The caller starts playback from its
 * onPrepared listener. The other methods act on that one player and do nothing, or return 0, when
 * none is loaded.
 */
package com.welvitor.zsmart.datamall.app.radio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays one voice mail clip at a time from the clip cache.
 */
public class MediaManager {
    private static MediaPlayer mPlayer;

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "voicemail");
        dir.mkdirs();
        return dir;
    }

    /**
     * Keeps data (when given) as the cached clip logicId, then prepares that clip; the caller
     * starts it in onPrepared.
     */
    public static void playSound2(String logicId, byte[] data, Context context,
                                  MediaPlayer.OnCompletionListener onCompletion,
                                  MediaPlayer.OnPreparedListener onPrepared) {
        // Releasing first means that starting a new clip always stops and frees the previous one.
        release();
        File file = new File(getCacheDir(context), logicId);
        try {
            if (data != null) {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    // The file is fully written and closed before setDataSource, so the player
                    // reads the whole clip.
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            mPlayer = new MediaPlayer();
            mPlayer.setOnCompletionListener(onCompletion);
            mPlayer.setOnPreparedListener(onPrepared);
            mPlayer.setDataSource(file.getAbsolutePath());
            mPlayer.prepareAsync();
        } catch (IOException e) {
            // On a write or data-source failure the player is dropped, so later calls find no
            // player and getDuration returns 0.
            release();
        }
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public static void resume() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public static void playCurrentPosition(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            mPlayer.start();
        }
    }

    public static int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    public static int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
