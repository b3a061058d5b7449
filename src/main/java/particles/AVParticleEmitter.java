/*
 * The reader constructor lets ParticleEmitter parse the emitter's block of settings. setImagePath
 * keeps the path that AVParticleEffect finds after that block. setSprite gives the emitter a
 * single Sprite built from the given atlas region.
 */
package particles;

import java.io.BufferedReader;
import java.io.IOException;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;
import com.sytera.gdxutils.AVTextureRegion;

/**
 * A libGDX particle emitter that keeps the image path AVParticleEffect reads after its block and
 * draws one atlas region.
 */
public class AVParticleEmitter extends ParticleEmitter {
    private String imagePath;

    public AVParticleEmitter(BufferedReader reader) throws IOException {
        super(reader);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setSprite(AVTextureRegion region) {
        // setSprites takes the whole list, so the emitter ends up with this one sprite.
        setSprites(Array.with(new Sprite(region)));
    }
}
