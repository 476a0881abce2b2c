/*
 * Renderer for a GLSurfaceView that paints the whole surface opaque red on every frame. The clear
 * colour is set when the surface is created, the viewport is resized on each surface change, and
 * each frame only clears the buffers, so nothing else is ever drawn.
 */
package au.com.fendavel.equineeyeandroid.ViewControllers;

import android.opengl.EGLConfig;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set the background frame color
        gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
    }

    public void onDrawFrame(GL10 gl) {
        // Clears both colour and depth buffers on each frame, so the surface shows only the red
        // clear colour.
        gl.glClear(gl.GL_COLOR_BUFFER_BIT | gl.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The viewport always spans the full surface, so a 1080 by 1920 surface maps GL
        // coordinates onto all 1080 by 1920 pixels.
        gl.glViewport(0, 0, width, height);
    }

    // The callback GLSurfaceView actually invokes
    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        // Set the background frame color
        gl.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
    }
}
