/*
 * Mesh subclass that stores a left value and a right value alongside the vertex data. The
 * constructors pass their arguments straight to Mesh.
 */
package com.sytera.scene;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;

public class AVMesh extends Mesh {
    /**
     * m_Left and m_Right are plain stored values, not computed from the vertices, and they stay 0
     * until a setter is called.
     */
    private float m_Left;
    private float m_Right;

    public void setLeft(float left){
        m_Left = left;
    }

    public void setRight(float right){
        m_Right = right;
    }

    public float getLeft(){
        return m_Left;
    }

    public float getRight(){
        return m_Right;
    }

    public AVMesh(VertexDataType type, boolean isStatic, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
        super(type, isStatic, maxVertices, maxIndices, attributes);
    }

    public AVMesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttributes attributes) {
        super(isStatic, maxVertices, maxIndices, attributes);
    }

    public AVMesh(boolean isStatic, int maxVertices, int maxIndices, VertexAttribute[] attributes) {
        super(isStatic, maxVertices, maxIndices, attributes);
    }

}
