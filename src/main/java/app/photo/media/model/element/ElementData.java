/*
 * Carries one overlay's placement from the editor to the encoders as an immutable Parcelable. The
 * constructor takes thirteen values, writeToParcel writes them, and the Parcel constructor reads
 * them back in the same order. Positions and sizes are stored together with the canvas size they
 * were measured on.
 */
package app.photo.media.model.element;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker or text overlay as the editor placed it, handed to the encoders: its path (or text),
 * position and size on the editor's canvas, and its time range as fractions 0..1 of the video.
 */
public class ElementData implements Parcelable {
    private final String path;
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final float scale;
    private final float rotation;
    private final float alpha;
    /**
     * mirror travels through the parcel as a single byte, 1 for true and 0 for false.
     */
    private final boolean mirror;
    private final float canvasWidth;
    private final float canvasHeight;
    /**
     * OverlayElement defaults these to 0 and 1, which is the whole video.
     */
    private final float startTime;
    private final float endTime;

    public ElementData(String path, float x, float y, float width, float height, float scale, float rotation,
                       float alpha, boolean mirror, float canvasWidth, float canvasHeight, float startTime,
                       float endTime) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.rotation = rotation;
        this.alpha = alpha;
        this.mirror = mirror;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    protected ElementData(Parcel in) {
        // Java evaluates arguments left to right, so these reads follow the write order. Adding or
        // moving a field means changing writeToParcel, this call and the constructor together;
        // otherwise every later value is read into the wrong field.
        this(in.readString(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(),
                in.readFloat(), in.readFloat(), in.readByte() != 0, in.readFloat(), in.readFloat(), in.readFloat(),
                in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(scale);
        dest.writeFloat(rotation);
        dest.writeFloat(alpha);
        dest.writeByte((byte) (mirror ? 1 : 0));
        dest.writeFloat(canvasWidth);
        dest.writeFloat(canvasHeight);
        dest.writeFloat(startTime);
        dest.writeFloat(endTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name when it unparcels a single object or an array of
     * them.
     */
    public static final Creator<ElementData> CREATOR = new Creator<ElementData>() {
        @Override
        public ElementData createFromParcel(Parcel in) {
            return new ElementData(in);
        }

        @Override
        public ElementData[] newArray(int size) {
            return new ElementData[size];
        }
    };

    public String getPath() {
        return path;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public boolean getMirror() {
        return mirror;
    }

    public float getCanvasWidth() {
        return canvasWidth;
    }

    public float getCanvasHeight() {
        return canvasHeight;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }
}
