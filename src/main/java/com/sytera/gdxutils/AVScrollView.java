/*
 * Lays items out as a horizontal carousel and scrolls them by moving the view's own x. Items sit
 * offSet apart, so the item centred at rest has index -x/offSet, and nearest holds the index to
 * settle on. On ACTION_DOWN the view records where the drag started, ACTION_MOVE updates the
 * finger position, and update() drags the row with rubber-band resistance past both ends. On
 * ACTION_UP the view either treats the gesture as a tap or picks a new nearest from a flick or
 * from its resting place. While no touch is active, update() eases x toward -nearest*offSet, and a
 * nonzero override stops ACTION_UP from changing nearest.
 */
package com.sytera.gdxutils;

import com.sytera.angrygranturtle.AGT;

import java.util.ArrayList;

public class AVScrollView extends Entity {
        private ArrayList<AVScrollViewItem> contents;
        private ArrayList<Float> defaultZooms;
        private int offSet, wt;
        private int override;

        private boolean touching = false;
        private float touchX, touchY, curTouchX, startTouchX;
        private long touchStart;
        private int nearest;

        public AVScrollView(int offSet, int wt) {
                this.wt = wt;
                contents = new ArrayList<AVScrollViewItem>(0);
                defaultZooms = new ArrayList<Float>(0);
                this.offSet = offSet;
        }

        /**
         * Accepts every point, so the view takes every touch passed to it.
         */
        public boolean contains(float pX, float pY) {
                return true;
        }

        /**
         * Clamps only the upper end: a value past the last item becomes size-1, and a negative
         * value is stored as given.
         */
        public void setNearest(int n) {
                if (n >= contents.size()) {
                        n = contents.size() - 1;
                }
                nearest = n;
        }

        public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                        float ttouchX, float ttouchY) {

                // Only the item that getNearest reports receives the raw event, and only when its
                // own contains returns true; the base AVScrollViewItem.contains returns false.
                int closest = getNearest();

                if (contents.get(closest).contains(ttouchX, ttouchY)) {
                        contents.get(closest).onAreaTouched(pSceneTouchEvent,
                                        ttouchX, ttouchY);
                }

                switch (pSceneTouchEvent) {
                case ACTION_DOWN:

                        touchX = ttouchX;
                        touchY = ttouchY;
                        curTouchX = ttouchX;
                        // The view's position at press time; update() adds the finger offset to
                        // it, so the drag is relative to where the row was.
                        startTouchX = x;
                        touching = true;
                        touchStart = System.currentTimeMillis();
                        break;
                case ACTION_MOVE:
                        curTouchX = ttouchX;
                        break;
                case ACTION_UP:

                        touching = false;
                        long touchEnd = System.currentTimeMillis();
                        float endX = ttouchX;

                        // The millisecond gap is converted to fractional seconds before dividing.
                        float speed = (endX - touchX)
                                        / ((touchEnd - touchStart) / 1000f);

                        // A release within 30 px of the press on both axes is a tap and ends here
                        // without recomputing nearest. If press and release share a millisecond,
                        // the float division above gives an infinite or NaN speed instead of
                        // throwing.
                        if (Math.abs(endX - touchX) < 30
                                        && Math.abs(ttouchY - touchY) < 30) {

                                

                                int tLoc = (int) ttouchX;
                                // Half the nearest item's width, scaled by 800 over the screen
                                // width; the tap clicks only when its x lies strictly between -w
                                // and w, that is, around zero.
                                int w = (int) (contents.get(closest).getWidth()
                                                / 2 * (800 / AGT.SCREEN_WIDTH));
                                int left = -w;
                                int right = w;

                                if (tLoc > left && tLoc < right) {
                                        contents.get(closest).onClick(ttouchX,
                                                        ttouchY);
                                }

                                break;
                        }

                // A nonzero override keeps the index set by setTo or setNearest until update()
                // counts it down.
                if (override == 0) {
                        // Rounds the rest position to an index: offSet=200 and x=-350 give
                        // (-350-100)/200 = -2.25, which truncates to -2, so nearest is 2.
                        nearest = -(int) ((x - offSet / 2) / offSet);
                        // A flick steps one item past the rounded index. It needs a speed above
                        // wt*8 and a distance between wt/8 and wt/3. With wt=480, that means
                        // faster than 3840 px/s and a travel of 60 to 160 px. A leftward swipe
                        // (negative distance) advances to the next item.
                        if (Math.abs(speed) > wt * 8
                                        && Math.abs(endX - touchX) < wt / 3
                                        && Math.abs(endX - touchX) > wt / 8) {
                                if (endX - touchX < 0) {
                                        nearest++;
                                } else {
                                        if (endX - touchX > 0) {
                                                nearest--;
                                        }
                                }
                        } else {
                                // When x modulo offSet is at least the first item's width, the
                                // view has stopped in the gap after an item, so nearest moves one
                                // step based on which side of that item's x the view is.
                                if (!(x % offSet < contents.get(0).getWidth())) {

                                        if (x < contents.get(nearest).x) {
                                                nearest--;
                                        } else {
                                                nearest++;
                                        }

                                }
                        }

                        // Keeps the snap target inside 0..size-1 after the flick or gap
                        // adjustment.
                        if (nearest < 0) {
                                nearest = 0;
                        } else {
                                if (nearest > contents.size() - 1) {
                                        nearest = contents.size() - 1;
                                }
                        }
                }

                        break;
                }

                return true;
        }

        public void addPackSelectItem(AVScrollViewItem item) {
                // Item i is placed at local x = i*offSet, y = 55, which is why a view x of
                // -i*offSet centres that item.
                item.setPosition(contents.size() * offSet, 55);

                contents.add(item);
                defaultZooms.add(item.scaleX);
                this.addChild(item);
        }

        public void update(float deltaTime) {

                if (touching) {

                        float touchOffset = (curTouchX - touchX);
                        // A drag inside a 10 px dead zone does not move the row. Between x=10 and
                        // the far limit -((n-1)*offSet+10) the row follows the finger. Past x=10
                        // the row moves at one third of the finger's travel.
                        if (Math.abs(touchOffset) > 10
                                        && startTouchX + touchOffset <= 10
                                        && startTouchX + touchOffset >= -((contents
                                                        .size() - 1) * offSet + 10)) {

                                setPosition(startTouchX + touchOffset, y);

                        } else if (Math.abs(touchOffset) > 10
                                        && startTouchX + touchOffset > 10) {
                                setPosition((startTouchX + touchOffset) / 3, y);
                        } else if (Math.abs(touchOffset) > 10
                                        && startTouchX + touchOffset < -((contents
                                                        .size() - 1) * offSet + 10)) {

                                // Past the far limit, only the overshoot is divided by 3. With n=3
                                // and offSet=200, the limit is -410, so a raw position of -500
                                // gives -410 + (-90)/3 = -440.
                                float pos = -((contents.size() - 1) * offSet + 10)
                                                + (startTouchX
                                                                + touchOffset + ((contents
                                                                .size() - 1) * offSet + 10)) / 3;
                                setPosition(pos, y);

                        }
                }

                if (!touching && contents.size() > 0) {

                        if (override > 0) {
                                override--;
                        }
                        // Eases toward the target by a fraction deltaTime*7 of the remaining
                        // distance each frame: dist 100 at deltaTime 1/60 moves about 11.7 px, so
                        // the approach slows near the target.
                        float target = -nearest * offSet;
                        float dist = x - target;

                        setPosition(x - dist * deltaTime * 7, y);

                }

                // The item under getNearest is drawn at full colour and all others are dimmed to
                // 0.7.
                for (int i = 0; i < contents.size(); i++) {
                        if (i == getNearest()) {
                                contents.get(i).setTint(1, 1, 1, 1);
                        } else {
                                contents.get(i).setTint((float) (0.7),
                                                (float) (0.7), (float) (0.7), 1f);
                        }
                }
        }

        /**
         * Checks only the upper bound before passing false to the nearest item's setState.
         */
        public void updateNearest() {
                if( nearest < contents.size() ) 
                contents.get(nearest).setState(false);
        }

        /**
         * Clearing touching makes the next update() start counting override down and easing toward
         * nearest.
         */
        public void setOverride(int value) {
                override = value;
                touching = false;
        }

        /**
         * Jumps the row instantly to centre item index, without clamping the index.
         */
        public void setTo(int index) {
                nearest = index;
                setPosition(-index * offSet, y);
        }

        public int getNumChildren() {
                return contents.size();
        }

        public int getNearest() {
                // Casts to int before dividing, so with offSet=200 and x=-350, (int)(-450)/200 =
                // -2 and the result is 2. The value is clamped to the valid range, and with no
                // items the result is -1.
                int closest = -((int) (x - offSet / 2) / offSet);

                if (closest < 0) {
                        closest = 0;
                } else {
                        if (closest >= contents.size()) {
                                closest = contents.size() - 1;
                        }
                }
                return closest;
        }

        public enum TouchEvent {
                ACTION_DOWN, ACTION_MOVE, ACTION_UP
        }

}
