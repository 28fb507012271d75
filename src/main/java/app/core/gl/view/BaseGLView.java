/*
 * Hosts GLES 2 drawing: the constructor wires the renderer to this view and draws only on request,
 * and the renderer calls onSurfaceCreated, onDimensionsChanged and onDrawFrame on the GL thread.
 * Each frame draws the background effect, when there is one, and then every element in
 * allElements. Elements added from the UI thread get their placement at once and their GL setup
 * queued to the GL thread, and setOperation changes the effect's shader, which is rebuilt on the
 * next draw.
 */
package app.core.gl.view;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;

import app.core.gl.element.base.EffectElement;
import app.core.gl.element.base.Element;
import app.core.gl.render.BaseRenderer;
import app.core.render.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * A GLES 2 view that draws its effect (the background) and then its elements; the renderer calls
 * the hooks below on the GL thread.
 */
public class BaseGLView extends GLSurfaceView {
    /**
     * Drawn in list order with blending on, so later elements appear over earlier ones.
     */
    protected List<Element> allElements = new ArrayList<>();
    /**
     * The background; null means frames show only the elements.
     */
    protected EffectElement effect;
    protected BaseRenderer renderer;
    protected float viewWidth, viewHeight;
    // the largest photo size to decode
    protected int maxWidth, maxHeight;
    // no element is being edited
    protected boolean idle = true;
    protected Element selectedElement;
    protected final StringBuilder params;

    public BaseGLView(Context context, BaseRenderer renderer, StringBuilder params) {
        super(context);
        this.renderer = renderer;
        this.params = params;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Both limits take the screen's longer side, for example 1920 on a 1080 by 1920 screen.
        maxWidth = maxHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        // The renderer needs this view before its first callback, so it is set before setRenderer
        // starts the GL thread.
        renderer.setView(this);
        // Must come before setRenderer, which GLSurfaceView requires.
        setEGLContextClientVersion(2);
        setRenderer(renderer);
        // Frames are drawn only on requestRender, which is why changes below request one.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void onSurfaceCreated() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending: each drawn colour is mixed over what is below by its alpha.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        initFilter();
    }

    public void onDimensionsChanged(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        // Adds one record per size change, for example ' view:1080x1920', so params grows with
        // each resize.
        params.append(" view:").append(width).append('x').append(height);
        // The viewport follows the surface size, so clip space covers the whole view.
        GLES20.glViewport(0, 0, width, height);
        updateFillRatios();
        requestRender();
    }

    public void onDrawFrame() {
        if (effect != null) {
            drawEffect();
        }
        drawOverlays();
    }

    // a new GL context: the elements' programs and textures are made again
    protected void initFilter() {
        // Programs and textures from an earlier context are gone after a new surface, so each
        // element's init runs again.
        for (Element element : allElements) {
            if (element instanceof EffectElement) {
                ((EffectElement) element).init();
            }
        }
    }

    public void updateFillRatios() {
        for (Element element : allElements) {
            element.setViewSize((int) viewWidth, (int) viewHeight);
            element.setDisplaySize(viewWidth, viewHeight);
        }
    }

    protected void drawEffect() {
        effect.draw();
    }

    protected void drawOverlays() {
        for (Element element : allElements) {
            element.draw();
        }
    }

    // adds the element in the middle of the view; its texture loads on the GL thread
    public void addElement(final Element element, boolean select) {
        // The element gets the current view size as its canvas and sits at the centre; before the
        // first size change these are all 0.
        element.setViewSize((int) viewWidth, (int) viewHeight);
        element.setDisplaySize(viewWidth, viewHeight);
        element.setCanvasWidth((int) viewWidth);
        element.setCanvasHeight((int) viewHeight);
        element.setX(viewWidth / 2);
        element.setY(viewHeight / 2);
        allElements.add(element);
        if (select) {
            selectedElement = element;
            // An element added with selection marks the view as busy editing.
            idle = false;
            refreshSelection();
        }
        // Texture upload and shader building need the GL context, so they run on the GL thread and
        // a frame is requested after them.
        queueEvent(() -> {
            if (element instanceof EffectElement) {
                ((EffectElement) element).init();
            }
            requestRender();
        });
    }

    public void refreshSelection() {
        for (Element element : allElements) {
            // Exactly the selected element gets the flag; with no selection all are cleared.
            element.setSelected(element == selectedElement);
        }
    }

    public void setOperation(Transition... operation) {
        if (effect != null) {
            // Only marks the effect's program for a rebuild; the shader changes on the next draw
            // on the GL thread.
            effect.setTransitions(operation);
        }
        requestRender();
    }

    // each kind of view adds its own sticker elements
    public void addStickerOverlays(String[] overlayPaths) {
    }
}
