/*
 * Wraps a MediaPlayer behind an inflated voice-message view, so that a tap on the time text
 * toggles playback of one audio URI while a small status machine tracks progress. create inflates
 * and binds the views, and load installs the URI, the duration label and the player listeners. The
 * first tap sets the data source and prepares asynchronously, and onPrepared then starts both the
 * sound and the icon animation. Completion or a second tap stops the player and restores the
 * static icon, and a later tap prepares again without setting the source a second time. An error
 * moves the widget to a state it never leaves.
 */
package com.zalvivio.driver.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivio.driver.R;
import com.zalvivio.driver.util.LogUtils;


public class AudioPlayerWidget
{
    ImageView voiceIcon;
    TextView  timeText;
    private double          duration;
    private AnimationDrawable anim;
    private View          rootView;
    private MediaPlayer   player;
    private Uri           audioUri;
    /**
     * status moves init → load → finish → wait → load and so on; error is terminal because
     * togglePlayback returns at once while it is set.
     */
    private MediaStatus   status = MediaStatus.init;
    private Context       context;
    private final String TAG    = "AudioPlayerWidget";

    private enum MediaStatus
    {
        init, wait, load, finish, error
    }

    public AudioPlayerWidget()
    {
        LogUtils.debug("---audioPlayerWidget constructuion");
    }

    public View getView()
    {
        return rootView;
    }

    public static AudioPlayerWidget create(Context context)
    {
        AudioPlayerWidget widget = new AudioPlayerWidget();
        // The view is inflated with no parent, so the caller must attach getView() to its own
        // layout.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_voice,
                                null);
        widget.bindView(v);
        // context is read only when the data source is set on the first play, so assigning it
        // after bindView is enough.
        widget.context = context;
        return widget;
    }

    public void bindView(View view)
    {
        this.rootView = view;
        timeText = (TextView) view.findViewById(R.id.tvTimeLast);
        voiceIcon = (ImageView) view.findViewById(R.id.imVbroadcastInto);
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // player is read here, so load must run before the first tap.
                togglePlayback(!(player.isPlaying()));
            }
        });
    }

    public AudioPlayerWidget load(String audioUrl, int second)
    {
        if (player == null)
        {
            player = new MediaPlayer();
        }

        // thirds is computed but never read.
        int thirds = second / 3;
        duration = second;
        // duration is a double, so second = 12 is shown as "12.0''".
        timeText.setText(duration + "''");
        audioUri = Uri.parse(audioUrl);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                timeText.setText(duration + "''");
                status = MediaStatus.finish;
                mp.start();
                anim.start();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                showError();
                // Returning false makes MediaPlayer also call the completion listener. Its
                // togglePlayback(false) then returns early because status is already error.
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                togglePlayback(false);
            }
        });
        return this;
    }

    private void showError()
    {
        status = MediaStatus.error;
        timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.mipmap.voiceerror, 0);
    }

    private void togglePlayback(boolean play)
    {
        if (status == MediaStatus.error)
        {
            //到了这里说明这时候显示的还是错误的样子，直接return
            return;
        }
        if (play)
        {
            // The status != load check stops a second tap from calling prepareAsync while a
            // preparation is still pending.
            if (player != null && !player.isPlaying() && status != MediaStatus.load)
            {
                //重置图标
                try
                {
                    // The source is set only on the very first play. After a stop the player keeps
                    // its source, and prepareAsync alone makes it playable again.
                    if (status == MediaStatus.init)
                    {
                        player.setDataSource(context, audioUri);
                    }
                    status = MediaStatus.load;
                    timeText.setText("loading..");
                    voiceIcon.setImageResource(R.drawable.voice_anim);
                    // The cast holds only if voice_anim resolves to an AnimationDrawable. anim
                    // must be assigned here before onPrepared calls anim.start().
                    anim = (AnimationDrawable) voiceIcon.getDrawable();
                    player.prepareAsync();
                }
                catch (Exception e)
                {
                    showError();
                    Log.e(TAG, "加载语音错误: " + e.getMessage(), e);
                }
            }
        }
        else
        {    //	重置图标
            // Only a playing widget (finish) is stopped, so completion or a tap during loading
            // changes nothing.
            if (status == MediaStatus.finish)
            {
                status = MediaStatus.wait;
                if (anim != null)
                {
                    anim.stop();
                }
                voiceIcon.setImageResource(R.drawable.icon_voice3);
                if (player != null)
                {
                    player.stop();
                }
            }
        }
    }

    /**
     * The MediaPlayer is released here.
     */
    public void destroy()
    {
        LogUtils.debug("----AudioPlayerWidget onDestroy");
        if (player != null)
        {
            // The player is nulled after release, so a later load builds a fresh one; status is
            // not reset by this method.
            player.release();
            player = null;
        }
    }
}
