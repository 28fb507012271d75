package app.overlay.effect.transition;

import app.core.render.transition.Transition;

// plain cross-fade from one photo to the next
public class FadeTransition extends Transition {
    public FadeTransition() {
        super("vec4 transition(vec2 uv){return mix(getFromColor(uv),getToColor(uv),progress);}");
    }
}
