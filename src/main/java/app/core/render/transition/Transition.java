package app.core.render.transition;

/**
 * A GLSL snippet. A transition defines vec4 transition(vec2 uv) over getFromColor(uv),
 * getToColor(uv) and the uniform progress; a colour effect defines vec4 effect(vec4 color).
 */
public class Transition {
    private final String shader;

    public Transition(String shader) {
        this.shader = shader;
    }

    public String getShader() {
        return shader;
    }
}
