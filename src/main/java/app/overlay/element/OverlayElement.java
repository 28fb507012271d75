package app.overlay.element;

import app.core.gl.element.SyncedElement;
import app.core.gl.element.base.EffectElement;
import app.media.render.adjust.ElementAdjustable;
import app.photo.media.model.element.ElementData;

// a sticker or text over the video, shown from startTime to endTime (fractions of the video)
public abstract class OverlayElement extends EffectElement implements ElementAdjustable, SyncedElement {
    protected final String source;
    private float startTime = 0f;
    private float endTime = 1f;

    protected OverlayElement(String source) {
        this.source = source;
    }

    // the element as the encoders take it; source is the sticker's path or the text
    public ElementData toData() {
        return new ElementData(source, x, y, width, height, scale, rotation, alpha, mirror, canvasWidth,
                canvasHeight, startTime, endTime);
    }

    @Override
    public float getStartTime() {
        return startTime;
    }

    @Override
    public float getEndTime() {
        return endTime;
    }

    @Override
    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    @Override
    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }
}
