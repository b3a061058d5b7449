/*
 * Scrolls a sprite along one axis between bounds set relative to its start, and moves attached
 * popup sprites and texts by the same offset. The owner passes input to touch and calls update
 * each frame. touch moves the sprite by the finger's movement and, on release, turns the last
 * steady stroke into a fling speed that update then decays. An optional intro scroll glides the
 * sprite across its range until it finishes or is touched. scrollOut switches to an exit mode that
 * slides and fades the sprite toward a target x; getFinishedScrollOut then reports true and reset
 * can bring it back.
 */
package com.sytera.useful;

import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

public class ScrollSprite extends AVSprite {

    /**
     * Wall-clock milliseconds: touchStart begins the current stroke for fling timing, and moveTime
     * marks the last drag sample.
     */
    long touchStart, moveTime;
    boolean left, horizontalScroll, verticalScroll, finishedScroll, scrollOut, finishedScrollOut, fingerUp, touching, popped;
    /**
     * distance sums the movement of the current stroke in one direction; on release, speed is that
     * distance divided by the stroke's duration in milliseconds.
     */
    float maxScroll, minScroll, touchX, touchY, currentTouchX, currentTouchY, distance, speed, startTouchX, startTouchY;
    float maxScrollOut;
    float scrollFrom;
    float initY, initX;
    /**
     * Both speeds are units per frame at 60 frames per second; update multiplies them by 60 * dt.
     */
    float scrollOutSpeed = 30;
    /**
     * Fling multiplier: each update moves the sprite speed * i units, not scaled by dt.
     */
    float i = 10;
    public PopupSprite[] spriteArray;
    boolean extraSprite;
    float[] initSprite;
    public PopupText[] textArray;
    boolean extraText;
    float[] initText;
    /**
     * The raw bound offsets, kept so setPos can rebuild the bounds around a new position.
     */
    float maximus, minimus;
    private Vector3 touchPoint;
    float scrollSpeed;


    public ScrollSprite(TextureRegion t, boolean horiScroll, boolean vertScroll, boolean initScroll, float maxScrolls, float minScrolls, PopupSprite[] sprite, PopupText[] text) {
        super(t);
        if (sprite != null) {
            spriteArray = sprite;
            extraSprite = true;
            // The attached items' starting positions on the scroll axis are recorded so that
            // scrolling can place them as start + scroll offset rather than accumulating drift.
            initSprite = new float[sprite.length];

            for (int i = 0; i < sprite.length; i++) {
                initSprite[i] = horiScroll ? sprite[i].getX() : sprite[i].getY();

            }

        } else {
            extraSprite = false;
        }

        if (text != null) {
            textArray = text;
            extraText = true;
            initText = new float[text.length];

            for (int i = 0; i < text.length; i++) {
                initText[i] = horiScroll ? text[i].getHolder().x : text[i].getHolder().y;

            }

        } else {
            extraText = false;
        }
        maximus = maxScrolls;
        minimus = minScrolls;

        touchPoint = new Vector3();

        scrollSpeed = 30;


        horizontalScroll = horiScroll;
        verticalScroll = vertScroll;

        // Bounds are offsets from the starting position: a y of 100 with offsets 50 and -200 gives
        // maxScroll 150 and minScroll -100.
        if (verticalScroll) {
            maxScroll = this.getY() + maxScrolls;
            minScroll = this.getY() + minScrolls;
        } else if (horizontalScroll) {
            maxScroll = this.getX() + maxScrolls;
            minScroll = this.getX() + minScrolls;
        }

        if (!initScroll) {
            finishedScroll = true;
        } else {
            finishedScroll = false;
        }

        // These are taken before the jump to the intro start, so attached items follow the
        // sprite's offset from where it was built.
        initY = this.getY();
        initX = this.getX();

        // The intro starts at the end opposite its travel: horizontal scrolls run from minScroll
        // up to maxScroll, vertical ones from maxScroll down to minScroll.
        if (initScroll) {
            if (horizontalScroll) {
                this.setPosition(minScroll, this.getY());
            } else {
                this.setPosition(this.getX(), maxScroll);
            }
        }

    }

    public void setSpeeds(float speed) {

        this.scrollOutSpeed = speed;
        this.scrollSpeed = speed;
    }

    /**
     * Once this is set, update and touch stop scrolling and only the exit slide runs, until the
     * sprite's x reaches scrollTo.
     */
    public void scrollOut(float scrollTo) {
        this.scrollOut = true;
        this.maxScrollOut = scrollTo;

    }

    public boolean getFinishedScrollOut() {
        return this.finishedScrollOut;
    }

    /**
     * Adds the attached sprites, and the holders of the attached texts, to the given parent so
     * they draw alongside this sprite.
     */
    public void addExtras(Entity mainBack) {
        if (this.extraSprite) {
            for (int i = 0; i < this.spriteArray.length; i++) {
                mainBack.addChild(this.spriteArray[i]);
            }
        }
        if (this.extraText) {
            for (int i = 0; i < this.textArray.length; i++) {
                mainBack.addChild(this.textArray[i].getHolder());
            }
        }

    }

    /**
     * Bounds and reference positions are rebuilt around the new spot; if the intro scroll has not
     * finished, the sprite jumps from there back to its intro start.
     */
    public void setPos(float x, float y) {
        this.setPosition(x, y);

        if (horizontalScroll) {
            maxScroll = maximus + this.getX();
            minScroll = minimus + this.getX();
        } else if (verticalScroll) {
            maxScroll = maximus + this.getY();
            minScroll = minimus + this.getY();
        }

        initY = this.getY();
        initX = this.getX();
        if (!finishedScroll) {
            if (horizontalScroll) {
                this.setPosition(minScroll, this.getY());
            } else {
                this.setPosition(this.getX(), maxScroll);
            }
        }
    }

    /**
     * Puts x at scrollFrom on either axis, restores full alpha and leaves exit mode. Passing true
     * marks the intro scroll as done; false lets the intro glide run again. popped is kept, so the
     * items do not pop up again.
     */
    public void reset(boolean initScroll, float scrollFrom) {

        finishedScroll = initScroll;
        this.setPosition(scrollFrom, this.getY());
        scrollOut = false;
        this.setAlpha(1);
        finishedScrollOut = false;


    }

    public void update(float dt) {

        if (!scrollOut) {

            // Attached items get a single popUp call on the first update outside exit mode.
            if (!popped) {
                popped = true;
                if (extraSprite) {
                    for (int i = 0; i < this.spriteArray.length; i++) {
                        spriteArray[i].popUp();
                    }
                }
                if (extraText) {
                    for (int i = 0; i < this.textArray.length; i++) {
                        textArray[i].popUp();
                    }
                }
            }

            if (extraSprite) {
                for (int i = 0; i < this.spriteArray.length; i++) {
                    spriteArray[i].update();

                }
            }
            if (extraText) {
                for (int i = 0; i < this.textArray.length; i++) {
                    textArray[i].update();

                }
            }
            if (horizontalScroll) {
                if (extraSprite) {
                    for (int i = 0; i < this.spriteArray.length; i++) {
                        // Horizontally, the items are placed at their starting x plus the total
                        // offset from initX.
                        spriteArray[i].setPos(initSprite[i] + (this.getX() - initX), spriteArray[i].getY());

                    }
                }
                if (extraText) {
                    for (int i = 0; i < this.textArray.length; i++) {
                        textArray[i].setPos(initText[i] + (this.getX() - initX), textArray[i].getHolder().y);

                    }
                }
                // A drag that pauses for more than 50 ms drops its distance, so holding still
                // before release gives no fling.
                if (System.currentTimeMillis() - moveTime > 50) {
                    distance = 0;
                }
                // The intro glide runs at scrollSpeed * 60 units per second and snaps to maxScroll
                // on arrival; a touch ends it early.
                if (!finishedScroll) {
                    if (this.getX() < maxScroll) {
                        this.setPosition(this.getX() + (scrollSpeed * 60) * dt, this.getY());
                    } else {
                        this.setPosition(maxScroll, this.getY());
                        finishedScroll = true;
                    }
                }

                // Fling: 120 units dragged in 200 ms gives a speed of 0.6, so the first frame
                // moves 6 units. Each frame keeps 49/50 of the speed until it falls to 0.1 or
                // below, and each step is clamped at the bounds.
                if (Math.abs(speed) > 0.1f && !touching) {
                    if (speed < 0 && this.getX() + speed * i >= minScroll) {
                        this.setPosition(this.getX() + speed * i, this.getY());
                    } else if (speed < 0) {
                        this.setPosition(minScroll, this.getY());
                    }
                    if (speed > 0 && this.getX() + speed * i <= maxScroll) {
                        this.setPosition(this.getX() + speed * i, this.getY());
                    } else if (speed > 0) {
                        this.setPosition(maxScroll, this.getY());
                    }

                    speed -= speed / 50;
                } else {
                    speed = 0;
                }
            } else if (verticalScroll) {


                // The same scheme as the horizontal branch, applied to y; the intro glide here
                // moves down to minScroll.
                if (extraSprite) {
                    for (int i = 0; i < this.spriteArray.length; i++) {
                        spriteArray[i].setPos(spriteArray[i].getX(), initSprite[i] + (this.getY() - initY));

                    }
                }
                if (extraText) {
                    for (int i = 0; i < this.textArray.length; i++) {
                        textArray[i].setPos(textArray[i].getHolder().x, initText[i] + (this.getY() - initY));

                    }
                }

                if (System.currentTimeMillis() - moveTime > 50) {
                    distance = 0;
                }
                if (!finishedScroll) {
                    if (this.getY() > minScroll) {
                        this.setPosition(this.getX(), this.getY() - (scrollSpeed * 60) * dt);
                    } else {
                        this.setPosition(this.getX(), minScroll);
                        finishedScroll = true;
                    }
                }

                if (Math.abs(speed) > 0.1f && !touching) {
                    if (speed < 0 && this.getY() + speed * i >= minScroll) {
                        this.setPosition(this.getX(), this.getY() + speed * i);
                    } else if (speed < 0) {
                        this.setPosition(this.getX(), minScroll);
                    }
                    if (speed > 0 && this.getY() + speed * i <= maxScroll) {
                        this.setPosition(this.getX(), this.getY() + speed * i);
                    } else if (speed > 0) {
                        this.setPosition(this.getX(), maxScroll);
                    }

                    speed -= speed / 50;
                } else {
                    speed = 0;
                }
            }
        } else {

            // The exit slide is always along x, at scrollOutSpeed * 60 units per second. Alpha
            // falls by 6 per second while the result stays at or above zero, and attached items
            // are not moved here.
            if (this.getX() < (maxScrollOut)) {
                this.setPosition(this.getX() + (scrollOutSpeed * dt) * 60, this.getY());

                if (this.getAlpha() - (0.1f * dt) * 60 >= 0) {
                    this.setAlpha(this.getAlpha() - (0.1f * dt) * 60);
                }
            } else {
                finishedScrollOut = true;
            }

        }


    }


    public void touch(float touchsX, float touchsY, boolean justTouched, boolean fingerDown) {
        if (!scrollOut) {
            // A new press cancels the intro scroll and starts a stroke; fingerUp arms the release
            // branch so it runs once per press.
            if (justTouched) {
                fingerUp = true;
                touchX = touchsX;
                currentTouchX = touchX;

                startTouchX = touchX;

                touchY = touchsY;
                currentTouchY = touchY;
                startTouchY = touchY;
                touching = true;
                finishedScroll = true;
                touchStart = System.currentTimeMillis();
            } else if (fingerDown) {

                // distance is zero after a direction change or a 50 ms pause, so the fling timer
                // restarts there.
                if (distance == 0) {
                    touchStart = System.currentTimeMillis();
                }

                moveTime = System.currentTimeMillis();
                currentTouchX = touchsX;
                currentTouchY = touchsY;
                if (horizontalScroll) {

                    // The sprite follows the finger's movement since the last sample, clamped to
                    // the bounds. left records the stroke direction, so a reversal restarts
                    // distance and timing.
                    if (currentTouchX > touchX && this.getX() <= maxScroll) {

                        if (left == false) {
                            distance = 0;
                            touchStart = System.currentTimeMillis();
                            left = true;
                        }

                        if (this.getX() + (currentTouchX - touchX) <= maxScroll) {
                            this.setPosition(this.getX() + (currentTouchX - touchX), this.getY());
                        } else {
                            this.setPosition(maxScroll, this.getY());
                        }
                        distance += currentTouchX - touchX;

                    } else if (currentTouchX < touchX && this.getX() >= minScroll) {

                        if (left == true) {
                            left = false;
                            distance = 0;
                            touchStart = System.currentTimeMillis();
                        }

                        if (this.getX() + (currentTouchX - touchX) >= minScroll) {
                            this.setPosition(this.getX() + (currentTouchX - touchX), this.getY());
                        } else {
                            this.setPosition(minScroll, this.getY());
                        }
                        distance += currentTouchX - touchX;

                    }
                    touchX = currentTouchX;

                } else if (verticalScroll) {
                    // Vertical dragging uses the same rule on y, with left meaning the finger
                    // moved down.
                    if (currentTouchY < touchY && this.getY() >= minScroll) {
                        if (left == false) {
                            distance = 0;
                            touchStart = System.currentTimeMillis();
                            left = true;
                        }

                        if (this.getY() + (currentTouchY - touchY) >= minScroll) {
                            this.setPosition(this.getX(), this.getY() + (currentTouchY - touchY));
                        } else {
                            this.setPosition(this.getX(), minScroll);
                        }
                        distance += currentTouchY - touchY;

                    } else if (currentTouchY > touchY && this.getY() <= maxScroll) {
                        if (left == true) {
                            left = false;
                            distance = 0;
                            touchStart = System.currentTimeMillis();
                        }
                        if (this.getY() + (currentTouchY - touchY) <= maxScroll) {
                            this.setPosition(this.getX(), this.getY() + (currentTouchY - touchY));
                        } else {
                            this.setPosition(this.getX(), maxScroll);
                        }
                        distance += currentTouchY - touchY;

                    }

                    touchY = currentTouchY;

                }

            } else if (fingerUp) {
                fingerUp = false;
                touching = false;
                long touchEnd = System.currentTimeMillis();

                // Fling speed is in units per millisecond; strokes under 10 units give no fling.
                speed = (distance / (touchEnd - touchStart));
                if (Math.abs(distance) < 10) {
                    speed = 0;
                }

            }
        }

    }
}
