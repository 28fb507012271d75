/*
 * Draws an element as one textured quad through a shader program made from a fixed vertex shader
 * and a fragment shader that wraps the texture colour in an effect function. init runs on the GL
 * thread to build the program and upload the photo; setTransitions only marks the program dirty,
 * and draw rebuilds it before use, so the shader changes on the GL thread. Subclasses can supply
 * another bitmap through loadBitmap and bind more textures through setUniforms and bindTexture.
 */
package app.core.gl.element.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import app.core.gl.util.TextureUtil;
import app.core.render.transition.Transition;
import com.velsavex.corephoto.support.BitmapUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * An element drawn as a textured quad through a shader program; its transitions' GLSL (the
 * second one is the colour effect) goes into the program, rebuilt when they change.
 */
public class EffectElement extends Element {
    /**
     * The identity effect, used when fewer than two transitions are set; any replacement must
     * define the same effect(vec4) function that the fragment shader calls.
     */
    public static final String PLAIN_EFFECT = "vec4 effect(vec4 c){return c;}";
    /**
     * Maps the quad's -1..1 corners to texture coordinates 0..1, for example (-1, -1) to (0, 0),
     * and places the corner with the element's matrix.
     */
    private static final String VERTEX = "attribute vec2 aPos;uniform mat4 uMatrix;varying vec2 vUv;"
            + "void main(){vUv=(aPos+1.0)*0.5;gl_Position=uMatrix*vec4(aPos,0.0,1.0);}";
    /**
     * 32 bytes hold 8 floats: four corners of two coordinates each, in the order a triangle strip
     * needs to cover the square.
     */
    private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});

    protected Transition[] transitions = new Transition[0];
    protected int program;
    protected int textureId;
    /**
     * True until a program is built for the current transitions.
     */
    private boolean dirty = true;

    // on the GL thread: builds the program and loads the texture; the size defaults to the image's
    public void init() {
        buildProgram();
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            textureId = TextureUtil.loadTexture(bitmap);
            // A width of 0 means no size was set, so the element takes the image's pixel size, for
            // example 1024 by 768.
            if (width == 0) {
                setSize(bitmap.getWidth(), bitmap.getHeight());
            }
            // The pixels are already copied into the texture, so the bitmap's memory is freed
            // here.
            bitmap.recycle();
        }
    }

    protected Bitmap loadBitmap() {
        // Decodes at most 1024 by 1024; with no photo path there is no texture.
        return photoPath == null ? null : BitmapUtil.decodeBitmap(photoPath, 1024, 1024);
    }

    public void setTransitions(Transition... transitions) {
        this.transitions = transitions;
        dirty = true;
    }

    protected String effectShader() {
        // Only the second transition feeds the colour effect; the first is not used here.
        return transitions.length > 1 ? transitions[1].getShader() : PLAIN_EFFECT;
    }

    protected String fragmentShader() {
        return "precision mediump float;varying vec2 vUv;uniform sampler2D uTex0;uniform float uAlpha;"
                + effectShader()
                + "void main(){vec4 c=effect(texture2D(uTex0,vUv));gl_FragColor=vec4(c.rgb,c.a*uAlpha);}";
    }

    private void buildProgram() {
        // Deleting the previous program before linking a new one keeps rebuilt programs from
        // piling up.
        if (program != 0) {
            GLES20.glDeleteProgram(program);
        }
        program = TextureUtil.createProgram(VERTEX, fragmentShader());
        dirty = false;
    }

    @Override
    public void draw() {
        if (dirty) {
            // Rebuilds on the GL thread when setTransitions changed the effect since the last
            // build.
            buildProgram();
        }
        GLES20.glUseProgram(program);
        setUniforms();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uAlpha"), alpha);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, getMatrix(), 0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        // The shared buffer's position is left at 8 after it was filled, so it is rewound before
        // each use.
        QUAD.position(0);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, QUAD);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
    }

    protected void setUniforms() {
        // Texture unit 0 feeds the uTex0 sampler; subclasses can override this to bind more units.
        bindTexture(0, "uTex0", textureId);
    }

    protected void bindTexture(int unit, String name, int id) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
        // The sampler uniform takes the unit number, not the texture id.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, name), unit);
    }
}
