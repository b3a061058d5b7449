/*
 * Identity easing that returns progress unchanged; Transition uses it by default.
 */
package com.sytera.scene.transitions.eases;

public class LinearEase extends Ease {

    @Override
    public float getValue(float perc) {
       return perc;
    }

}
