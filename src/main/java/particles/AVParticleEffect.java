/*
 * Loads a particle effect file holding one or more emitter definitions, each followed by an image
 * path, and resolves each image name to a texture region from the TextureManager. After loading,
 * start, draw, allowCompletion, setDuration, setPosition and setFlip pass the call on to every
 * emitter in file order. draw advances emitters by the frame's delta time, so calling it once per
 * frame both updates and renders them. The static petOverride flag, shared by all instances, swaps
 * one emitter's image for Settings.petOverride during the next load.
 */
package particles;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.TextureManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Holds one or more AVParticleEmitters.
 */
public class AVParticleEffect extends Entity {
    /**
     * Static, so it is shared across all effects: the three-argument constructor sets it, and it
     * stays set until an emitter with an image path consumes it during loading.
     */
    public static boolean petOverride = false;
    private final ArrayList<AVParticleEmitter> emitters;

    public AVParticleEffect(FileHandle effectFile, TextureManager atlas) {
        emitters = new ArrayList();
        load(effectFile, atlas);
    }

    public AVParticleEffect(FileHandle effectFile, TextureManager atlas, boolean override) {
        // Must be assigned before load, because loadEmitterImages reads it while resolving images.
        petOverride = override;
        emitters = new ArrayList();
        load(effectFile, atlas);
    }

    /**
     * Starts all emitters of the effect.
     */
    public void start() {
        int n = emitters.size();
        for (int i = 0; i < n; i++) {
            emitters.get(i).start();
        }
    }

    /**
     * Updates and draws the effect.
     *
     */
    public void draw(SpriteBatch spriteBatch) {
        int n = emitters.size();
        for (int i = 0; i < n; i++) {
            emitters.get(i).draw(spriteBatch, Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * Allows all emitters of the effect to complete.
     */
    public void allowCompletion() {
        int n = emitters.size();
        for (int i = 0; i < n; i++) {
            emitters.get(i).allowCompletion();
        }
    }

    /**
     * Returns true if all emitters in this effect are finished. Never returns true for continuous effects.
     */
    public boolean isComplete() {
        // With no emitters the loop never runs and true is returned.
        boolean complete = false;
        int n = emitters.size();
        for (int i = 0; i < n; i++) {
            AVParticleEmitter emitter = emitters.get(i);
            if (emitter.isContinuous() || !emitter.isComplete())
                return complete;
        }
        complete = true;
        return complete;
    }

    /**
     * Every emitter becomes non-continuous with the given duration and a timer reset to zero, so
     * isComplete no longer rejects it for being continuous.
     */
    public void setDuration(int duration) {
        int n = emitters.size();
        for (int i = 0; i < n; i++) {
            AVParticleEmitter emitter = emitters.get(i);
            emitter.setContinuous(false);
            emitter.duration = duration;
            emitter.durationTimer = 0;
        }
    }

    public void setPosition(float x, float y) {
        int n = emitters.size();
        for (int i = 0; i < n; i++)
            emitters.get(i).setPosition(x, y);
    }

    public void setFlip(boolean flipX, boolean flipY) {
        int n = emitters.size();
        for (int i = 0; i < n; i++)
            emitters.get(i).setFlip(flipX, flipY);
    }

    private void load(FileHandle effectFile, TextureManager atlas) {
        loadEmitters(effectFile);
        loadEmitterImages(atlas);
    }

    /**
     * The expected layout is: the emitter's own lines, consumed by its constructor, then one line
     * that is skipped, then the image path line, then a line whose null ends the file, and one
     * more line that the loop condition reads before the next emitter.
     */
    private void loadEmitters(FileHandle effectFile) {
        InputStream input = effectFile.read();
        emitters.clear();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input), 512);
            do {
                AVParticleEmitter emitter = new AVParticleEmitter(reader);
                reader.readLine(); // Empty line.
                emitter.setImagePath(reader.readLine());
                emitters.add(emitter);

                if (reader.readLine() == null) break; // Empty line or end of file.
            } while (reader.readLine() != null); // Empty line.

        }
        catch (IOException ex) {
            // Read failures are rethrown unchecked with the file name, and the list keeps whatever
            // emitters were added before the failure.
            throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
        }
        finally {
            // The reader is closed even when parsing throws; a failure to close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ignored) {
                }
            }
        }
    }

    private void loadEmitterImages(TextureManager atlas) {
        int n = emitters.size();
        for (int i = 0; i < n; i++) {
            AVParticleEmitter emitter = emitters.get(i);
            String imagePath = emitter.getImagePath();
            if (imagePath != null) {
                // Backslashes are normalised and the folder and extension are stripped, e.g.
                // "fx\\spark.png" becomes "fx/spark.png", then "spark.png", then "spark".
                String imageName = new File(imagePath.replace('\\', '/')).getName();
                int lastDotIndex = imageName.lastIndexOf('.');
                if (lastDotIndex != -1) imageName = imageName.substring(0, lastDotIndex);
                if (!petOverride) {
                    emitter.setSprite(atlas.getTextureRegion(imageName));
                }
                else{
                    // The override applies to a single emitter only, then resets.
                    petOverride = false;
                    imageName = Settings.petOverride;
                    emitter.setSprite(atlas.getTextureRegion(imageName));
                }

            }
        }
    }

    /**
     * Passing false creates the texture without mipmaps.
     */
    protected Texture loadTexture(FileHandle file) {
        return new Texture(file, false);
    }

}
