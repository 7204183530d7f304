/*
 * Stand-in for the 3D skin renderer, which is not rebuilt here: it keeps the texture it is given
 * and draws nothing. Only the members that the app calls.
 */
package com.sydetra.seededitor3d.mcsrenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {
    public final Character mCharacter = new Character();
    private Bitmap texture;

    public MinecraftSkinRenderer(Context context, int rawTexture, boolean slim) {
    }

    public void updateTexture(Bitmap texture) {
        this.texture = texture;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    /** The drawn character; running is whether it animates. */
    public static class Character {
        private boolean running = true;

        public void SetRunning(boolean running) {
            this.running = running;
        }
    }
}
