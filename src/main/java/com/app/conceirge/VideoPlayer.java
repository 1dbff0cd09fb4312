/*
 * Plays a single video whose address arrives as the "url" intent extra, inside a VideoView with
 * standard playback controls. The layout's progress bar stays visible until the player reports the
 * stream is prepared, and only then does playback start. An analytics session is opened in onStart
 * and closed in onStop, so the two calls pair with the activity's visible lifetime.
 */
package com.app.conceirge;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.app.conceirge.connection.Constants;
import com.app.conceirge.marriottarubastudio.R;
import com.flurry.android.FlurryAgent;

public class VideoPlayer extends ActionBarActivity {
    VideoView videoview;
    ProgressBar proBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview_main);

        //flurry init
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, Constants.FlurryKey);

        // Orientation is locked to portrait only when the resource flag says so; otherwise the
        // device decides.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoview = (VideoView) findViewById(R.id.VideoView);
        proBar = (ProgressBar) findViewById(R.id.progressBar_video);
        // Any exception while building the controller or parsing the extra is logged, and the
        // activity carries on without a video source set.
        try {
            MediaController mediacontroller = new MediaController(this);
            // Anchoring to the video view positions the controller's overlay over it.
            mediacontroller.setAnchorView(videoview);
            Uri video = Uri.parse(getIntent().getStringExtra("url"));
            System.out.println("video url :"
                    + getIntent().getStringExtra("url"));
            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoview.requestFocus();
        // Playback starts from this callback rather than right after setVideoURI, because the
        // stream can only play once the player has finished preparing it.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress bar and play the video
            @Override
            public void onPrepared(MediaPlayer mp) {
                proBar.setVisibility(View.GONE);
                videoview.start();
            }
        });
    }



    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, Constants.FlurryKey);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
