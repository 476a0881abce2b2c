package com.camera.component;

import android.opengl.GLSurfaceView;

/**
 * Renderer for shared/TF playback views; draws the same NV12 frames as ShaderRender.
 */
public class QJShareRender extends ShaderRender {

    public QJShareRender(GLSurfaceView view) {
        super(view);
    }
}
