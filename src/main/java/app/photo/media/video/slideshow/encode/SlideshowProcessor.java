/*
 * Renders a slideshow off screen and encodes it to an mp4. process creates a GL context over a
 * pbuffer the size of the video and lets the Renderable draw each frame into it. It then reads the
 * pixels back, flips them upright and hands them to an H.264 recorder, interleaving AAC audio from
 * an optional file. The setters must run before process, because the pbuffer, the recorder and the
 * audio cutoff read their fields at that moment. release afterwards frees the recorder, the
 * grabber and the EGL objects, in that order.
 */
package app.photo.media.video.slideshow.encode;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import app.core.util.Logger;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import java.nio.ByteBuffer;

/**
 * Renders the slideshow off screen (an EGL pbuffer), interval × 30 frames a photo, reads each
 * frame back and encodes it with the audio track to an mp4.
 */
public class SlideshowProcessor {
    /**
     * The drawing callback: process calls initGl once after the context is current, then
     * renderFrame once for each output frame.
     */
    private final Renderable renderable;
    private final String outputPath;
    /**
     * Seconds each photo is shown; at the fixed 30 frames a second used by process, 2.5 gives
     * (int)(2.5 * 30) = 75 frames a photo.
     */
    private final float interval;
    private final int photoCount;
    private int bitRate;
    private int frameRate;
    private String audioPath;
    /**
     * The audio cutoff in microseconds: the audio loop in process stops once the grabber's time
     * reaches the smaller of this and the recorder's time.
     */
    private long duration;
    private int width;
    private int height;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface surface;
    /**
     * Created only when an audio path is set, so process and release test it for null to tell
     * whether the video has sound.
     */
    private FFmpegFrameGrabber grabber;
    private FFmpegFrameRecorder recorder;

    public SlideshowProcessor(Renderable renderable, String outputPath, float interval, int photoCount) {
        this.renderable = renderable;
        this.outputPath = outputPath;
        this.interval = interval;
        this.photoCount = photoCount;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    // microseconds
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Creates an ES 2.0 context with 8-bit RGBA over a width × height pbuffer and makes it current
     * on the calling thread. Every later GL call in process, glReadPixels included, must therefore
     * run on this thread. The size must be set beforehand, because the pbuffer is fixed here.
     */
    private void setupEgl() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        EGLConfig[] configs = new EGLConfig[1];
        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE,
                EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE},
                0, configs, 0, 1, new int[1], 0);
        // The GL host makes the context; Robolectric's answers null here.
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // This pbuffer is the framebuffer that glReadPixels reads, so its size has to match the
        // frame size given to the recorder.
        surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    /**
     * Blocks until every frame is rendered and encoded, then stops the recorder. release must
     * still be called afterwards, and also when this throws, to free what was opened.
     */
    public void process() throws Exception {
        setupEgl();
        renderable.initGl();

        // With zero channels the recorder writes video only; otherwise it takes the channel count
        // of the audio file.
        int channels = 0;
        if (audioPath != null) {
            grabber = new FFmpegFrameGrabber(audioPath);
            grabber.start();
            channels = grabber.getAudioChannels();
        }
        recorder = new FFmpegFrameRecorder(outputPath, width, height, channels);
        recorder.setFormat("mp4");
        recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
        recorder.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
        recorder.setFrameRate(frameRate);
        recorder.setVideoBitrate(bitRate);
        if (grabber != null) {
            recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
            recorder.setSampleRate(grabber.getSampleRate());
        }
        // Must come after all the settings above, because starting opens the output with them.
        recorder.start();

        // The frame count uses 30 per second, not the frameRate field; interval 3 gives 90 frames
        // a photo, so three photos give 270 frames.
        int framesPerPhoto = (int) (interval * 30);
        // Four bytes a pixel for RGBA, so a 1280-wide frame has rows of 5120 bytes; glReadPixels
        // needs the direct buffer allocated below.
        int stride = width * 4;
        ByteBuffer pixels = ByteBuffer.allocateDirect(stride * height);
        // One Frame and its buffer are reused for every output frame, refilled each time before it
        // is recorded.
        Frame frame = new Frame(width, height, Frame.DEPTH_UBYTE, 4);
        ByteBuffer image = (ByteBuffer) frame.image[0];
        for (int i = 0; i < photoCount; i++) {
            for (int t = 0; t < framesPerPhoto; t++) {
                // The timestamp passed is the frame's index within the current photo, restarting
                // at 0 for each photo, and no SurfaceTexture is given.
                renderable.renderFrame(null, t);
                // Resets position and limit, since the row loop below leaves the limit at the end
                // of the last row.
                pixels.clear();
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                // GL rows run bottom up: flip them into the frame
                for (int y = 0; y < height; y++) {
                    // Limits the source to row y (bytes y*stride to (y+1)*stride) and aims at
                    // frame row height-1-y; with height 720, GL row 0 lands on frame row 719.
                    pixels.limit((y + 1) * stride).position(y * stride);
                    image.position((height - 1 - y) * frame.imageStride);
                    image.put(pixels);
                }
                // Rewinds the frame buffer so the recorder reads it from its first byte.
                image.position(0);
                recorder.record(frame, avutil.AV_PIX_FMT_RGBA);

                // the audio up to this frame's time, cut at the video's length
                Frame samples;
                // Pulls samples until the audio clock passes the video just written or the
                // duration, or until grabSamples returns null at the end of the file. Audio
                // shorter than the video simply stops, and longer audio is cut.
                while (grabber != null && grabber.getTimestamp() < Math.min(recorder.getTimestamp(), duration)
                        && (samples = grabber.grabSamples()) != null) {
                    recorder.record(samples);
                }
            }
        }
        // Stopping flushes the encoders and finishes the mp4 container.
        recorder.stop();
        Logger.log("SlideshowProcessor", "done: " + outputPath);
    }

    /**
     * Releases the recorder and grabber only if they were made, then tears down EGL.
     */
    public void release() throws Exception {
        if (recorder != null) {
            recorder.release();
        }
        if (grabber != null) {
            grabber.release();
        }
        // Detaches the context from this thread first, so the surface and context are no longer
        // current when they are destroyed.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
    }
}
