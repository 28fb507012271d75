/*
 * Maps media slots, held as VideoClip elements, to photo or video paths and turns them into
 * RenderItems. addPhotos builds one clip per path, in order, and makes the first element the
 * effect. setCurrentMedia and fillEmptySlots later change what a slot holds. getRenderItems pairs
 * the clip at position i with layout rect i, so element order has to follow layout order, and
 * onDimensionsChanged renumbers clips to keep that true. Every slot method casts each entry of
 * elements to VideoClip, while text and sticker overlays are read from allElements instead.
 */
package app.overlay;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import app.core.util.Logger;
import app.core.gl.BaseComposer;
import app.core.gl.config.Config;
import app.core.gl.model.layout.Layout;
import app.core.gl.element.base.EffectElement;
import app.core.gl.element.base.Element;
import app.media.render.RenderItem;
import app.media.util.ElementFilter;
import app.overlay.api.Overlay;
import app.overlay.element.StickerElement;
import app.overlay.element.TextElement;
import app.overlay.element.clip.Clip;
import app.overlay.element.clip.VideoClip;
import com.velsavex.corephoto.view.selector.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class OverlayComposer extends BaseComposer implements Overlay {
    protected List<TextElement> textOverlays = new ArrayList<TextElement>();
    protected List<StickerElement> stickerOverlays = new ArrayList<StickerElement>();

    public OverlayComposer(Context context, Config config, StringBuilder stringBuilder) {
        super(context, config, stringBuilder);
    }

    @Override
    public void setCurrentMedia(String path, boolean isVideo){
        // Changes only the selected slot; an out-of-range selectedIndex, such as -1 with nothing
        // selected, makes the call do nothing.
        if (selectedIndex >= 0 && selectedIndex <elements.size()) {
            VideoClip element = (VideoClip) elements.get(selectedIndex);
            element.setVideoSlot(isVideo);
            if (isVideo) {
                element.setVideoPath(path);
            } else {
                element.setPhotoPath(path);
            }
            // Any media placed here plays once and with sound, whatever the slot held before.
            element.setLooping(false);
            element.setMuted(false);
            renderer.refreshElement(element);
        }
    }

    @Override
    public void addPhotos(String... photoPaths) {        // set the video slots


        if (photoPaths == null) return;

        // set the photos
        int i = 0;
        for (String path : photoPaths) {
            // Clips get indexes 0, 1, 2… in argument order, and null or empty paths still take a
            // slot; such a clip only gets no path.
            VideoClip clip = new VideoClip(getContext(), path, 0, i++);
            if (!TextUtils.isEmpty(path)) {
                clip.setVideoPath(path);
                clip.setVideoSlot(true);
            }
            elements.add(clip);
        }

        // set the first effect
        this.effect = (EffectElement) elements.get(0);
    }


    @Override
    public List<RenderItem> getRenderItems() {
        List<RenderItem> renderItems = new ArrayList<RenderItem>(elements.size());
        for (int i = 0; i < elements.size(); i++) {
            VideoClip clip = (VideoClip) elements.get(i);
            // Source and destination both use layout rect i, so item i fills the same cell it
            // occupies in the layout.
            RectF srcF = layout.getRect(i);

            RenderItem item = new RenderItem(srcF, srcF, layout.getSize());
            item.setRotation(clip.getRotation());

            Logger.log("CmGLSV", "centerX:" + clip.getCenterX()
                    + " centerY:" + clip.getCenterY() + " widthRatio:" + clip.getWidthRatio()
                    + " heightRatio:" + clip.getHeightRatio()
                    + " scaleX:" + clip.getScaleX()
                    + " surfaceView width:" + getWidth() + " surfaceView height:" + getHeight()
                    + " Image Width:" + clip.getImageWidth() + " Image Height:" + clip.getImageHeight());
            RectF imageRectF = clip.getImageRect();
            Logger.log("CmGLSV", "imageRectF:" + imageRectF);

            item.setImageRect(imageRectF);

            item.setVideo(clip.isVideo());
            // The path follows the clip's slot type: the video path for video slots, else the
            // photo path.
            if (clip.isVideo()) {
                item.setPath(clip.getVideoPath());
            } else {
                item.setPath(clip.getPhotoPath());
            }
            Logger.log("CmGLSV", "videoStartMs:" + clip.getVideoStartMs()
                    + " videoEndMs:" + clip.getVideoEndMs());
            item.setVideoStartMs(clip.getVideoStartMs());
            item.setVideoEndMs(clip.getVideoEndMs());
            item.setVolume(clip.getVolume());
            item.setAlpha(clip.getAlpha());
            renderItems.add(item);
        }
        return renderItems;
    }

    @Override
    public String[] getAudioPaths() {
        List<String> audioPaths = new ArrayList<String>();
        // Null entries are skipped, and only video clips that report audio contribute; with none,
        // an empty array comes back.
        for (Element element : elements) {
            if (element == null) continue;
            VideoClip clip = (VideoClip) element;
            if (clip.isVideo() && clip.hasAudio()) {
                audioPaths.add(clip.getVideoPath());
            }
        }

        return audioPaths.toArray(new String[audioPaths.size()]);
    }

    @Override
    public Layout getLayout() {
        return layout;
    }

    @Override
    public void setEnableOverlayRotate(boolean v) {

    }

    @Override
    public int getNumOfEmpty() {
        int counter = 0;
        // The unchecked double cast only relabels the list, so each element is cast to VideoClip
        // as the loop reaches it.
        List<VideoClip> clips = (List<VideoClip>) (List<?>) elements;
        for (VideoClip clip : clips) {
            if (!clip.isFilled()) counter++;
        }
        return counter;
    }

    @Override
    public List<StickerElement> getStickerOverlays() {
        return ElementFilter.filterStickers(allElements);
    }

    @Override
    public List<TextElement> getTextOverlays() {
        return ElementFilter.filterTexts(allElements);
    }

    @Override
    public int countVideos() {
        List<VideoClip> clips = (List<VideoClip>) (List<?>) elements;
        int nVideo = 0;
        for (VideoClip clip : clips)
            if (clip.isVideo()) nVideo++;
        return nVideo;
    }

    @Override
    public void fillEmptySlots(List<MediaItem> mediaFiles) {

        // Each media item goes to the first clip not reporting isFilled at that moment, then
        // stops; an item that meets no such clip is dropped.
        for (MediaItem item : mediaFiles) {
            for (Element e : elements) {
                VideoClip clip = (VideoClip) e;
                if (clip.isFilled()) continue;

                // media type 1 is a video
                if (item.type == 1) {
                    clip.setVideoSlot(true);
                    clip.setVideoPath(item.path);
                } else {
                    clip.setVideoSlot(false);
                    // Called through the Element reference, but it is the same object as clip.
                    e.setPhotoPath(item.path);
                }
                clip.setLooping(false);
                clip.setMuted(false);
                break;
            }
        }
    }

    @Override
    public void onDimensionsChanged(int width, int height) {
        // Base sizing runs first, then each clip's index is reset to its current position in
        // elements.
        super.onDimensionsChanged(width, height);
        for (int i = 0; i < elements.size(); i++) {
            Clip clip = (Clip) elements.get(i);
            clip.setIndex(i);
        }
    }

    @Override
    public void addTextOverlay(String text) {
        if (text != null) {
            TextElement element = new TextElement(text, "");
            // Null text is ignored; the new element starts with an empty second argument.
            addElement(element, true);
        }
    }

    @Override
    public void addStickerOverlays(String[] overlayPaths) {
        if (overlayPaths != null) {
            for(int i = 0; i < overlayPaths.length; i++) {
                StickerElement element = new StickerElement(overlayPaths[i], 0);
                // The second argument is true only for the last path, so a batch of n stickers
                // passes false n-1 times.
                addElement(element, i == overlayPaths.length - 1);
            }
        }
    }
}
