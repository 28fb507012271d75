package app.core.gl;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import app.core.gl.config.Config;
import app.core.gl.element.base.EffectElement;
import app.core.gl.element.base.Element;
import app.core.gl.model.layout.Layout;
import app.core.gl.render.BaseRenderer;
import app.core.gl.view.BaseGLView;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage view: element i (a clip) fills slot i of the layout; the overlays draw over them.
 */
public class BaseComposer extends BaseGLView {
    protected List<Element> elements = new ArrayList<>();
    // the slot that a new photo or video goes into
    protected int selectedIndex;
    protected Layout layout;

    public BaseComposer(Context context, Config config, StringBuilder params) {
        super(context, new BaseRenderer(), params);
        layout = new Layout(config.slotCount);
    }

    // centres each clip on its slot, sized to it
    @Override
    public void onDimensionsChanged(int width, int height) {
        super.onDimensionsChanged(width, height);
        for (int i = 0; i < elements.size(); i++) {
            Element element = elements.get(i);
            RectF rect = layout.getRect(i);
            element.setCanvasWidth(width);
            element.setCanvasHeight(height);
            element.setX(rect.centerX() * width);
            element.setY(rect.centerY() * height);
            element.setSize(rect.width() * width, rect.height() * height);
        }
    }

    @Override
    protected void initFilter() {
        for (Element element : elements) {
            ((EffectElement) element).init();
        }
        super.initFilter();
    }

    // each clip is cut to its slot (GL's y runs up)
    @Override
    protected void drawEffect() {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        for (int i = 0; i < elements.size(); i++) {
            RectF rect = layout.getRect(i);
            GLES20.glScissor((int) (rect.left * viewWidth), (int) ((1 - rect.bottom) * viewHeight),
                    (int) (rect.width() * viewWidth), (int) (rect.height() * viewHeight));
            elements.get(i).draw();
        }
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }
}
