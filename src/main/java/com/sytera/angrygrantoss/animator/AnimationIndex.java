/*
 * Pairs a numeric texture id from the animation XML with the region drawn for it.
 */
package com.sytera.angrygrantoss.animator;

import com.sytera.texture.AVTextureRegion;

public class AnimationIndex {

    public int index;

    public AVTextureRegion textureRegion;

    @Override
    public String toString() {
        return "id=" + index + ",text=" + textureRegion;
    }
}
