/*
 * Loads a frame-based sprite animation from XML and draws it as a scene entity. Each "tex"
 * element's id maps either to a texture region or, when its name matches an InternalAnimator, to
 * that nested animator. Each "frame" element becomes a list of placements. draw advances the
 * current frame by wall-clock time at frameRate, wraps at the end, and renders placements under
 * this entity's transform, recursing into nested animators. The play, stop, gotoAndPlay and
 * gotoAndStop methods control advancing. The global Settings options and levelComplete flags pause
 * it.
 */
package com.sytera.angrygrantoss.animator;

import com.sytera.angrygrantoss.Settings;
import com.sytera.math.Point;
import com.sytera.scene.Entity;
import com.sytera.texture.AVTextureRegion;
import com.sytera.texture.TextureManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

public class Animator extends Entity {

    /**
     * Id-to-region pairs, searched linearly by id for every placement drawn.
     */
    private ArrayList<AnimationIndex> textureRegions;
    private ArrayList<AnimationFrame> frames;

    private boolean playing = true;
    /**
     * Index into frames. The goto methods clamp values past the end, but not values below zero.
     */
    private int currentFrame = 0;

    boolean custom = true;

    /**
     * Nested animators. The constructor writes each matched entry's index, so the caller's list is
     * changed in place.
     */
    private ArrayList<InternalAnimator> internals;

    /**
     * Frames per second. The step is 1000 / frameRate in whole milliseconds, so 30 gives 33 ms.
     */
    private int frameRate = 30;
    /**
     * Time in milliseconds of the last frame boundary consumed. Leftover time carries to the next
     * draw.
     */
    private long lastFrame;
    /**
     * Reused each draw to hold the batch matrix so it can be restored afterwards.
     */
    private final Matrix4 savedTransform = new Matrix4();

    public Animator(String xmlFile, TextureManager t) {
        this(xmlFile, t, new ArrayList<InternalAnimator>(0));
    }

    /**
     * With flip set, scaleX of -1 mirrors the whole animation about its origin.
     */
    public Animator(String xmlFile, TextureManager t, boolean flip) {
        this(xmlFile, t, new ArrayList<InternalAnimator>(0));
        if (flip) {
            scaleX = -1;
        }
    }

    /**
     * Reads the whole file synchronously, so it must run where Gdx.files is available.
     */
    public Animator(String xmlFile, TextureManager t, ArrayList<InternalAnimator> internals) {
        this.internals = internals;
        textureRegions = new ArrayList<AnimationIndex>();
        frames = new ArrayList<AnimationFrame>();

        String xml = Gdx.files.internal(xmlFile).readString();
        XmlReader xmlString = new XmlReader();
        XmlReader.Element root = xmlString.parse(xml);

        Array<XmlReader.Element> textures = root.getChildrenByName("tex");

        for (int i = 0; i < textures.size; i++) {

            // "n" names the texture and "i" gives the id that frame placements refer to.
            String name = textures.get(i).getAttribute("n");

            boolean found = false;

            // a texture named after an internal animator is drawn by that animator
            for (int j = 0; j < internals.size(); j++) {
                if (internals.get(j).name.equals(name)) {
                    found = true;
                    internals.get(j).index = textures.get(i).getIntAttribute("i");
                    // Setting j to the size ends the search after the first name match.
                    j = internals.size();
                }
            }
            // Only textures not claimed by a nested animator get a region looked up by name.
            if (!found) {
                int index = textures.get(i).getIntAttribute("i");
                AnimationIndex in = new AnimationIndex();
                in.index = index;
                in.textureRegion = t.getTextureRegion(name);
                textureRegions.add(in);
            }
        }

        Array<XmlReader.Element> frameElements = root.getChildrenByName("frame");
        for (int i = 0; i < frameElements.size; i++) {
            AnimationFrame frame = new AnimationFrame();
            frames.add(frame);

            XmlReader.Element child = frameElements.get(i);
            // Every child element of a frame is read as a placement, whatever its tag.
            for (int j = 0; j < child.getChildCount(); j++) {
                XmlReader.Element kid = child.getChild(j);
                AnimationChild c = new AnimationChild();

                c.textureId = kid.getIntAttribute("s");
                c.x = kid.getFloatAttribute("x");
                // y and rotation are negated, flipping the file's vertical axis and rotation
                // direction for drawing.
                c.y = -kid.getFloatAttribute("y");
                c.scaleX = kid.getFloatAttribute("sx");
                c.scaleY = kid.getFloatAttribute("sy");
                c.rotation = -kid.getFloatAttribute("r");
                // Anchors are optional and default to 0, which puts the pivot at the region's
                // corner.
                if (kid.getAttributes().containsKey("ax")) {
                    c.anchorX = kid.getFloatAttribute("ax");
                }
                if (kid.getAttributes().containsKey("ay")) {
                    c.anchorY = -kid.getFloatAttribute("ay");
                }
                frame.children.add(c);
            }
        }

        // Starts the clock so the first draw does not advance through time that passed during
        // loading.
        lastFrame = System.currentTimeMillis();
    }


    /**
     * Indexes at or past the end become the last frame: 12 with 10 frames gives 9.
     */
    public void gotoAndStop(int frame) {
        currentFrame = frame >= frames.size() ? frames.size() - 1 : frame;
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean getPlaying() {
        return playing;
    }

    /**
     * Resetting lastFrame keeps the time spent stopped from replaying as a burst of frames.
     */
    public void play() {
        if (!playing) {
            lastFrame = System.currentTimeMillis();
            playing = true;
        }
    }

    /**
     * Same restart as play, then the same clamping as gotoAndStop.
     */
    public void gotoAndPlay(int frame) {
        if (!playing) {
            lastFrame = System.currentTimeMillis();
            playing = true;
        }
        currentFrame = frame >= frames.size() ? frames.size() - 1 : frame;
    }

    public int getCurrentFrame() {
        return currentFrame;
    }

    public int getNumFrames() {
        return frames.size();
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (visible) {

            if (playing && !Settings.options && !Settings.levelComplete) {
                long time = System.currentTimeMillis();

                // advance as many frames as have elapsed, looping at the end
                while (time - lastFrame > 1000 / frameRate) {
                    // The loop adds whole steps, not the elapsed time. At 30 fps, 100 ms elapsed
                    // advances 3 frames and keeps 1 ms. The test is strict, so exactly 33 ms does
                    // not yet advance.
                    lastFrame += 1000 / frameRate;
                    currentFrame++;
                    if (currentFrame >= frames.size()) {
                        currentFrame = 0;
                    }
                }
            }


            // The animator's own transform is applied to the batch's matrix and the saved one is
            // put back afterwards, so nested animators compose with their parent.
            Matrix4 m2 = batch.getTransformMatrix();
            savedTransform.set(m2);
            // The order is translate, rotate, scale, so placements are scaled first, then rotated
            // about the entity origin, then moved to x, y.
            m2.translate((float) x, (float) y, 0);
            m2.rotate(0, 0, 1, rotation);
            m2.scale(scaleX, scaleY, 1);
            batch.setTransformMatrix(m2);


            ArrayList<AnimationChild> children = frames.get(currentFrame).children;

            for (int i = 0; i < children.size(); i++) {

                AnimationChild child = children.get(i);
                int textureRegionId = child.textureId;


                // The first region with the placement's id is drawn, and setting j ends the
                // search.
                for (int j = 0; j < textureRegions.size(); j++) {

                    if (textureRegions.get(j).index == textureRegionId) {

                        AVTextureRegion t = textureRegions.get(j).textureRegion;
                        if (Settings.customHead > -1) {
                            if (textureRegions.get(j).index == 13) {
                            }
                        }


                        // Turns the fractional anchor into pixels. anchorX 0.5 on a 64-wide region
                        // gives 32, so the sprite is shifted left 32 and pivots there. anchorY was
                        // stored negated, so a file value of 0.5 on a 40-high region gives 20.
                        float scaleXPos = child.anchorX * t.getRegionWidth();
                        float scaleYPos = -child.anchorY * t.getRegionHeight();
                        float myXPos = child.x - scaleXPos;
                        float myYPos = child.y - scaleYPos;


                        // Draws with the anchor as origin, so the placement's scale and rotation
                        // pivot at the anchor point.
                        batch.draw(t, myXPos, myYPos, scaleXPos, scaleYPos, t.getRegionWidth(), t.getRegionHeight(), child.scaleX, child.scaleY, child.rotation);
                        j = textureRegions.size();
                    }
                }
                // A nested animator takes the placement's position and rotation. It draws under
                // this animator's transform, which is still set on the batch, so its own transform
                // composes on top.
                for (int j = 0; j < internals.size(); j++) {

                    if (internals.get(j).index == textureRegionId) {

                        Animator kid = internals.get(j).child;
                        Point p = new Point(child.x, child.y);
                        kid.setPosition((float) p.x, (float) p.y);
                        kid.rotation = child.rotation;
                        kid.draw(batch);
                        j = internals.size();
                    }
                }


            }


            // undo the transform applied above
            m2.set(savedTransform);
            // Restores the matrix so sprites drawn afterwards are unaffected by this entity's
            // transform.
            batch.setTransformMatrix(m2);
        }
    }

    /**
     * Zero or negative stops playback, and frameRate is kept at 1 so the step never divides by
     * zero.
     */
    public void setFrameRate(int i) {

        if (i <= 0) {
            frameRate = 1;
            stop();
        } else {
            frameRate = i;
        }
    }

    /**
     * Horizontal extent of the current frame's placements. Bounds start at 0, so the origin is
     * always included, and scale, rotation and anchor are ignored. Placements at x -10 width 20
     * and x 5 width 30 give -10 to 35, so 45.
     */
    @Override
    public float getWidth() {
        float minX = 0, maxX = 0;
        for (int i = 0; i < frames.get(currentFrame).children.size(); i++) {
            AnimationChild child = frames.get(currentFrame).children.get(i);
            if (child.x < minX) {
                minX = child.x;
            }
            AVTextureRegion t = null;
            for (int j = 0; j < textureRegions.size(); j++) {
                if (textureRegions.get(j).index == child.textureId) {
                    t = textureRegions.get(j).textureRegion;
                }
            }

            if (child.x + t.getRegionWidth() > maxX) {
                maxX = child.x + t.getRegionWidth();
            }

        }

        return maxX - minX;
    }

    /**
     * Vertical extent of the current frame, worked the same way as getWidth. It uses the already
     * negated y values plus each region's height.
     */
    @Override
    public float getHeight() {
        float minY = 0, maxY = 0;
        for (int i = 0; i < frames.get(currentFrame).children.size(); i++) {
            AnimationChild child = frames.get(currentFrame).children.get(i);
            if (child.y < minY) {
                minY = child.y;
            }
            AVTextureRegion t = null;
            for (int j = 0; j < textureRegions.size(); j++) {
                if (textureRegions.get(j).index == child.textureId) {
                    t = textureRegions.get(j).textureRegion;
                }
            }

            if (child.y + t.getRegionHeight() > maxY) {
                maxY = child.y + t.getRegionHeight();
            }

        }

        return maxY - minY;
    }

    private boolean simpleCulling;

}
