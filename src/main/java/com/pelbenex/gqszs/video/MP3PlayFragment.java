/*
 * Plays one audio item. onBindView reads the id, wires the button and calls getData. getData asks
 * fm/info for the item, shows the first item's title and passes its audioUrl to play. play creates
 * a MediaPlayer and prepares it in the background. The prepared and failed flags, set by the
 * player callbacks, decide what a button tap does. onDestroy releases the player.
 */
package com.pelbenex.gqszs.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.model.FMItemBean;

/**
 * 音频播放：fm/info 取出音频，MediaPlayer 播放，按钮切换播放/暂停
 */
public class MP3PlayFragment extends RainBowDelegate {

    private String id;
    private TextView tv_mp3_title;
    private Button btn_play;
    /**
     * Stays null until a successful response reaches play, and is released and set back to null in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Becomes true only in onPrepared and false again on any failure. togglePlay checks it so
     * pause and start never run on a player that is not ready.
     */
    private boolean prepared = false;
    /**
     * Separates "still loading", where a tap does nothing, from "could not play", where a tap
     * repeats the toast.
     */
    private boolean failed = false;

    public static MP3PlayFragment newInstance(String id) {
        Bundle args = new Bundle();
        MP3PlayFragment fragment = new MP3PlayFragment();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_mp3_play;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        id = getArguments().getString("id");
        setTopbar(rootView, "音频播放", true);
        tv_mp3_title = rootView.findViewById(R.id.tv_mp3_title);
        btn_play = rootView.findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        getData();
    }

    private void getData() {
        RestClient.builder()
                .setUrl("fm/info")
                .setParams("id", id)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FMItemBean fmItemBean = new GSONUtil<FMItemBean>().JsonStrToObject(response, FMItemBean.class);
                        // Only the first element of data is used. A 200 response with empty or
                        // null data also falls into the message toast below.
                        if (fmItemBean != null && fmItemBean.code == 200 && fmItemBean.data != null && fmItemBean.data.size() > 0) {
                            FMItemBean item = fmItemBean.data.get(0);
                            tv_mp3_title.setText(item.title);
                            play(item.audioUrl);
                        } else if (fmItemBean != null) {
                            ToastUtil.showShort(_mActivity, fmItemBean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .get();
    }

    /**
     * Prepares the audio in the background and starts it once it is ready. Any failure, thrown
     * here or reported by the player later, ends in the same toast.
     */
    private void play(String audioUrl) {
        // A new player is created for each successful response, and getData runs once per view
        // binding.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // From here on togglePlay may pause and resume. Playback starts right away without
                // any tap.
                prepared = true;
                mp.start();
                btn_play.setText("暂停");
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the label is reset at the end of playback. prepared stays true, so the next
                // tap calls start and plays the audio again.
                btn_play.setText("播放");
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playFailed();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns at once, and onPrepared or onError is called later.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw for a bad path or a wrong player state, and this catches all
            // of them.
            playFailed();
        }
    }

    private void playFailed() {
        prepared = false;
        failed = true;
        btn_play.setText("播放");
        ToastUtil.showShort(_mActivity, "音频无法播放");
    }

    private void togglePlay() {
        if (!prepared) {
            // Before preparation finishes a tap is silently ignored. After a failure it shows the
            // same toast again.
            if (failed) {
                ToastUtil.showShort(_mActivity, "音频无法播放");
            }
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btn_play.setText("播放");
        } else {
            mediaPlayer.start();
            btn_play.setText("暂停");
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Frees the player's native resources. The field is nulled so the released instance is
            // not kept.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
