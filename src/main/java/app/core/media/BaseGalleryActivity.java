/*
 * Shows the saved files of the output folder as a tappable list. onResume rebuilds the list each
 * time the screen comes back, keeping only .mp4 files (code 301) and .jpg, .jpeg or .png files
 * (code 402). A tap starts the screen that getActivityClass gives for that code, with the file
 * path as 'INTENT_PATH' and the code as request code.
 */
package app.core.media;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.BaseActivity;

import com.velsavex.videoslideshow.R;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the videos (code 301) and photos (code 402) in the output folder; a tap opens one.
 */
public class BaseGalleryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emptying the list first keeps rows from piling up each time the screen resumes.
        LinearLayout list = findViewById(R.id.gallery_list);
        list.removeAllViews();
        File[] files = BaseApplication.getOutputDir(this).listFiles();
        // listFiles() is null when the folder cannot be read, and then the list stays empty.
        if (files == null) {
            return;
        }
        // Files sort by path, so names with a timestamp of the same length, like
        // video_<millis>.mp4, come out oldest first.
        Arrays.sort(files);
        for (File file : files) {
            // Locale.ROOT keeps the lowercasing independent of the device language, so CLIP.MP4
            // still ends with .mp4.
            String name = file.getName().toLowerCase(Locale.ROOT);
            int code = name.endsWith(".mp4") ? 301 : name.matches(".*\\.(jpe?g|png)") ? 402 : 0;
            if (code == 0) {
                continue;
            }
            TextView item = new TextView(this);
            item.setText(file.getName());
            item.setPadding(0, 24, 0, 24);
            // The screen class is looked up at tap time, by the code of that row.
            item.setOnClickListener(v -> startActivityForResult(
                    new Intent(this, getActivityClass(code)).putExtra("INTENT_PATH", file.getPath()), code));
            list.addView(item);
        }
    }
}
