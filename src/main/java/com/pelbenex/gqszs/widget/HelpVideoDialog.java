package com.pelbenex.gqszs.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.VideoView;

import com.jin.rainbow.app.RainBow;
import com.pelbenex.gqszs.R;

/**
 * Shown at once: plays the help video from the API host, with a close button. If the video
 * cannot play, the dialog stays and can still be closed.
 */
public class HelpVideoDialog extends Dialog {
    private VideoView video_view;

    public HelpVideoDialog(Context context) {
        super(context, R.style.normal_theme_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_help_video);
        video_view = findViewById(R.id.video_view);
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                video_view.start();
            }
        });
        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Handled: no system error box, the close button still works.
                return true;
            }
        });
        video_view.setVideoURI(Uri.parse(RainBow.getApiHost() + "video/help.mp4"));
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video_view.stopPlayback();
                dismiss();
            }
        });
        show();
    }
}
