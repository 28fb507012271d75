/*
 * Stamps one image element onto video frames with OpenCV during a time window. The constructor
 * turns the editor element into a center position and a width, both as fractions of the canvas.
 * prepare decodes the file, resizes it to that width for the given video size, clips it to the
 * frame and builds an optional opacity mask. draw then copies the clipped region into each frame
 * whose time falls in the window. prepare must run before draw, release frees the native images
 * afterwards, and any failure sets a flag that turns later draws into no-ops.
 */
package app.video.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.util.Logger;
import app.photo.media.model.element.ElementData;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.support.AssetUtil;
import com.velsavex.corephoto.support.BitmapUtil;

import java.io.File;
import java.io.IOException;

import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.global.opencv_imgproc;
import org.bytedeco.opencv.global.opencv_imgcodecs;
import org.bytedeco.opencv.opencv_core.CvSize;
import org.bytedeco.opencv.opencv_core.IplImage;

public class OverlayLayer {
	private float fromTime;
	private float toTime;
	private IplImage image;
	private IplImage mask;
	private int left;
	private int top;
	private int width;
	private int height;
	private float centerXRatio;
	private float centerYRatio;
	private float scale;
	private String path;
	/**
	 * Set when decoding or drawing throws or the bitmap cannot be decoded; draw returns at once
	 * while it is true.
	 */
	private boolean failed;

	public OverlayLayer(ElementData element) {
		this.path = element.getPath();
		this.fromTime = element.getStartTime();
		this.toTime = element.getEndTime();
		// x is the offset of the element center from the canvas center, so x 0 gives 0.5 and x 100
		// on a 1000 wide canvas gives 0.6; y works the same way.
		this.centerXRatio = (element.getX() + element.getCanvasWidth() / 2f)
				/ element.getCanvasWidth();
		this.centerYRatio = (element.getY() + element.getCanvasHeight() / 2f)
				/ element.getCanvasHeight();
		// Overlay width as a fraction of canvas width: scale 2 and width 200 on a 1000 wide canvas
		// give 0.4.
		this.scale = element.getScale() * element.getWidth()
				/ element.getCanvasWidth();
	}
	
	private String resolvePath(Context context) throws IOException {
		// Asset paths are copied to one fixed cache file, so each call overwrites the previous
		// copy.
		if(path.startsWith("stickers/")) {
			File destFile = new File(context.getCacheDir(), ".sticker.png");
			AssetUtil.copyAsset(context, path, destFile.getAbsolutePath());
			return destFile.getAbsolutePath();
		} else {
			return path;
		}
	}

	public void prepare(int vw, int vh, Context context) {
		try {
			float factor = vw *scale;
			
			Bitmap bitmap = BitmapFactory.decodeFile(resolvePath(context));
			if(bitmap == null) {
				failed = true;
			} else {
				// factor becomes target width over bitmap width: with vw 720 and scale 0.4 the
				// target is 288, so a 576 wide bitmap gets factor 0.5.
				factor /= bitmap.getWidth();
				
				Bitmap scaled = BitmapUtil.scaleBitmap(bitmap,
						factor);
				File shrinkFile = new File(context.getCacheDir(), ".temp_overlay.png");
				BitmapUtil.saveBitmap(scaled,
						shrinkFile.getAbsolutePath());
				Logger.log("VideoOverlayService","left:" + left + " top:" + top + " scale:" + factor);
				
				
				image = opencv_imgcodecs.cvLoadImage(shrinkFile.getAbsolutePath());
				width = image.width();
				height = image.height();
				
				// Centers the overlay on the stored ratios; width / 2 is integer division.
				left = (int) (centerXRatio * vw - width / 2);
				top = (int) (centerYRatio * vh - height / 2);
				
				// clip the overlay to the video frame
				int x = 0;
				int y = 0;
				// The part hanging off the left edge is cut: left -30 with width 288 gives x 30,
				// width 258 and left 0, where x and y index into the overlay image.
				if(left < 0) {
					x = -left;
					width += left;
					left = 0;
				}
				
				if(top < 0) {
					y = -top;
					height += top;
					top = 0;
				}
				
				if(left + width > vw) {
					width = vw - left;
				}
				
				if(top + height > vh) {
					height = vh - top;
				}
				
				Logger.log("VideoOverlayService", "left:" + left + " top:" + top + "width:" + width + " height:" + height + " scale:" + factor);
				// Limiting the overlay to the visible rectangle makes its size match the frame
				// region that draw sets.
				opencv_core.cvSetImageROI(image, opencv_core.cvRect(x, y, width, height));
				
				// IMREAD_UNCHANGED keeps the alpha channel, which the first load drops, so the mask
				// comes from this copy.
				IplImage child = opencv_imgcodecs.cvLoadImage(shrinkFile.getAbsolutePath(), opencv_imgcodecs.IMREAD_UNCHANGED);
				if(child.nChannels() == 4) {
					IplImage bwImage = opencv_core.cvCreateImage(opencv_core.cvGetSize(child),
							opencv_core.IPL_DEPTH_8U, 1);// single channel
					
					// Only the fourth output, the alpha channel, is written to bwImage; the color
					// channels are skipped.
					opencv_core.cvSplit(child, null, null, null, bwImage);
			        
					mask = opencv_core.cvCreateImage(opencv_core.cvSize(bwImage.width(), bwImage.height()),
							bwImage.depth(), 1);
					// Only alpha above 254 becomes 255, so just fully opaque pixels are copied and
					// partly transparent ones are left out.
					opencv_imgproc.cvThreshold(bwImage, mask, 254, 255, opencv_imgproc.CV_THRESH_BINARY);
					// The mask needs the same region as image so that cvCopy sees matching sizes.
					opencv_core.cvSetImageROI(mask, opencv_core.cvRect(x, y, width, height));
					opencv_core.cvReleaseImage(bwImage);
				}
				
				opencv_core.cvReleaseImage(child);
			}
		} catch (Exception e) {
			// Any exception disables the layer and is also reported to Crashlytics.
			failed = true;
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	public void release() {
		if (image != null) {
			opencv_core.cvReleaseImage(image);
		}
		if (mask != null) {
			opencv_core.cvReleaseImage(mask);
		}
	}

	public void draw(IplImage ipl, float time) {
		if (failed) {
			return;
		}
		
		try {
			if (time >= fromTime && time <= toTime) {
				// The frame region must match the overlay's clipped size for cvCopy; resetting it
				// afterwards leaves the full frame for later drawing.
				opencv_core.cvSetImageROI(ipl, opencv_core.cvRect(left, top, width,
					height));
				if (mask != null) {
					opencv_core.cvCopy(image, ipl, mask);
				} else {
					// Without a mask, as for images with no alpha channel, the whole rectangle is
					// overwritten.
					opencv_core.cvCopy(image, ipl);
				}
				opencv_core.cvResetImageROI(ipl);
			}
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
		}
	}
}
