package com.velsavex.corephoto.support;

import app.core.gl.element.base.EffectElement;
import app.core.render.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public final class EffectFactory {
    private EffectFactory() {
    }

    /**
     * The colour effects, index 0 the plain one; their order is the saved effect index. The flags
     * would add effect groups this build doesn't ship.
     */
    public static List<Transition> createEffects(boolean video, boolean extra) {
        List<Transition> effects = new ArrayList<>();
        effects.add(new Transition(EffectElement.PLAIN_EFFECT));
        effects.add(new Transition("vec4 effect(vec4 c){float g=dot(c.rgb,vec3(0.299,0.587,0.114));return vec4(g,g,g,c.a);}"));
        return effects;
    }
}
