/*
 * Cross-fades from one photo to the next, exactly like FadeTransition.
 */
package app.overlay.effect.transition;

public class SlideTransition000 extends FadeTransition {
}
