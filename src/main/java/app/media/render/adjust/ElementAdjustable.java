package app.media.render.adjust;

/**
 * An overlay with a time range, each end a fraction 0..1 of the video.
 */
public interface ElementAdjustable {
    float getStartTime();

    float getEndTime();

    void setStartTime(float startTime);

    void setEndTime(float endTime);
}
