/*
 * Stand-in for the 3D skin renderer's view, which is not rebuilt here: a GLSurfaceView that hands
 * its renderer to GLSurfaceView, whose own rules hold. Only the members that the app calls.
 */
package com.sydetra.seededitor3d.mcsrenderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {
    /** The scale that the renderer was handed with. */
    public float density;

    public SkinGLSurfaceView(Context context) {
        super(context);
    }

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(Renderer renderer, float density) {
        super.setRenderer(renderer);
        this.density = density;
    }
}
