/*
 * Plays the video whose path arrives as 'INTENT_PATH', as the gallery sends it, starting as soon
 * as the screen is created.
 */
package app.core.media;

import android.os.Bundle;
import android.widget.VideoView;

import app.core.BaseActivity;

import com.velsavex.videoslideshow.R;

/**
 * Plays the video at "INTENT_PATH".
 */
public class BasePlayerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_player);
        VideoView video = findViewById(R.id.player_video);
        video.setVideoPath(getIntent().getStringExtra("INTENT_PATH"));
        video.start();
    }
}
