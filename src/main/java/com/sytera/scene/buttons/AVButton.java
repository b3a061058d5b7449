/*
 * Joins Entity with Touchable as the common base for the buttons; it adds nothing.
 */
package com.sytera.scene.buttons;

import com.sytera.scene.Entity;
import com.sytera.scene.Touchable;

public abstract class AVButton extends Entity implements Touchable {

}
