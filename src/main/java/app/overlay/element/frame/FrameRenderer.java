/*
 * Draws one full-frame quad that mixes two textures. Callers set the two texture ids, their crop
 * rects and the progress, and setUniforms() hands these to the shader. The shader samples each
 * texture through its rect, passes both to the first transition and the result to the effect, then
 * scales the alpha by uAlpha.
 */
package app.overlay.element.frame;

import android.graphics.RectF;
import android.opengl.GLES20;

import app.core.gl.element.base.EffectElement;
import app.overlay.effect.transition.FadeTransition;

/**
 * Fills the frame with two photo textures mixed by the transition at a progress, then passes the
 * colour through the effect. Each texture's rect holds left, top and the visible width, height.
 */
public class FrameRenderer extends EffectElement {
    private int textureId1;
    private RectF coords0 = new RectF(0, 0, 1, 1);
    /**
     * Both rects start as the same full-texture RectF object, and setTextureCoords replaces both
     * references.
     */
    private RectF coords1 = coords0;
    private float progress;

    public FrameRenderer() {
        setTransitions(new FadeTransition());
    }

    public void setTextureIds(int fromId, int toId) {
        textureId = fromId;
        textureId1 = toId;
    }

    public void setTextureCoords(RectF from, RectF to) {
        coords0 = from;
        coords1 = to;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    protected String fragmentShader() {
        // The order of concatenation matters: transition() calls getFromColor and getToColor, and
        // main calls effect, so each must be declared above the code that uses it.
        return "precision mediump float;varying vec2 vUv;uniform sampler2D uTex0;uniform sampler2D uTex1;"
                + "uniform vec4 uRect0;uniform vec4 uRect1;uniform float progress;uniform float uAlpha;"
                + "vec4 getFromColor(vec2 uv){return texture2D(uTex0,uRect0.xy+uv*uRect0.zw);}"
                + "vec4 getToColor(vec2 uv){return texture2D(uTex1,uRect1.xy+uv*uRect1.zw);}"
                + transitions[0].getShader() + effectShader()
                + "void main(){vec4 c=effect(transition(vUv));gl_FragColor=vec4(c.rgb,c.a*uAlpha);}";
    }

    @Override
    protected void setUniforms() {
        bindTexture(0, "uTex0", textureId);
        bindTexture(1, "uTex1", textureId1);
        // right and bottom reach the shader as zw and are used there as a width and height. For
        // example, RectF(0.25, 0, 0.5, 1) samples u from 0.25 to 0.75.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uRect0"), coords0.left, coords0.top, coords0.right, coords0.bottom);
        GLES20.glUniform4f(GLES20.glGetUniformLocation(program, "uRect1"), coords1.left, coords1.top, coords1.right, coords1.bottom);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "progress"), progress);
    }

    // the whole frame, top row first
    @Override
    public float[] getMatrix() {
        return new float[]{1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }
}
