/*
 * Plays a video link in a VideoView. Launch puts the link and flag into the Intent extras and
 * starts the activity. onCreate fills the shared top bar, whose back button finishes the activity,
 * then hands the link to the VideoView and starts it. Playback errors show a toast, and onDestroy
 * stops playback.
 */
package com.pelbenex.gqszs.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.utils.CommonUtils;

/**
 * 视频播放：VideoView 播放传入的地址
 */
public class PLVideoViewNewActivity extends AppCompatActivity {

    private VideoView videoView;

    /**
     * flag is passed along with the link; every caller in the app passes false.
     */
    public static void Launch(Activity activity, String link, boolean flag) {
        Intent intent = new Intent(activity, PLVideoViewNewActivity.class);
        // The extra key "link" must match the getStringExtra call in onCreate.
        intent.putExtra("link", link);
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        CommonUtils.setTopbar(this, "视频播放");

        videoView = findViewById(R.id.video_view);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showShort(PLVideoViewNewActivity.this, "视频无法播放");
                // Returning true stops VideoView from showing its own error dialog and from
                // calling a completion listener.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        // start can be called before the video is prepared, because VideoView waits and begins
        // playback once preparation finishes.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the video and releases the VideoView's player before the activity goes away.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
