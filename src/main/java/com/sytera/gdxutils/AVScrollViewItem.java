/*
 * Defines the base for carousel entries. Subclasses supply width, tint, lock state and the press,
 * move, release and click hooks. onAreaTouched turns the scroll view's DOWN/MOVE/UP events into
 * those hooks, tracking the press point in touchX and touchY.
 */
package com.sytera.gdxutils;

public abstract class AVScrollViewItem extends Entity {

        protected float touchX, touchY;
        protected boolean touching = false;

        public abstract float getWidth();

        /**
         * Returning false here means AVScrollView never forwards touches to an item unless the
         * subclass overrides this method.
         */
        public boolean contains(float pX, float pY) {

                return false;
        }

        protected abstract void onMove(float ttouchX, float ttouchY);

        protected abstract void onPress(float ttouchX, float ttouchY);

        protected abstract void onRelease(float ttouchX, float ttouchY);

        protected abstract void onClick(float ttouchX, float ttouchY);

        public abstract void setState(boolean pos);

        public abstract void setTint(float f, float g, float h, float i);

        /**
         * MOVE and UP are ignored unless a DOWN was seen first. An UP within 25 px horizontally
         * and 30 px vertically of the press calls onClick before onRelease, and the method always
         * returns false.
         */
        public boolean onAreaTouched(AVScrollView.TouchEvent pSceneTouchEvent,
                        float ttouchX, float ttouchY) {
                switch (pSceneTouchEvent) {
                case ACTION_DOWN:

                        touchX = ttouchX;
                        touchY = ttouchY;
                        onPress(ttouchX, ttouchY);
                        touching = true;
                        break;
                case ACTION_MOVE:

                        if (touching) {

                                onMove(ttouchX, ttouchY);

                        }
                        break;
                case ACTION_UP:

                        if (touching) {
                                touching = false;
                                if (Math.abs(ttouchX - touchX) < 25
                                                && Math.abs(ttouchY - touchY) < 30) {
                                        onClick(ttouchX, ttouchY);
                                }

                                onRelease(ttouchX, ttouchY);
                        }
                        break;
                }

                return false;
        }

        public enum State {
                LOCKED, UNLOCKED
        }
}
