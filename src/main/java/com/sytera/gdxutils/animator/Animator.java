/*
 * Plays a frame animation described in an XML file. The constructor maps each tex element's
 * numeric id either to an atlas region or, when its name matches an InternalAnimator, to that
 * nested animator. It then builds one AnimationFrame per frame element. draw advances currentFrame
 * by wall-clock time while playing and while neither Settings.options nor Settings.levelComplete
 * is set, then draws the current frame's children under this node's transform. The goto, play and
 * stop methods only set currentFrame and the playing flag that draw reads.
 */
package com.sytera.gdxutils.animator;

import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVTextureRegion;
import com.sytera.gdxutils.Entity;
import com.sytera.gdxutils.TextureManager;
import com.sytera.math.Point;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;

public class Animator extends Entity {
    private boolean simpleCulling;
    private ArrayList<AnimationIndex> textureRegions;
    private ArrayList<AnimationFrame> frames;
    private boolean playing = true;
    private int currentFrame = 0;
    private ArrayList<InternalAnimator> internals;
    private long lastFrame;
    boolean custom = true;
    private int frameRate = 30;
    private final Matrix4 savedTransform = new Matrix4();

    public Animator(String xmlFile, TextureManager t, ArrayList<InternalAnimator> internals) {
        this.internals = internals;
        textureRegions = new ArrayList<AnimationIndex>();
        frames = new ArrayList<AnimationFrame>();

        String xml = Gdx.files.internal(xmlFile).readString();
        XmlReader xmlString = new XmlReader();
        XmlReader.Element root = xmlString.parse(xml);

        Array<XmlReader.Element> textures = root.getChildrenByName("tex");

        int i;
        for (i = 0; i < textures.size; i++) {
            String name = textures.get(i).getAttribute("n");

            boolean found = false;
            for (int j = 0; j < internals.size(); j++) {
                if (internals.get(j).name.equals(name)) {
                    found = true;
                    // Writes into the caller's InternalAnimator, so one list shared by two
                    // animators keeps the ids from the file parsed last. Matched names never enter
                    // textureRegions.
                    internals.get(j).index = textures.get(i).getIntAttribute("i");
                    j = internals.size();
                }
            }

            if (!found) {
                int index = textures.get(i).getIntAttribute("i");
                AnimationIndex animIndex = new AnimationIndex();
                animIndex.index = index;
                // getTextureRegion returns null when the atlas has no such name.
                animIndex.textureRegion = t.getTextureRegion(name);
                textureRegions.add(animIndex);
            }
        }

        Array<XmlReader.Element> frameElements = root.getChildrenByName("frame");
        for (i = 0; i < frameElements.size; i++) {
            AnimationFrame frame = new AnimationFrame();
            frames.add(frame);

            XmlReader.Element child = frameElements.get(i);
            // Every child element counts, whatever its tag. s, x, y, sx, sy and r must be present,
            // while ax and ay default to 0.
            for (int j = 0; j < child.getChildCount(); j++) {
                XmlReader.Element kid = child.getChild(j);
                AnimationChild c = new AnimationChild();
                c.textureId = kid.getIntAttribute("s");
                c.x = kid.getFloatAttribute("x");
                // y, rotation and the y anchor are negated on load, and draw uses them as stored.
                c.y = -kid.getFloatAttribute("y");
                c.scaleX = kid.getFloatAttribute("sx");
                c.scaleY = kid.getFloatAttribute("sy");
                c.rotation = -kid.getFloatAttribute("r");
                if (kid.getAttributes().containsKey("ax")) {
                    c.anchorX = kid.getFloatAttribute("ax");

                }
                if (kid.getAttributes().containsKey("ay")) {
                    c.anchorY = -kid.getFloatAttribute("ay");
                }
                frame.children.add(c);
            }
        }

        // Starts the frame clock at construction, so the first draw does not step through frames
        // for all time before it.
        lastFrame = System.currentTimeMillis();
    }

    public Animator(String xmlFile, TextureManager t) {
        this(xmlFile, t, new ArrayList<InternalAnimator>(0));
    }

    public Animator(String xmlFile, TextureManager t, boolean flip) {
        this(xmlFile, t, new ArrayList<InternalAnimator>(0));
        // A scale of -1 mirrors the whole animation about this node's origin.
        if (flip)
            scaleX = -1;
    }

    public void gotoAndStop(int frame) {
        // Frames past the end clamp to the last one: with 10 frames, 15 becomes 9.
        currentFrame = frame >= frames.size() ? frames.size() - 1 : frame;
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void play() {
        if (!playing) {
            // Resetting the clock keeps draw from catching up on the time spent stopped.
            lastFrame = System.currentTimeMillis();
            playing = true;
        }
    }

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

                // Steps one frame per whole interval and wraps to 0. At 30 fps the interval is
                // 1000 / 30 = 33 ms, so 100 ms elapsed steps three frames and leaves lastFrame 1
                // ms behind. The clock is not reset while Settings pauses, so frames missed then
                // are stepped through on resume.
                while (time - lastFrame > 1000 / frameRate) {
                    lastFrame += 1000 / frameRate;
                    currentFrame++;
                    if (currentFrame >= frames.size())
                        currentFrame = 0;
                }
            }

            // Same in-place transform as Entity.draw; the prior transform is saved and restored
            // afterwards, so a zero scale is safe.
            final Matrix4 m2 = batch.getTransformMatrix();
            savedTransform.set(m2);
            m2.translate(x, y, 0);
            m2.rotate(0, 0, 1, rotation);
            m2.scale(scaleX, scaleY, 1);
            batch.setTransformMatrix(m2);

            ArrayList<AnimationChild> children = frames.get(currentFrame).children;
            for (int i = 0; i < children.size(); i++) {
                AnimationChild child = children.get(i);
                int textureRegionId = child.textureId;
                // Takes the first region with this id; setting j to the size ends the loop.
                for (int j = 0; j < textureRegions.size(); j++) {
                    if (textureRegions.get(j).index == textureRegionId) {
                        AVTextureRegion t = textureRegions.get(j).textureRegion;
                        if (Settings.customHead > -1) {
                            int index = textureRegions.get(j).index;
                        }
                        float scaleXPos;
                        float scaleYPos;
                        // The anchor becomes the draw origin in pixels and the position is shifted
                        // back by it, so scale and rotation act about the anchor, which lands at
                        // child.x, child.y. Width 40 and anchorX 0.5 give origin 20 and draw x =
                        // child.x - 20. An XML ay of 0.25 on an 80-high region gives origin y 20.
                        scaleXPos = t.getRegionWidth() * child.anchorX;
                        scaleYPos = -t.getRegionHeight() * child.anchorY;
                        float myXPos = child.x - scaleXPos;
                        float myYPos = child.y - scaleYPos;

                        batch.draw(t, myXPos, myYPos, scaleXPos, scaleYPos, t.getRegionWidth(), t.getRegionHeight(), child.scaleX, child.scaleY, child.rotation);
                        j = textureRegions.size();
                    }
                }


                // A nested animator takes this child's position and rotation but not its scale,
                // and draws inside this animator's transform.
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

            m2.set(savedTransform);
            batch.setTransformMatrix(m2);
        }
    }

    public void setFrameRate(int i) {
        // Clamping to 1 keeps the 1000 / frameRate interval in draw from dividing by zero. Zero or
        // negative rates also stop playback.
        if (i <= 0) {
            frameRate = 1;
            stop();
        } else
            frameRate = i;
    }

    /**
     * Horizontal span of the current frame's regions, always including 0: children at x -10 with
     * width 30 and at x 40 with width 20 give 60 - (-10) = 70. Scale, rotation, anchors and nested
     * animators are not counted.
     */
    public float getWidth() {
        float minX = 0;
        float maxX = 0;
        for (int i = 0; i < frames.get(currentFrame).children.size(); i++) {
            AnimationChild child = frames.get(currentFrame).children.get(i);
            if (child.x < minX)
                minX = child.x;
            AVTextureRegion t = null;
            for (int j = 0; j < textureRegions.size(); j++) {
                if (textureRegions.get(j).index == child.textureId)
                    t = textureRegions.get(j).textureRegion;
            }

            if (child.x + t.getRegionWidth() > maxX) {
                maxX = child.x + t.getRegionWidth();
            }
        }
        return maxX - minX;
    }

    /**
     * Same span as getWidth, built from stored y values, which were negated on load, and region
     * heights.
     */
    public float getHeight() {
        float minY = 0;
        float maxY = 0;
        for (int i = 0; i < frames.get(currentFrame).children.size(); i++) {
            AnimationChild child = frames.get(currentFrame).children.get(i);
            if (child.y < minY)
                minY = child.y;

            AVTextureRegion t = null;
            for (int j = 0; j < textureRegions.size(); j++) {
                if (textureRegions.get(j).index == child.textureId)
                    t = textureRegions.get(j).textureRegion;
            }

            if (child.y + t.getRegionHeight() > maxY) {
                maxY = child.y + t.getRegionHeight();
            }
        }
        return maxY - minY;

    }
}
