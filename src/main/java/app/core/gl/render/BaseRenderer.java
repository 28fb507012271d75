package app.core.gl.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.core.gl.element.base.EffectElement;
import app.core.gl.element.base.Element;
import app.core.gl.view.BaseGLView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL host's callbacks, passed on to the view's hooks. After reset() the frame stays blank
 * until the new operation is prepared (commit() then draws it).
 */
public class BaseRenderer implements GLSurfaceView.Renderer {
    protected BaseGLView view;
    protected volatile boolean ready = true;
    protected Element selectedElement;

    public void setView(BaseGLView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        view.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        view.onDimensionsChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (ready) {
            view.onDrawFrame();
        }
    }

    public void reset() {
        ready = false;
    }

    public void commit() {
        ready = true;
        view.requestRender();
    }

    public void selectElement(Element element) {
        selectedElement = element;
    }

    // reloads the element's texture on the GL thread, e.g. after its photo changed
    public void refreshElement(final Element element) {
        view.queueEvent(() -> {
            if (element instanceof EffectElement) {
                ((EffectElement) element).init();
            }
            view.requestRender();
        });
    }
}
