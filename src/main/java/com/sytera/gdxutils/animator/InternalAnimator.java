/*
 * Id entry that draws a nested Animator in place of a region; copy shares that child.
 */
package com.sytera.gdxutils.animator;

public class InternalAnimator extends AnimationIndex {
    public Animator child;
    public String name;

    public InternalAnimator copy() {

        in = new InternalAnimator();
        in.child = child;
        in.name = name;
        return in;
    }

    private InternalAnimator in;
}
