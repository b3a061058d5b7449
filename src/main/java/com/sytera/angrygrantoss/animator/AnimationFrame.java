/*
 * One animation frame: the ordered sprite placements Animator draws for it.
 */
package com.sytera.angrygrantoss.animator;

import java.util.ArrayList;

public class AnimationFrame {

    public ArrayList<AnimationChild> children;

    public AnimationFrame() {
        children = new ArrayList<AnimationChild>();
    }

}
