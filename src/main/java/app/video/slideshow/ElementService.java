/*
 * Serves as a base for video services that draw stickers and text elements over each frame with
 * OpenGL ES. parseIntent reads the element lists from the intent and maps each element from editor
 * canvas to video size. initGl sets blending and prepares the elements, and applyAt draws those
 * whose time window covers a given progress. Rendering and processing are left to subclasses.
 */
package app.video.slideshow;

import android.content.Intent;
import android.opengl.GLES20;

import app.core.render.transition.Transition;
import app.core.gl.element.base.Element;
import app.core.util.Logger;
import app.overlay.element.StickerElement;
import app.overlay.element.TextElement;
import app.media.render.adjust.ElementAdjustable;
import app.photo.media.model.element.ElementData;
import app.photo.media.video.BaseService;
import app.photo.media.video.slideshow.encode.Renderable;

import com.velsavex.corephoto.support.EffectFactory;

import java.util.ArrayList;
import java.util.List;

public class ElementService extends BaseService implements Renderable {

	public ElementService() {
		super();
	}
	
	/**
	 * Filled by parseIntent; subclasses pick their effect from this list.
	 */
	protected List<Transition> effects;
	private List<StickerElement> stickers;
	private List<TextElement> texts;
	
	@Override
	protected void onSetup() {
		
	}

	/**
	 * Bounds are inclusive. Texts are drawn after stickers, and with depth testing off they appear
	 * on top where the two overlap.
	 */
	protected void applyAt(float progress) {
		for(StickerElement sticker : stickers) {
			if(progress >= sticker.getStartTime() && progress <= sticker.getEndTime()) {
				sticker.draw();
			}
		}
		
		for(TextElement text : texts) {
			if(progress >= text.getStartTime() && progress <= text.getEndTime()) {
				text.draw();
			}
		}
	}
	
	@Override
	protected void parseIntent(Intent intent) throws Exception {
		super.parseIntent(intent);
		
		effects = EffectFactory.createEffects(false, false);
		
		stickers = new ArrayList<StickerElement>();
		// A missing extra leaves the list empty, so the loops in initGl and applyAt do nothing for
		// it.
		ArrayList<ElementData> paramStickers = intent.getParcelableArrayListExtra("INTENT_STICKERS");
		if(paramStickers != null) {
			for(ElementData es : paramStickers) {
				StickerElement sticker = new StickerElement(es.getPath(), 0);
				configureItem(sticker, es);
				
				stickers.add(sticker);
			}
		} else {
			Logger.log("BaseService", "no sticker");
		}
		
		texts = new ArrayList<TextElement>();
		ArrayList<ElementData> paramTexts = intent.getParcelableArrayListExtra("INTENT_TEXTS");
		if(paramTexts != null) {
			for(ElementData es : paramTexts) {
				TextElement text = new TextElement(es.getPath(), "");
				configureItem(text, es);
				
				texts.add(text);
			}
		}
	}
	
	/**
	 * Throws unless a subclass overrides it.
	 */
	protected Class getRenderClass(int requestCode) {
		throw new AbstractMethodError();
	}

	protected void process() throws Exception {
		throw new AbstractMethodError();
	}

	@Override
	public void initGl() {
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		// Source-alpha blending lets the transparent parts of elements show the frame beneath.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		for(StickerElement child : stickers) {
			child.init();
			// Both sizes are the video size, since configureItem already gave positions in video
			// pixels.
			child.setViewSize(videoWidth, videoHeight);
			child.setDisplaySize(videoWidth, videoHeight);
		}
		
		for(TextElement child : texts) {
			child.init();
			child.setViewSize(videoWidth, videoHeight);
			child.setDisplaySize(videoWidth, videoHeight);
		}
	}
	
	// maps the element from the editor canvas onto the video frame
	private void configureItem(Element item, ElementData data) {
		// Positions are rescaled by the ratio of video size to canvas size: x 100 on a 500 wide
		// canvas becomes 200 in a 1000 wide video. videoWidth and videoHeight are read here, so
		// they must hold the video size before the loops in parseIntent run.
		item.setCanvasWidth(videoWidth);
		item.setCanvasHeight(videoHeight);
		item.setX(data.getX() / data.getCanvasWidth() * videoWidth);
		item.setY(data.getY() / data.getCanvasHeight() * videoHeight);
		item.setScale(data.getScale());
		item.setSelected(false);
		item.setWidth(data.getWidth());
		item.setHeight(data.getHeight());
		item.setRotation(data.getRotation());
		item.setAlpha(data.getAlpha());
		item.setMirror(data.getMirror());
		// Every item passed in must also implement ElementAdjustable, or this cast throws
		// ClassCastException.
		ElementAdjustable elementAdjustable = (ElementAdjustable) item;
		elementAdjustable.setStartTime(data.getStartTime());
		elementAdjustable.setEndTime(data.getEndTime());
	}
}
