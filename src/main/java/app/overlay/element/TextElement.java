package app.overlay.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

// a line of text over the video, drawn in white with the given font family ("" is the default)
public class TextElement extends OverlayElement {
    private final String font;

    public TextElement(String text, String font) {
        super(text);
        this.font = font;
    }

    @Override
    protected Bitmap loadBitmap() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.create(font, Typeface.NORMAL));
        // room below the baseline for descenders
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(source) + 1, 80, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(source, 0, 64, paint);
        return bitmap;
    }
}
