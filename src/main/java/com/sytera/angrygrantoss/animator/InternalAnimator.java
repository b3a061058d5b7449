/*
 * Binds a named nested Animator to the texture id the parent XML gives it. copy shares the child
 * and name but leaves index at its default.
 */
package com.sytera.angrygrantoss.animator;

public class InternalAnimator extends AnimationIndex {

    public Animator child;
    public String name;
    private InternalAnimator in;

    public InternalAnimator() {

    }

    public InternalAnimator copy() {
        in = new InternalAnimator();
        in.child = child;
        in.name = name;
        return in;
    }
}
