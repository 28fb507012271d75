/*
 * Plays a slideshow of photos through a FrameRenderer that blends two textures, and draws text and
 * sticker overlays on top. Photos go into three rotating texture slots chosen by photo index % 3,
 * so two can be on show while the next is preloaded. setProgress, queued onto the GL thread,
 * drives the blend: at 0.5 it moves to the next pair and loads the following photo, near each end
 * of the range it sets the frame progress. computeFillRatio crops each photo to fill the view and
 * keeps its texture coordinates per slot. setPhotoPaths has to run before initFilter, which
 * uploads the first photos.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import app.core.util.Logger;
import app.core.gl.view.BaseGLView;
import app.core.render.transition.Transition;
import app.core.gl.element.base.Element;
import app.core.gl.element.LinkedElement;
import app.core.gl.element.SyncedElement;
import app.core.gl.util.TextureUtil;
import app.media.render.adjust.ElementAdjustable;
import app.media.util.ElementFilter;
import app.overlay.render.SurfaceRenderer;
import app.overlay.element.StickerElement;
import app.overlay.element.TextElement;
import app.overlay.element.frame.FrameRenderer;
import com.velsavex.corephoto.support.BitmapUtil;

import java.util.List;

public class PreviewSurfaceView extends BaseGLView {
    private String[] photoPaths;
    private Transition operation;

    /**
     * The arrays are parallel: texture id, decoded size and crop rect for each of the three slots.
     */
    private int textureIds[] = new int[3];
    private int imageWidths[] = new int[3];
    private int imageHeights[] = new int[3];
    private RectF textureCoords[] = new RectF[3];
    /**
     * Index of the latest loaded photo; it is 1 after loadInitialPhotos.
     */
    private int curIndex;
    /**
     * Counts how many times progress arrives at exactly 0.0, one per segment started.
     */
    private int doneCount;

    public PreviewSurfaceView(Context context, SurfaceRenderer renderer, StringBuilder stringBuilder) {
        super(context, renderer, stringBuilder);

        for (int i = 0; i < textureCoords.length; i++) {
            textureCoords[i] = new RectF();
        }

        curIndex = 0;
        doneCount = 0;
    }

    public int getCurIndex() {
        // Reports the photo before the latest loaded one, for example 0 right after
        // loadInitialPhotos.
        return curIndex - 1;
    }


    public List<StickerElement> getStickerOverlays() {
        return ElementFilter.filterStickers(allElements);
    }

    public List<TextElement> getTextOverlays() {
        return ElementFilter.filterTexts(allElements);
    }

    @Override
    public void updateFillRatios() {
        super.updateFillRatios();

        for (int i = 0; i < 3; i++) {
            // Recomputes the crop for all three slots against the new view size, using each slot's
            // stored image size.
            computeFillRatio(viewWidth, viewHeight, imageWidths[i], imageHeights[i], i);
        }

        // The int casts drop any fractional part of the view size before it is passed on as
        // floats.
        effect.setSize((float) (int) viewWidth, (float) (int) viewHeight);
        // the pair on show: 0 and 1 until the second midpoint, then curIndex - 2 and - 1
        int first = Math.max(curIndex - 2, 0);
        ((FrameRenderer) effect).setTextureCoords(textureCoords[first % 3], textureCoords[(first + 1) % 3]);
    }

    @Override
    protected void initFilter() {
        // The renderer is created before super.initFilter runs, so base setup already sees a
        // non-null effect.
        effect = new FrameRenderer();
        effect.init();
        // a new context holds none of the old textures
        textureIds = new int[3];

        super.initFilter();

        // Needs photoPaths set and this GL context current, since textures are uploaded here.
        loadInitialPhotos();
    }

    @Override
    protected void drawEffect() {
        GLES20.glViewport(0, 0, (int)viewWidth, (int) viewHeight);
        effect.draw();
    }

    @Override
    protected void drawOverlays() {
        GLES20.glViewport(0, 0, (int)viewWidth, (int) viewHeight);

        float time = ((SurfaceRenderer) renderer).getTime();
        for (Element element : allElements) {
            // Only adjustable elements whose start and end times include the renderer's time, both
            // ends inclusive, are drawn.
            if (element instanceof ElementAdjustable && isInRange((ElementAdjustable) element, time)) {
                element.draw();
            }
        }

        // sync up selected element
        if (idle) {
            return;
        }

        // Each non-idle frame re-syncs a selected synced or linked element and selects it again.
        if (selectedElement != null && (selectedElement instanceof SyncedElement || selectedElement instanceof LinkedElement)) {
            refreshSelection();
            renderer.selectElement(selectedElement);
        }
    }

    @Override
    public void requestRender() {
        super.requestRender();
    }

    @Override
    public void setOperation(final Transition... operation) {
        Log.d("CmGLSV", " setOperation: ");
        // Only the second transition is compared, by reference, so at least two must be passed; a
        // change resets the renderer.
        if (operation[1] != this.operation){
            renderer.reset();
            this.operation = operation[1];
        }

        queueEvent(() -> {
            if (effect != null) {
                effect.setTransitions(operation);
                ((SurfaceRenderer) renderer).prepare();
                renderer.commit();
            }
        });
    }

    public void setPhotoPaths(String[] photoPaths) {
        this.photoPaths = photoPaths;
    }

    public void setProgress(final float progress) {

        // at the midpoint the next photo pair becomes current and the following photo is preloaded
        queueEvent(() -> {
            // Trace from curIndex 1: the first midpoint keeps pair (0,1) and loads photo 2 into
            // slot 2; the second shows pair (1,2) and loads photo 3 into slot 0.
            if (progress == 0.5) {
                Logger.log("CmGLSV", "BEFORE: curIndex:" + curIndex);
                if (curIndex < photoPaths.length) {
                    if (curIndex >= 1) {
                        ((FrameRenderer) effect).setTextureIds(textureIds[(curIndex - 1) % 3], textureIds[curIndex % 3]);
                        ((FrameRenderer) effect).setTextureCoords(textureCoords[(curIndex - 1) % 3], textureCoords[curIndex % 3]);
                        ((FrameRenderer) effect).setProgress(0.0f);
                    }

                    curIndex++;
                    if (curIndex < photoPaths.length) {
                        loadPhoto(photoPaths[curIndex], curIndex % 3);
                    }

                }
                Logger.log("CmGLSV", "AFTER: curIndex:" + curIndex);
            } else if (progress > 0.79) {
                if (progress == 1.0) {
                    ((SurfaceRenderer) renderer).setIndex(curIndex - 1);
                }

                // Maps 0.8..1.0 to frame progress 0.0..0.5, except after the last photo's segment.
                if (doneCount != photoPaths.length) {
                    ((FrameRenderer) effect).setProgress((progress - 0.8f) / 0.4f);
                    requestRender();
                }
            } else if (progress < 0.21) {
                if (progress == 0.0f) {
                    doneCount++;
                }
                // Maps 0.0..0.2 to frame progress 0.5..1.0; the first segment has no previous
                // photo to blend out of, so it is skipped.
                if (doneCount != 1) {
                    ((FrameRenderer) effect).setProgress(progress / 0.4f + 0.5f);
                    requestRender();
                }
            }
        });
    }

    public void loadInitialPhotos() {
        curIndex = 0;
        doneCount = 0;

        // Needs at least one path, otherwise photoPaths[0] throws.
        loadPhoto(photoPaths[curIndex], curIndex % 3);

        if (photoPaths.length > 1) {
            curIndex++;
            loadPhoto(photoPaths[curIndex], curIndex % 3);
        } else {
            curIndex++;
            // With a single photo, slot 1 reuses slot 0's texture so both halves of the blend show
            // it.
            textureIds[1] = textureIds[0];
        }

        ((SurfaceRenderer) renderer).setIndex(0);
        ((FrameRenderer) effect).setTextureIds(textureIds[0], textureIds[1]);
        ((FrameRenderer) effect).setTextureCoords(textureCoords[0], textureCoords[1]);

        ((FrameRenderer) effect).setProgress(0.0f);
    }

    private boolean isInRange(ElementAdjustable element, float time) {
        // Both bounds are inclusive, so an element with equal start and end times shows at exactly
        // that time.
        return (element.getStartTime() <= time && time <= element.getEndTime());
    }

    private void loadPhoto(String photoPath, int index) {
        // Decoding is bounded by maxWidth and maxHeight; a null bitmap leaves the slot's previous
        // texture and sizes as they were.
        Bitmap bitmap = BitmapUtil.decodeBitmap(photoPath, maxWidth, maxHeight);
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            computeFillRatio(viewWidth, viewHeight, bitmapWidth, bitmapHeight, index);

            imageWidths[index] = bitmapWidth;
            imageHeights[index] = bitmapHeight;

            // The slot's old texture is freed before a new one takes its id; GL ignores an id of
            // 0, as in a fresh slot.
            GLES20.glDeleteTextures(1, textureIds, index);
            textureIds[index] = TextureUtil.loadTexture(bitmap);

            // The bitmap is recycled right after loadTexture, so nothing may use it after this.
            bitmap.recycle();
        }
    }


    public void addTextOverlay(String newText) {
        if (newText != null) {
            TextElement element = new TextElement(newText, "");
            addElement(element, true);
        }
    }

    @Override
    public void addStickerOverlays(String[] overlayPaths) {
        if (overlayPaths != null) {
            for(int i = 0; i < overlayPaths.length; i++) {
                StickerElement element = new StickerElement(overlayPaths[i], 0);
                addElement(element, i == overlayPaths.length - 1);
            }
        }
    }

    private void computeFillRatio(float displayWidth, float displayHeight, float imageWidth, float imageHeight, int index) {
        float displayRatio, imageRatio;

        Logger.log("CmGLSV", "computeFillRatioForFragment() displayWidth:" + displayWidth
                + " displayHeight:" + displayHeight + " imageWidth:" + imageWidth
                + " imageHeight:" + imageHeight);

        // With no view size yet, both sides fall back to maxWidth, which gives a square target.
        if (displayWidth == 0 || displayHeight == 0) {
            displayWidth = maxWidth;
            displayHeight = maxWidth;
        }

        float nw, nh;
        // Scales the image to cover the view. Portrait 1080x1920 with a 4000x3000 image: 1.778 ≥
        // 0.75, so nh=1920 and nw=2560, which gives widthRatio ≈ 0.422 and heightRatio 1.
        if (displayHeight >= displayWidth) {
            displayRatio = displayHeight / displayWidth;
            imageRatio = imageHeight / imageWidth;
            if (displayRatio >= imageRatio) {
                nh = displayHeight;
                nw = imageWidth * nh / imageHeight;
            } else {
                nw = displayWidth;
                nh = imageHeight * nw / imageWidth;
            }
        } else {
            displayRatio = displayWidth / displayHeight;
            imageRatio = imageWidth / imageHeight;
            if (displayRatio >= imageRatio) {
                nw = displayWidth;
                nh = imageHeight * nw / imageWidth;
            } else {
                nh = displayHeight;
                nw = imageWidth * nh / imageHeight;
            }
        }

        float heightRatio = displayHeight / nh;
        float widthRatio = displayWidth / nw;


        // Visible fractions give centered offsets: left ≈ (1-0.422)/2 ≈ 0.289, top 0; right and
        // bottom hold the visible size, not the far edge.
        textureCoords[index].left = (1.0f - widthRatio) / 2.0f;
        textureCoords[index].top = (1.0f - heightRatio) / 2.0f;
        textureCoords[index].right = widthRatio;
        textureCoords[index].bottom = heightRatio;


        Logger.log("CmGLSV", "computeFillRatioForFragment() textureCoords[" + index + "]:" + textureCoords[index]);
    }
}
