/*
 * Receives decoded NV12 pictures through drawFrame and draws them full-screen on the GL thread in
 * onDrawFrame. The two threads share only the frame fields guarded by frameLock. drawFrame stores
 * the newest array and marks it dirty; onDrawFrame takes it and uploads it only when dirty, into a
 * luminance texture for Y and a luminance-alpha texture for the interleaved U,V. onSurfaceCreated
 * must run before any drawing, and it marks a stored frame dirty again because a new context has
 * no textures. Size changes and snapshot requests go out through RenderListener on the thread that
 * calls drawFrame.
 */
package com.camera.component;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws decoded NV12 frames (from CodecThread) with a GLES 2 shader.
 */
public class ShaderRender implements GLSurfaceView.Renderer {

    /**
     * Called from inside drawFrame, so these run on the thread delivering frames, not on the GL
     * thread.
     */
    public interface RenderListener {
        void loadComplete(int Chl, int Width, int Height);

        void takeImage(byte[] rgb, int video_width, int video_height);
    }

    /**
     * Passes each vertex position and texture coordinate through unchanged.
     */
    private static final String VERTEX =
            "attribute vec4 aPos;\n" +
            "attribute vec2 aTex;\n" +
            "varying vec2 vTex;\n" +
            "void main() { gl_Position = aPos; vTex = aTex; }\n";
    /**
     * Converts BT.601 video-range YUV to RGB per pixel. U is read from the red channel and V from
     * the alpha channel because upload stores each U,V pair as one luminance-alpha texel.
     */
    private static final String FRAGMENT =
            "precision mediump float;\n" +
            "varying vec2 vTex;\n" +
            "uniform sampler2D texY;\n" +
            "uniform sampler2D texUV;\n" +
            "void main() {\n" +
            "  float y = 1.164 * (texture2D(texY, vTex).r - 0.0625);\n" +
            "  vec4 uv = texture2D(texUV, vTex);\n" +
            "  float u = uv.r - 0.5; float v = uv.a - 0.5;\n" +
            "  gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n" +
            "}\n";
    /**
     * Four vertices of a triangle strip that covers the viewport, each stored as x, y, u, v (16
     * bytes). v is 0 at the top edge, so row 0 of the picture appears at the top.
     */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f};

    private final GLSurfaceView view;
    private RenderListener listener;
    /**
     * Volatile so that a request set on another thread is seen by drawFrame.
     */
    private volatile boolean takeImage = false;

    private final Object frameLock = new Object();
    /**
     * The latest picture and its size, read by the GL thread under frameLock. frameDirty means it
     * has not been uploaded yet. reportedWidth and reportedHeight hold the last size passed to
     * loadComplete.
     */
    private byte[] frame;
    private int frameWidth, frameHeight;
    private boolean frameDirty;
    private int reportedWidth, reportedHeight;

    private int program;
    private final int[] textures = new int[2];
    /**
     * Size the textures were last allocated for; 0 forces glTexImage2D on the next upload.
     */
    private int texWidth, texHeight;
    private final FloatBuffer quad;

    public ShaderRender(GLSurfaceView view) {
        this.view = view;
        view.setEGLContextClientVersion(2);
        // GL reads vertex arrays from a direct buffer in native byte order; the 16 floats take 64
        // bytes.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    public void setListener(RenderListener l) {
        this.listener = l;
    }

    /** The next frame is handed to RenderListener.takeImage once. */
    public void setTakeImage(boolean take) {
        this.takeImage = take;
    }

    /** Forgets the current picture; the next frame reports its size again. No GL calls. */
    public void reset() {
        synchronized (frameLock) {
            frame = null;
            frameWidth = frameHeight = 0;
            frameDirty = false;
            reportedWidth = reportedHeight = 0;
        }
    }

    /** Called by CodecThread with a tightly packed NV12 picture of w x h. */
    public void drawFrame(byte[] nv12, int w, int h) {
        boolean sizeChanged;
        synchronized (frameLock) {
            frame = nv12;
            frameWidth = w;
            frameHeight = h;
            frameDirty = true;
            // Comparing with the last reported size makes loadComplete fire once per new size, for
            // example 1280x720 after 640x360. It fires again after reset zeroes the reported size.
            sizeChanged = w != reportedWidth || h != reportedHeight;
            reportedWidth = w;
            reportedHeight = h;
        }
        RenderListener l = listener;
        if (l != null && sizeChanged) {
            l.loadComplete(0, w, h);
        }
        // The flag is cleared before the callback so only one frame is handed over. The listener
        // gets a clone, so it owns a copy apart from the array the GL thread still reads.
        if (takeImage) {
            takeImage = false;
            if (l != null) {
                l.takeImage(nv12.clone(), w, h);
            }
        }
        // Asks the GL thread to run onDrawFrame.
        view.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(2, textures, 0);
        for (int t : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // A new context has no textures, so the size is zeroed to make upload allocate them with
        // glTexImage2D.
        texWidth = texHeight = 0;
        synchronized (frameLock) {
            frameDirty = frame != null; // new context: upload again
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        byte[] data;
        int w, h;
        boolean dirty;
        // The frame is taken and the dirty flag cleared under the lock, so each stored picture is
        // uploaded once; the GL calls then run outside the lock.
        synchronized (frameLock) {
            data = frame;
            w = frameWidth;
            h = frameHeight;
            dirty = frameDirty;
            frameDirty = false;
        }
        // Before the first frame, or after reset, only the black clear colour is shown.
        if (data == null) {
            return;
        }
        GLES20.glUseProgram(program);
        // Rows are tightly packed. With the default 4-byte alignment a 1366-pixel Y row would be
        // read as 1368 bytes, so the alignment is set to 1.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (dirty) {
            upload(data, w, h);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "texY"), 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "texUV"), 1);
        int aPos = GLES20.glGetAttribLocation(program, "aPos");
        int aTex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        // Both attributes use the same 16-byte stride; position starts at float 0 and texture
        // coordinate at float 2.
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(aPos);
        quad.position(2);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(aTex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void upload(byte[] data, int w, int h) {
        // Y is the first w*h bytes and UV the next w*h/2. slice() rebases the UV buffer so its
        // position 0 is the first UV byte. Example for 1280x720: Y is 921600 bytes, UV is 460800
        // bytes at offset 921600, uploaded as a 640x360 two-channel texture.
        ByteBuffer y = ByteBuffer.wrap(data, 0, w * h);
        ByteBuffer uv = ByteBuffer.wrap(data, w * h, w * h / 2).slice();
        // A new size allocates the textures with glTexImage2D; the same size overwrites them in
        // place with glTexSubImage2D.
        boolean realloc = w != texWidth || h != texHeight;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        if (realloc) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y);
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        if (realloc) {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, w / 2, h / 2, 0,
                    GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uv);
        } else {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, w / 2, h / 2,
                    GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uv);
        }
        texWidth = w;
        texHeight = h;
    }

    /**
     * Compiles one shader stage and returns its handle for onSurfaceCreated to attach.
     */
    private static int loadShader(int type, String src) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, src);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
