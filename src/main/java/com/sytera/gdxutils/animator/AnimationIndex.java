/*
 * Links a numeric texture id used in animation frames to its atlas region.
 */
package com.sytera.gdxutils.animator;

import com.sytera.gdxutils.AVTextureRegion;

public class AnimationIndex {
    public int index;
    public AVTextureRegion textureRegion;

    @Override
    public String toString() {
        return "id=" + index + ",text=" + textureRegion;
    }
}
