package com.sytera.swipecheck;

/**
 * firstPointIsNextToMove picks which end the next touch replaces; it starts false, so lineEnd
 * moves first.
 */
public class Line {
    Vector2 lineStart, lineEnd;
    boolean firstPointIsNextToMove;

    public Line(Vector2 s, Vector2 e){
        lineStart = s;
        lineEnd = e;
    }
}
