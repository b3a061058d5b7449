/*
 * Sprite whose alpha is stepped by fadeRate on each update: toward full opacity when fading in,
 * toward zero when fading out, or down to half when halfFade is set.
 */
package com.sytera.angrygrantoss.useful;

import com.sytera.scene.AVSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FadeSprite extends AVSprite {

    float fadeRate;
    boolean fadeOut, halfFade;

    public FadeSprite(TextureRegion textureRegion, float fadeRate) {
        super(textureRegion);
        this.fadeRate = fadeRate;
    }
    boolean fade;

    public void update() {

        // Fading in snaps to 1 once alpha reaches 0.9. With rate 0.03, an alpha of 0.88 goes to
        // 0.91 and then to 1.
        if (this.getAlpha() < 0.9f && !fadeOut) {
            this.setAlpha(this.getAlpha() + fadeRate);
        } else {
            if (!fadeOut) {
                this.setAlpha(1f);
            }
        }
        if (!halfFade) {
            if (this.getAlpha() > 0.1f && fadeOut) {
                this.setAlpha(this.getAlpha() - fadeRate);
            } else {
                if (fadeOut) {
                    this.setAlpha(0f);

                }
            }
        } else {
            // A half fade stops at 0.5, and a sprite already below 0.5 is set to exactly 0.5.
            if (this.getAlpha() > 0.5f && fadeOut) {
                this.setAlpha(this.getAlpha() - fadeRate);
            } else {
                if (fadeOut) {
                    this.setAlpha(0.5f);
                }
            }
        }
    }

    public void fade(boolean fadeOut) {
        this.fadeOut = fadeOut;
        halfFade = false;
    }

    /**
     * The argument sets only halfFade and fading out is always switched on, so halfFade(false)
     * gives a full fade out.
     */
    public void halfFade(boolean fadeOut) {
        this.halfFade = fadeOut;
        this.fadeOut = true;
    }
}
