/*
 * Shows the photo paths passed in "INTENT_PATHS" in a three-column draggable grid, and the done
 * button returns them in their current order under the same extra. Long-pressing a cell starts the
 * grid's edit mode. PhotoDragListener then swaps entries in photoPaths as items move, and the back
 * key leaves edit mode before it leaves the activity. Each cell is bound by PhotoViewHolder, which
 * caches a power-of-two sample size per position and shares one decode Options per sample size
 * before passing the decode to BitmapLoader. photoPaths and sampleSizes are package-visible
 * because the drag listener changes them.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.media.core.ads.AdBanner;
import app.media.core.image.BitmapLoader;

import com.velsavex.corevideo.view.reorder.DynamicGridAdapter;
import com.velsavex.corevideo.view.reorder.DynamicGridView;

public class PhotoReorderActivity extends AppCompatActivity {
    final static String TAG = "PhotoReorderActivity";

    // decode options keyed by sample size
    private SparseArray<BitmapFactory.Options> decodeOptions;
    private Bitmap placeholderBitmap;
    private AdBanner adBanner;
    private DynamicGridView gridView;
    String[] photoPaths;
    protected View toolbarView;
    // sample size for each file
    SparseIntArray sampleSizes;
    /**
     * These options are reused for every size probe; onCreate sets inJustDecodeBounds so that
     * decodeFile only fills outWidth and outHeight and returns no bitmap.
     */
    private BitmapFactory.Options boundsOptions;

    /**
     * Halves both dimensions until the pixel count is at most 45,000 (300*150), doubling the
     * sample size each time, so the result is always a power of two. Example: 4000x3000 halves to
     * 2000x1500, 1000x750, 500x375, 250x187 (46,750, still too many) and then 125x93, giving 32.
     * An unreadable file leaves the bounds at -1, whose product of 1 gives 1.
     */
    private int calculateSampleSize(int position) {
        BitmapFactory.decodeFile(photoPaths[position], boundsOptions);
        int height = boundsOptions.outHeight;
        int width = boundsOptions.outWidth;
        int sampleSize = 1;
        int desired = 300 * 150;
        while (height * width > desired) {
            sampleSize *= 2;
            height /= 2;
            width /= 2;
        }
        return sampleSize;
    }

    private void setupAd() {
        adBanner = new AdBanner(this, ViewIds.adv_ll);
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only ends the drag session and keeps the activity open.
        if (gridView.isEditMode()) {
            gridView.stopEditMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Done returns photoPaths in the current grid order with RESULT_OK. Cancel finishes without a
     * result, and any other view id is ignored.
     */
    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == ViewIds.action_cancel) {
            finish();
        } else if (id == ViewIds.action_done) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_PATHS", photoPaths);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_photo_reorder);

        photoPaths = getIntent().getStringArrayExtra("INTENT_PATHS");
        // A missing or empty list closes the activity before any view or ad setup, so adBanner is
        // still null when onDestroy runs.
        if (photoPaths == null || photoPaths.length == 0) {
            finish();
            return;
        }

        // The placeholder is decoded once and shared by every cell.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), Drawables.default_empty_photo);
        boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        // Keyed by grid position, so a drag clears it.
        sampleSizes = new SparseIntArray(photoPaths.length);
        decodeOptions = new SparseArray<>();

        setupToolbar();
        gridView = findViewById(ViewIds.dynamic_grid);
        // The adapter shows the paths in 3 columns.
        gridView.setAdapter(new PhotoAdapter(this, photoPaths, 3));

        gridView.setOnDragListener(new PhotoDragListener(this));
        // Returning true consumes the long press, so no item click follows the start of edit mode.
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            gridView.startEditMode(position);
            return true;
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // A normal tap only shows the item's toString in a short toast.
            Object item = parent.getAdapter().getItem(position);
            Toast.makeText(this, item.toString(), Toast.LENGTH_SHORT).show();
        });

        setupAd();
    }

    @Override
    public void onDestroy() {
        // The null check covers the early finish in onCreate, which skips setupAd.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        super.onDestroy();
    }

    protected void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Custom action bar
        toolbar.setContentInsetsAbsolute(0, 0);
        // A throwaway LinearLayout parent with attachToRoot set to false resolves the view's
        // layout params, and the view is then added to the toolbar explicitly.
        toolbarView = getLayoutInflater().inflate(Layouts.toolbar_video_editor, new LinearLayout(this), false);
        toolbar.addView(toolbarView);

        toolbarView.findViewById(ViewIds.action_random).setVisibility(View.GONE);
    }

    public class PhotoAdapter extends DynamicGridAdapter {

        PhotoAdapter(Context context, String[] paths, int columnCount) {
            super(context, paths, columnCount);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PhotoViewHolder holder;
            // Recycled views keep their holder in the view tag, so findViewById runs only once per
            // inflated cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(Layouts.item_reorder_photo, null);
                holder = new PhotoViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
            }

            holder.bindPosition(position);

            return convertView;
        }

        private class PhotoViewHolder {
            private ImageView imageView;

            private PhotoViewHolder(View itemView) {
                imageView = itemView.findViewById(ViewIds.photo_iv);
            }

            void bindPosition(int photoPosition) {
                // sample size
                int sampleSize = sampleSizes.get(photoPosition, -1);
                if (sampleSize == -1) {
                    sampleSize = calculateSampleSize(photoPosition);
                    sampleSizes.put(photoPosition, sampleSize);
                }

                // options
                BitmapFactory.Options options = decodeOptions.get(sampleSize);
                if (options == null) {
                    options = new BitmapFactory.Options();
                    options.inSampleSize = sampleSize;
                    decodeOptions.put(sampleSize, options);
                }

                BitmapLoader.load(PhotoReorderActivity.this, photoPaths[photoPosition], imageView,
                        placeholderBitmap, options);
            }
        }
    }

}
