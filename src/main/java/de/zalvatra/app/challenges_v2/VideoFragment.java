/*
 * Builds a black frame holding a VideoView, loads the url from its arguments and starts playing
 * once the player is prepared. The playback position survives pauses and recreation: onPause
 * records it, onSaveInstanceState stores it, onCreateView reads it back and each prepare seeks to
 * it. Completion and errors are passed to the host activity, which must be VideoAct for the casts
 * to hold.
 */
package de.zalvatra.app.challenges_v2;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.belvivel.log.Ln;

/**
 * Plays the challenge's video full screen in VideoAct. A tap pauses and resumes it once it is
 * prepared; its end and a playback error go back to the activity.
 */
public class VideoFragment extends Fragment {
    private static final String ARG_URL = "url";

    private VideoView videoView;
    /**
     * Milliseconds into the video; 0 for a first start.
     */
    private int position;

    public static VideoFragment create(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        VideoFragment f = new VideoFragment();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(0xFF000000);
        videoView = new VideoView(inflater.getContext());
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position", 0);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.setOnClickListener(v -> {
                    if (videoView.isPlaying()) videoView.pause();
                    else videoView.start();
                });
                // Example: paused at 42000 ms, the next prepare seeks there instead of restarting
                // at 0.
                videoView.seekTo(position);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(mp -> ((VideoAct) requireActivity()).videoCompleted());
        videoView.setOnErrorListener((mp, what, extra) -> {
            Ln.e("video error " + what + "/" + extra);
            ((VideoAct) requireActivity()).videoFailed();
            // true marks the error as handled, so VideoView shows no dialog of its own and the
            // completion listener is not called as well.
            return true;
        });
        videoView.setVideoURI(Uri.parse(requireArguments().getString(ARG_URL)));
        return frame;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            // Read before pausing, so the resume point is the frame the user left.
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed view; position stays in the field for the next view.
        videoView = null;
    }
}
