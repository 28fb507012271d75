/*
 * Holds the placement state shared by every drawable: centre, size, scale, rotation, mirror,
 * alpha, selection flag and the canvas, view and display sizes that views set. Subclasses do the
 * drawing; getMatrix turns the placement into the clip-space matrix they pass to their vertex
 * shader.
 */
package app.core.gl.element.base;

import android.opengl.Matrix;

/**
 * Something drawn on the GL view: a centre (x, y), size, scale, rotation (degrees) and mirror in
 * canvas pixels, y down, and an alpha.
 */
public abstract class Element {
    protected String photoPath;
    protected float x, y, width, height, rotation;
    protected float scale = 1f, alpha = 1f;
    protected boolean mirror, selected;
    protected int canvasWidth, canvasHeight, viewWidth, viewHeight;
    protected float displayWidth, displayHeight;

    public abstract void draw();

    // the quad [-1, 1]² to clip space
    public float[] getMatrix() {
        // The operations apply to a vertex in reverse order: scale to half size, rotate, move to
        // the centre, then convert pixels to clip space.
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, -1f, 1f, 0f);
        // Divides by the canvas size, so both must be set above zero before drawing; the negative
        // y scale turns y-down pixels into y-up clip space.
        Matrix.scaleM(m, 0, 2f / canvasWidth, -2f / canvasHeight, 1f);
        Matrix.translateM(m, 0, x, y, 0f);
        Matrix.rotateM(m, 0, rotation, 0f, 0f, 1f);
        // Example on a 1000 by 500 canvas with centre (500, 250), size 200 by 100 and scale 1:
        // corner (1, 1) becomes (100, 50), then (600, 300) in pixels, and finally (0.2, -0.2) in
        // clip space.
        Matrix.scaleM(m, 0, (mirror ? -scale : scale) * width / 2f, scale * height / 2f, 1f);
        return m;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setDisplaySize(float width, float height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
