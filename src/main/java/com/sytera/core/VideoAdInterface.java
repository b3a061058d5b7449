/*
 * Shows video ads by placement and notifies a registered listener when one is watched.
 */
package com.sytera.core;

public interface VideoAdInterface {

    void addVideoCompleteListener(OnVideoComplete onVideoComplete);

    void showVideo(String adPlacement);

    public interface OnVideoComplete {
        void videoWatched(String type);
    }

}
