package au.com.fendavel.equineeyeandroid.Views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.camera.component.ShaderRender;

public class CustomGLSurfaceView extends GLSurfaceView {

    ShaderRender renderer;

    public CustomGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set the Renderer for drawing on the GLSurfaceView
        setEGLContextClientVersion(2);
        renderer = new ShaderRender(this);
        setRenderer(renderer);

        // Render the view only when there is a change in the drawing data
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

    }

    public ShaderRender getRenderer() {
        return renderer;
    }
}
