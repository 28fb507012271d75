package app.core.gl.element;

// an element whose selection the view keeps in step with the renderer while drawing
public interface SyncedElement {
}
