/*
 * Plays a video whose address is fetched by GetVideoFileTask, showing a progress bar while it
 * loads. Each onResume shows the bar and gives the video view a media controller that stays
 * disabled until the video is prepared. It then calls initVideo, which starts the task for the
 * TWO_FOUR_ZERO format. The task's progress drives the bar, and its URL goes to the video view,
 * whose prepared listener enables the controller and hides the bar. onPause stops playback and
 * cancels the task, so each resume fetches again.
 */
package com.brinetia.typhoontracker.home.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brinetia.typhoontracker.R;
import com.brinetia.typhoontracker.home.tasks.GetVideoFileTask;

public class VideoViewFragment extends Fragment {
    private static final String TAG = "VideoViewFragment";
    private VideoView liveFeedVideoView;
    private GetVideoFileTask getVideoFileTask;
    private ProgressBar loadingVideoProgressBar;

    private static final String VIDEO_LENGTH_CODE = "video-code";

    public static VideoViewFragment newInstance() {
        return new VideoViewFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_view_fragment_layout, container, false);
        liveFeedVideoView = (VideoView) view.findViewById(R.id.videoViewFragment_videoFeed_videoView);
        loadingVideoProgressBar = (ProgressBar) view.findViewById(R.id.videoViewFragment_loadingVideo_progressBar);

        int color = getResources().getColor(R.color.loaderProgress_invert_color);
        // SRC_IN keeps the drawable's shape and paints it in the loader colour.
        loadingVideoProgressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();

        loadingVideoProgressBar.setVisibility(View.VISIBLE);

        // A new controller and new listeners are set on every resume, replacing those from the
        // previous one.
        final MediaController mediaController = new MediaController(activity);
        // Disabled so the controls do nothing until the video is prepared.
        mediaController.setEnabled(false);
        liveFeedVideoView.setMediaController(mediaController);
        liveFeedVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                if (mediaController != null) {
                    mediaController.setEnabled(true);
                    mediaController.setAnchorView(liveFeedVideoView);
                    // A timeout of 0 keeps the controls showing until they are hidden.
                    mediaController.show(0);
                }

                // close loading bar
                loadingVideoProgressBar.setVisibility(View.GONE);
            }
        });
        liveFeedVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
            }
        });

        initVideo();
    }

    private void initVideo() {
        final Activity activity = getActivity();
        // Without an activity there is nothing to build the task or the toast with, so nothing is
        // loaded.
        if (activity == null) return;

        getVideoFileTask = new GetVideoFileTask(activity, new GetVideoFileTask.GetVideoFeedTaskCallback() {
            @Override
            public void onInfoRetrieve(String videoUrlString) {
                if (videoUrlString != null) {
                    // Stops whatever was playing before the new address is set.
                    liveFeedVideoView.stopPlayback();
                    // Setting the URI starts preparation, which ends in the prepared listener set
                    // in onResume.
                    liveFeedVideoView.setVideoURI(Uri.parse(videoUrlString));
                }
            }

            @Override
            public void errorHasOccurred(String errorMessage) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                // Hides the bar on error so it does not stay on screen.
                loadingVideoProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void showProgress(int progress) {
                Log.d(TAG, "progress bar status : " + progress);
                // The task reports progress as an int that is passed straight to the bar.
                loadingVideoProgressBar.setProgress(progress);
            }
        });

        getVideoFileTask.execute(GetVideoFileTask.VideoFormat.TWO_FOUR_ZERO);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveFeedVideoView != null) {
            if (liveFeedVideoView.isPlaying()) {
                liveFeedVideoView.stopPlayback();
            }
        }
        // onResume builds a new task through initVideo, so this one is cancelled rather than kept.
        if (getVideoFileTask != null) getVideoFileTask.cancel(true);
    }
}
