package app.core.gl.element;

// an element that follows another one
public interface LinkedElement {
}
