package app.overlay.api;

import app.core.gl.model.layout.Layout;
import app.media.render.RenderItem;
import app.overlay.element.StickerElement;
import app.overlay.element.TextElement;
import com.velsavex.corephoto.view.selector.model.MediaItem;

import java.util.List;

/**
 * A collage: its slots, their media and the overlays drawn over them.
 */
public interface Overlay {
    // puts a video or a photo into the selected slot
    void setCurrentMedia(String path, boolean isVideo);

    void addPhotos(String... photoPaths);

    List<RenderItem> getRenderItems();

    String[] getAudioPaths();

    Layout getLayout();

    void setEnableOverlayRotate(boolean enable);

    int getNumOfEmpty();

    List<StickerElement> getStickerOverlays();

    List<TextElement> getTextOverlays();

    int countVideos();

    void fillEmptySlots(List<MediaItem> mediaFiles);

    void onDimensionsChanged(int width, int height);

    void addTextOverlay(String text);

    void addStickerOverlays(String[] overlayPaths);
}
