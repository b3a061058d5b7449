/*
 * Lets an object advance by an elapsed time given as a float.
 */
package com.sytera.core;

public interface Updateable {

    void update(float deltaTimeMilli);
}
