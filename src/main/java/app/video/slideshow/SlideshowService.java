/*
 * Builds a slideshow video in which each photo fills one interval, a transition is blended across
 * the boundary between consecutive photos, and stickers and texts are drawn on top. parseIntent
 * reads the photos, the interval and the transition choices. process hands this object, as the
 * Renderable, to a SlideshowProcessor together with the encoding settings. Textures live in three
 * rotating slots indexed by photo number mod 3, so the previous, current and next photos can be
 * loaded at once, and curIndex is the index of the last photo loaded. FrameRenderer mixes two
 * textures by a progress value using the selected transitions.
 */
package app.video.slideshow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import app.core.render.transition.Transition;
import app.core.gl.util.TextureUtil;
import app.core.util.Logger;
import app.media.SlideshowMediaActivity;
import app.overlay.element.frame.FrameRenderer;
import app.photo.media.video.slideshow.encode.SlideshowProcessor;

import com.velsavex.corephoto.support.BitmapUtil;

import java.util.List;

public class SlideshowService extends ElementService {

	private String[] photoPaths;

	private float interval;

	private FrameRenderer renderer;

	private int[] textureIds;

	/**
	 * Crop rectangle for each texture slot, filled by computeFillRatio.
	 */
	private RectF[] texCoords;

	protected Transition effect;

	private int curIndex;

	/**
	 * Counts the frames whose progress was exactly 0; its first and last values suppress the
	 * opening and closing halves of the transition.
	 */
	private int transitionRound;

	private List<Transition> transitionList;

	/**
	 * Integer share of 100 per photo, for example 33 for 3 photos.
	 */
	private int percentPerPhoto;

	private Transition[] transitionArray;

	public SlideshowService() {
		super();
	}

	@Override
	public void initGl() {
		super.initGl();

		textureIds = new int[3];
		texCoords = new RectF[3];
		for (int i = 0; i < texCoords.length; i++) {
			texCoords[i] = new RectF();
		}

		curIndex = 0;
		transitionRound = 0;
		renderer = new FrameRenderer();
		renderer.init();
		
		// curIndex is 0 here, so with a fixed transition list the index (0-1) mod length gives -1
		// and is clamped to 0.
		selectTransition();
		
		curIndex = 0;
		loadPhoto(photoPaths[curIndex], curIndex % textureIds.length);
		// curIndex ends at 1 either way; with a single photo both texture ids point to the same
		// texture.
		if (photoPaths.length > 1) {
			curIndex++;
			loadPhoto(photoPaths[curIndex], curIndex % textureIds.length);
		} else {
			curIndex++;
			textureIds[1] = textureIds[0];
		}
		renderer.setTextureIds(textureIds[0],
				textureIds[1]);

		renderer.setTextureCoords(this.texCoords[0],
				this.texCoords[1]);
		renderer.setProgress(0);

		percentPerPhoto = 100 / photoPaths.length;
	}

	@Override
	protected void parseIntent(Intent intent) throws Exception {
		super.parseIntent(intent);

		effect = effects.get(intent.getIntExtra("INTENT_EFFECT_INDEX", 0));
		photoPaths = intent.getStringArrayExtra("INTENT_PATHS");
		interval = intent.getFloatExtra("INTENT_INTERVAL", 1);
		int[] transitionIndex = intent.getIntArrayExtra("INTENT_TRANSITION_INDEXES");

		transitionList = SlideshowMediaActivity.createTransitions();
		// An empty index array leaves transitionArray null, which makes selectTransition pick at
		// random.
		if(transitionIndex.length > 0) {
			transitionArray = new Transition[transitionIndex.length];
			for(int i=0;i<transitionArray.length;i++) {
				transitionArray[i] = transitionList.get(transitionIndex[i]);
			}
		}
		paramLog.append(" paramPhotoPaths:").append(photoPaths.length);
		paramLog.append(" paramInterval:").append(interval);
		paramLog.append(" paramTransitionIndex:").append(transitionIndex.length);
		Logger.log("BaseService", " paramPhotoPaths:"+photoPaths.length + " paramInterval:" + interval + " paramTransitionIndex:" + transitionIndex.length);
	}

	@Override
	protected void process() throws Exception {
		Logger.log("BaseService", "process()");
		SlideshowProcessor frameEncoder = new SlideshowProcessor(this,
				outputPath, interval, photoPaths.length);
		frameEncoder.setBitRate(bitRate);
		frameEncoder.setFrameRate(frameRate);
		frameEncoder.setAudioPath(audioPath);
		// Duration is photo count times interval, scaled by 1000*1000: 5 photos at interval 2 give
		// 10,000,000.
		frameEncoder.setDuration((long) (photoPaths.length * interval * 1000 * 1000));
		frameEncoder.setVideoSize(videoWidth, videoHeight);
		try {
			frameEncoder.process();
		} finally {
			// release encoder resources
			frameEncoder.release();
		}
	}
	
	@Override
	public void renderFrame(SurfaceTexture st, long timestamp) {
		GLES20.glViewport(0, 0, videoWidth, videoHeight);

		// progress runs from 0 to 1 over interval*30 timestamps; with interval 2, timestamp 60
		// gives 1.0.
		float progress = timestamp * 1f / (interval * 30f);
		// The swap runs only on the first frame at or past progress 0.5; it rebinds the previous and
		// current slots and preloads the next photo.
		if(timestamp == Math.ceil(interval * 15)) {
			Logger.log("BaseService", "BEFORE: curIndex:" + curIndex);
			
			// This runs before curIndex++, so with a fixed list the transition for this boundary
			// is the one at (curIndex-1) mod length.
			selectTransition();
			
			if (curIndex < photoPaths.length) {
				if (curIndex >= 1) {
					// Slots (curIndex-1) and curIndex mod 3 become the outgoing and incoming pair:
					// at curIndex 2 that is slots 1 and 2, and photo 3 then loads into slot 0.
					renderer.setTextureIds(textureIds[(curIndex - 1) % textureIds.length],
							textureIds[curIndex % textureIds.length]);
					renderer.setTextureCoords(this.texCoords[(curIndex - 1) % textureIds.length],
							this.texCoords[curIndex % textureIds.length]);
					renderer.setProgress(0f);
				}
				curIndex++;
				if (curIndex < photoPaths.length) {
					loadPhoto(photoPaths[curIndex], curIndex % textureIds.length);
				}
			}
			Logger.log("BaseService", "AFTER: curIndex:" + curIndex);
		} else if(progress > 0.79) {
			// From 0.8 to 1.0 the renderer progress rises from 0 to 0.5, the first half of the
			// transition; this is skipped once transitionRound equals the photo count.
			if(transitionRound != photoPaths.length) {
				renderer.setProgress((progress - 0.8f) / 0.4f);
			}
		} else if (progress < 0.21) {
			// From 0 to 0.2 the renderer progress rises from 0.5 to 1.0, finishing the transition
			// begun at the end of the previous interval; round 1 skips it. Between these ranges
			// the progress stays as last set.
			if(progress==0) {
				transitionRound++;
			}
			if (transitionRound != 1) {
				renderer.setProgress(progress / 0.4f +0.5f);
			}
		}
		
		renderer.draw();
	
		// Percent across the whole show: with 4 photos (25 each), round 2 at progress 0.5 gives
		// 37, which is passed to applyAt as 0.37.
		progressPercent = (int) ((transitionRound - 1 + progress) * percentPerPhoto);
		applyAt(progressPercent * 1f / 100);
		
		finishFrame();
	}
	
	public void loadPhoto(String path, int textureIndex) {
		Logger.log("BaseService", "loadPhoto() index:" + textureIndex + " path:" + path);
		Bitmap bitmap = BitmapUtil.decodeBitmap(path, videoWidth, videoHeight);
		if(bitmap != null) {
			computeFillRatio(videoWidth, videoHeight, bitmap.getWidth(), bitmap.getHeight(), textureIndex);
			
			// The slot's old texture is deleted first so each slot holds one GL texture; GL
			// ignores id 0, the value of slots not yet loaded. A null bitmap leaves the slot's
			// texture and crop unchanged.
			GLES20.glDeleteTextures(1, textureIds, textureIndex);
			textureIds[textureIndex] = TextureUtil.loadTexture(bitmap);
			
			bitmap.recycle();
		}
	}
	
	// scales the image to cover the display and centers the crop
	private void computeFillRatio(float actualWidth, float actualHeight, float textureWidth, float textureHeight, int index) {
		Logger.log("BaseService", "computeFillRatioForFragment() displayWidth:" + actualWidth + " displayHeight:" + actualHeight + 
				" imageWidth:" + textureWidth + " imageHeight:" + textureHeight);
		
		float displayWidthCropped, displayHeightCropped;
		
		// The image is scaled to cover the display in both directions and the overflow is cropped.
		// For a 720x1280 display and a 1000x1000 image, 1280/720 is at least 1, so the heights
		// match at 1280x1280, which gives widthRatio 0.5625 and heightRatio 1.
		if(actualHeight >= actualWidth) {
			if((actualHeight / actualWidth) >= (textureHeight / textureWidth)) {
				displayHeightCropped = actualHeight;
				displayWidthCropped = displayHeightCropped * textureWidth / textureHeight;
			} else {
				displayWidthCropped = actualWidth;
				displayHeightCropped = displayWidthCropped * textureHeight / textureWidth;
			}
		} else {
			if((actualWidth / actualHeight) >= (textureWidth / textureHeight)) {
				displayWidthCropped = actualWidth;
				displayHeightCropped = displayWidthCropped * textureHeight / textureWidth;
			} else {
				displayHeightCropped = actualHeight;
				displayWidthCropped = displayHeightCropped * textureWidth / textureHeight;
			}
		}

		float widthRatio = actualWidth / displayWidthCropped;
		float heightRatio = actualHeight / displayHeightCropped;

		// left and top take the centered offset, 0.21875 and 0 in that example, while right and
		// bottom take the visible fractions themselves.
		texCoords[index].left = (1 - widthRatio) / 2;
		texCoords[index].top = (1 - heightRatio) / 2;
		texCoords[index].right = widthRatio;
		texCoords[index].bottom = heightRatio;
		Logger.log("BaseService", "computeFillRatioForFragment() textureCoords[" + index + "]:" + texCoords[index]);
	}
	
	private void selectTransition() {
		Transition selectedEffect = null;
		if(transitionArray == null) {
			// random transition, skipping the first entry of the list
			int selectedIndex = (int) (Math.random() * 78);
			selectedEffect = transitionList.get(selectedIndex+1);
			renderer.setTransitions(new Transition[]{selectedEffect, effect});
		} else {
			// Cycles through the given transitions by photo number; the clamps pull -1 (when
			// curIndex is 0) and any other out-of-range value back inside the array.
			int selectedIndex = (curIndex-1) % transitionArray.length;
			if(selectedIndex < 0) selectedIndex = 0;
			if(selectedIndex >= transitionArray.length) selectedIndex = transitionArray.length-1;
			selectedEffect = transitionArray[selectedIndex];
			renderer.setTransitions(new Transition[]{selectedEffect, effect});
		}
	}
	
	@Override
	protected Class getRenderClass(int requestCode) {
		throw new AbstractMethodError();
	}
}
