/*
 * Holds a swipe's two mutable endpoints, plus a flag for which endpoint SwipeCheck overwrites
 * next.
 */
package com.sytera.swipecheck;

import com.badlogic.gdx.math.Vector2;
import com.sytera.math.Point;

public class Line {
    Vector2 lineStart, lineEnd;
    boolean firstPointIsNextToMove;

    public Line(Vector2 s, Vector2 e){
        lineStart = s;
        lineEnd = e;
    }
}
