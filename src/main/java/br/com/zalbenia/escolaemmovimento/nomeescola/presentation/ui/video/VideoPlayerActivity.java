/*
 * Plays a streamed video in a VideoView. onCreate reads the FileDescriptor and finishes at once
 * when it or its URL is missing. Otherwise it attaches a MediaController, sets the prepared and
 * error listeners, and only then sets the URI. onPause records the playback position,
 * onSaveInstanceState stores it, and a recreated activity reads it back. The prepared listener
 * then seeks to that position before starting playback.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.activity.BaseActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import org.parceler.Parcels;

/**
 * Plays a video file (a FileDescriptor's address, streamed) with the system's media controls. It
 * starts once the video is ready and resumes where it was after a recreation.
 */
public class VideoPlayerActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    private static final String EXTRA_FILE_DESCRIPTOR = "EXTRA_FILE_DESCRIPTOR";
    private static final String STATE_POSITION = "STATE_POSITION";

    private VideoView videoView;
    private View progressView;
    /**
     * In milliseconds, as VideoView reports it; it stays 0 on a first start, so playback begins at
     * the start.
     */
    private int startPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        videoView = findViewById(R.id.video_player_view);
        progressView = findViewById(R.id.video_player_progress);

        FileDescriptor video = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_FILE_DESCRIPTOR));
        if (video == null || TextUtils.isEmpty(video.getFileUrl())) {
            // Returns before the listeners and URI are set, so nothing is loaded.
            finish();
            return;
        }
        if (!TextUtils.isEmpty(video.getDescription())) {
            setTitle(video.getDescription());
        }
        if (savedInstanceState != null) {
            startPosition = savedInstanceState.getInt(STATE_POSITION);
        }

        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // Both listeners are set before setVideoURI, so preparation and errors are always caught.
        videoView.setOnPreparedListener(player -> {
            progressView.setVisibility(View.GONE);
            videoView.seekTo(startPosition);
            videoView.start();
        });
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // does not report completion.
        videoView.setOnErrorListener((player, what, extra) -> {
            progressView.setVisibility(View.GONE);
            Toast.makeText(this, R.string.video_player_error, Toast.LENGTH_LONG).show();
            return true;
        });
        videoView.setVideoURI(Uri.parse(video.getFileUrl()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Saved before onSaveInstanceState reads it; for example, pausing at 42000 stores
            // 42000, and the recreated player seeks to 42000 once prepared.
            startPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, startPosition);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The descriptor travels Parcels-wrapped under EXTRA_FILE_DESCRIPTOR, which onCreate
         * unwraps.
         */
        public void start(Activity activity, FileDescriptor video) {
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putExtra(EXTRA_FILE_DESCRIPTOR, Parcels.wrap(video));
            activity.startActivity(intent);
        }
    }
}
