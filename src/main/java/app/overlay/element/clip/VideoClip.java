/*
 * Holds the media of one collage slot, either a photo or a video, and sizes its image so it covers
 * that slot. Setting a path or the slot kind raises a changed flag, and the next draw() then calls
 * init(). loadBitmap() clears the flag, measures the bitmap and refits it. setSize() records the
 * slot size, and fit() turns the image size and slot size into the drawn size. The ratio and rect
 * getters then tell the export which centred part of the image the slot shows.
 */
package app.overlay.element.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.core.util.Logger;

/**
 * A slot holding a photo or a video (its first frame is shown). The image covers the slot,
 * keeping its aspect; the composer clips it to the slot.
 */
public class VideoClip extends Clip {
    private static final String TAG = "VideoClip";
    private String videoPath;
    /**
     * changed is raised by every setter that alters the media, and it is lowered only in
     * loadBitmap().
     */
    private boolean videoSlot, looping, muted, audio, changed;
    private long videoEndMs;
    private int imageWidth, imageHeight;
    private float slotWidth, slotHeight;

    public VideoClip(Context context, String photoPath, int rotation, int index) {
        setPhotoPath(photoPath);
        setRotation(rotation);
        setIndex(index);
    }

    @Override
    public void setPhotoPath(String photoPath) {
        super.setPhotoPath(photoPath);
        changed = true;
    }

    // reads the video's length and whether it has sound
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        changed = true;
        // These are reset first, so a file that can't be read keeps no sound flag or length from
        // an earlier video. A missing duration makes parseLong throw, which leaves videoEndMs at
        // 0.
        audio = false;
        videoEndMs = 0;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(videoPath);
            audio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
            videoEndMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            Logger.log(TAG, "no video info: " + videoPath);
        }
    }

    @Override
    protected Bitmap loadBitmap() {
        changed = false;
        Bitmap bitmap = super.loadBitmap();
        // Only a video slot falls back to a frame taken from its video. A photo slot with no
        // bitmap keeps zero image sizes and so gets a zero drawn size.
        if (bitmap == null && videoSlot) {
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(videoPath);
                bitmap = retriever.getFrameAtTime();
            } catch (Exception e) {
                Logger.log(TAG, "no frame: " + videoPath);
            }
        }
        imageWidth = bitmap == null ? 0 : bitmap.getWidth();
        imageHeight = bitmap == null ? 0 : bitmap.getHeight();
        fit();
        return bitmap;
    }

    @Override
    public void draw() {
        // the media changed: load it again
        if (changed) {
            init();
        }
        super.draw();
    }

    // the slot's size
    @Override
    public void setSize(float width, float height) {
        slotWidth = width;
        slotHeight = height;
        fit();
    }

    private void fit() {
        // The larger of the two slot-to-image ratios makes the image cover the slot. A 400x300
        // slot with an 800x400 image gives max(0.5, 0.75) = 0.75, so 600x300 goes to the parent.
        // With no image the scale is 0 instead of a division by zero.
        float s = imageWidth == 0 ? 0 : Math.max(slotWidth / imageWidth, slotHeight / imageHeight);
        super.setSize(imageWidth * s, imageHeight * s);
    }

    public boolean isFilled() {
        // TextUtils.isEmpty treats null and the empty string alike. Which path is checked follows
        // the slot kind, so a video slot holding only a photo path counts as empty.
        return !TextUtils.isEmpty(videoSlot ? videoPath : photoPath);
    }

    public void setVideoSlot(boolean videoSlot) {
        this.videoSlot = videoSlot;
        changed = true;
    }

    public boolean isVideo() {
        return videoSlot;
    }

    public boolean hasAudio() {
        return audio;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public float getVolume() {
        return muted ? 0f : 1f;
    }

    public int getRotation() {
        return (int) rotation;
    }

    // clips play from their start
    public long getVideoStartMs() {
        return 0;
    }

    public long getVideoEndMs() {
        return videoEndMs;
    }

    public float getCenterX() {
        return x;
    }

    public float getCenterY() {
        return y;
    }

    public float getScaleX() {
        return scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    // the fractions of the image that the slot shows
    public float getWidthRatio() {
        // The slot width is divided by the drawn width. In the example above, 400 / 600 = 0.667
        // for width and 300 / 300 = 1 for height. A zero drawn size counts as showing the whole
        // image.
        return width == 0 ? 1f : slotWidth / width;
    }

    public float getHeightRatio() {
        return height == 0 ? 1f : slotHeight / height;
    }

    // the part of the image shown, centred, in fractions of the image
    public RectF getImageRect() {
        float w = getWidthRatio(), h = getHeightRatio();
        // With those ratios the rect is (0.167, 0, 0.833, 1), which crops a sixth off each side
        // and nothing off the top or bottom.
        return new RectF((1 - w) / 2, (1 - h) / 2, (1 + w) / 2, (1 + h) / 2);
    }
}
