/*
 * Lets the user tap photos in a grid and passes the chosen paths on. onCreate reads the minimum
 * and maximum counts and the source folder from the intent, then builds an adapter whose cells are
 * decoded thumbnails. Taps go to toggle, which edits the shared selected list and redraws the grid
 * so the frames follow. Confirming checks the minimum through selectedPaths, then either sends the
 * paths through the reorder screen and on to the forward class in onActivityResult, or returns
 * them to a caller that started this screen for a result.
 */
package app.core.collage;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.BaseActivity;
import app.core.util.Logger;

import com.velsavex.corephoto.support.BitmapUtil;
import com.velsavex.videolib.PhotoReorderActivity;
import com.velsavex.videoslideshow.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Photo picker: lists the images of "ACTION_SPECIFIC_FOLDER" (else all of MediaStore's) and keeps
 * the tapped ones, in tap order, between the minimum and maximum counts.
 */
public class BaseMultiPhotoActivity extends BaseActivity {
    /**
     * Tag that the image count is logged under.
     */
    private static final String TAG = "BaseMultiPhotoActivity";
    /**
     * Request code of the reorder screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_REORDER = 201;

    /**
     * Paths in tap order; that order is the order of the array handed on, and the adapter reads it
     * to frame cells.
     */
    private final List<String> selected = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private int minCount, maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo);
        // Defaults of 1 and 99 apply when the caller sets no limits.
        minCount = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
        maxCount = getIntent().getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 99);
        String folder = getIntent().getStringExtra("ACTION_SPECIFIC_FOLDER");
        // A folder path lists only that folder's image files; without one, every image MediaStore
        // knows is listed.
        List<String> paths = folder != null ? listFolder(new File(folder)) : listMediaStore();
        Logger.log(TAG, paths.size() + " images");

        // Layout resource 0 is never inflated because getView builds each cell itself.
        adapter = new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its size, scale type and padding, so only a new cell needs
                // them set.
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(getContext());
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The 6 px padding leaves a border where the background colour shows, which is
                    // what draws the frame around a selected photo.
                    view.setPadding(6, 6, 6, 6);
                }
                String path = getItem(position);
                // Decodes at most 200 by 200, matching the 200 px cell height, so the grid holds
                // small bitmaps.
                view.setImageBitmap(BitmapUtil.decodeBitmap(path, 200, 200));
                // a selected photo is framed
                view.setBackgroundColor(selected.contains(path) ? 0xFF2196F3 : 0);
                return view;
            }
        };
        GridView grid = findViewById(R.id.photo_grid);
        grid.setAdapter(adapter);
        // Looks up the path by position in the adapter, so the tap acts on the photo shown in that
        // cell.
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(adapter.getItem(position)));
    }

    private static List<String> listFolder(File folder) {
        List<String> paths = new ArrayList<>();
        // list() returns null when the path is not a readable directory, and then the result is
        // empty.
        String[] names = folder.list();
        if (names != null) {
            // Sorting by name gives a stable order, for example IMG_2.jpg before IMG_10.jpg is not
            // kept, since the sort is by characters.
            Arrays.sort(names);
            for (String name : names) {
                // Lowercasing first makes the check case-insensitive, so IMG.JPG matches;
                // matches() needs the whole name, so a.jpg.txt is left out.
                if (name.toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")) {
                    paths.add(new File(folder, name).getPath());
                }
            }
        }
        return paths;
    }

    private List<String> listMediaStore() {
        List<String> paths = new ArrayList<>();
        // Asks for the file path column only, newest first by date added; try-with-resources
        // closes the cursor, and a null cursor is skipped.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    private void toggle(String path) {
        // remove() returns true when the path was already selected, so that tap deselects it and
        // the count check is skipped.
        if (!selected.remove(path)) {
            // At the maximum, for example 3 of 3 picked, a tap on a new photo only shows the
            // message and changes nothing.
            if (selected.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.pick_max, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        // Redraws every visible cell so the frames match the new selection.
        adapter.notifyDataSetChanged();
    }

    // the selection, or null (with a message) when it is under the minimum
    private String[] selectedPaths() {
        // Shows the minimum in the message; callers treat null as 'stay here'.
        if (selected.size() < minCount) {
            Toast.makeText(this, getString(R.string.pick_min, minCount), Toast.LENGTH_SHORT).show();
            return null;
        }
        // Copies the list into a new array, so later taps do not change paths already passed on.
        return selected.toArray(new String[0]);
    }

    // the confirm button: reorder then forward, or return the paths to the caller
    public void onConfirmClick(View view) {
        String[] paths = selectedPaths();
        if (paths == null) {
            return;
        }
        // A forward class means the photos are reordered first and the result goes to that class;
        // otherwise they go back only to a caller waiting for a result, and with neither nothing
        // happens.
        if (getIntent().getSerializableExtra("ACTION_FORWARD_ACTIVITY") != null) {
            startActivityForResult(new Intent(this, PhotoReorderActivity.class).putExtra("INTENT_PATHS", paths),
                    REQUEST_REORDER);
        } else if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
            finish();
        }
    }

    // the collage buttons: open getActivityClass(tag) with the selection
    @Override
    public void onBtnClick(View view) {
        // The class is looked up before the selection is checked, so the minimum message can show
        // even when no screen is mapped to the tag.
        Class<?> activityClass = getActivityClass(Integer.parseInt(view.getTag().toString()));
        String[] paths = selectedPaths();
        if (activityClass != null && paths != null) {
            startActivity(new Intent(this, activityClass).putExtra("INTENT_PATHS", paths));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a confirmed reorder that returned data; a cancelled reorder leaves the
        // picker open with its selection.
        if (requestCode == REQUEST_REORDER && resultCode == RESULT_OK && data != null) {
            Class<?> forward = (Class<?>) getIntent().getSerializableExtra("ACTION_FORWARD_ACTIVITY");
            // Hands the reordered paths, not the tap order, to the forward class, then closes the
            // picker so Back does not return to it.
            startActivity(new Intent(this, forward).putExtra("INTENT_PATHS", data.getStringArrayExtra("INTENT_PATHS")));
            finish();
        }
    }
}
