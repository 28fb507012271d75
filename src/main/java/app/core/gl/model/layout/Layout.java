package app.core.gl.model.layout;

import android.graphics.RectF;

/**
 * A grid of one slot per photo: as many columns as the square root rounded up, as many rows as
 * needed. Rects are fractions 0..1 of the canvas.
 */
public class Layout {
    private final RectF[] rects;

    public Layout(int size) {
        rects = new RectF[size];
        int cols = (int) Math.ceil(Math.sqrt(size));
        int rows = (size + cols - 1) / Math.max(cols, 1);
        for (int i = 0; i < size; i++) {
            float x = (float) (i % cols) / cols, y = (float) (i / cols) / rows;
            rects[i] = new RectF(x, y, x + 1f / cols, y + 1f / rows);
        }
    }

    public RectF getRect(int index) {
        return rects[index];
    }

    // the number of slots
    public int getSize() {
        return rects.length;
    }
}
