/*
 * One animation frame: the ordered list of child placements drawn for it.
 */
package com.sytera.gdxutils.animator;

import java.util.ArrayList;

public class AnimationFrame {
    public ArrayList<AnimationChild> children;

    public AnimationFrame() {
        children = new ArrayList<AnimationChild>();
    }
}
