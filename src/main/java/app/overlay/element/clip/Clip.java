package app.overlay.element.clip;

import app.core.gl.element.base.EffectElement;

/**
 * The media of one collage slot; index is that slot's number in the layout.
 */
public abstract class Clip extends EffectElement {
    protected int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
