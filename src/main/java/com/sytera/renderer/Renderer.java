/*
 * Contract for an object that draws a Layer tree; BaseRenderer and BackgroundRenderer implement
 * it.
 */
package com.sytera.renderer;

import com.sytera.scene.Layer;

public interface Renderer {
    public void render(Layer entity);
}
