package app.overlay.callback;

// what the preview's renderer and timer ask of the slideshow editor
public interface SlideshowCallback {
    // picks the transition for the next slide
    void updateOperation();

    void onSlideChanged();

    // shows the slide index (zero-based) in the counter
    void updateCounter(int index);

    // the elapsed fraction 0..1 of the slideshow
    float getElapsed();

    void stopTimer();

    void resetSlideshow();

    void startSlideshow();
}
