/*
 * Cloud save contract: set the save data, push it, and fetch it through a callback.
 */
package com.sytera.core;

import com.sytera.scene.transitions.StringDelayedCode;

public interface CloudManager 
{

	public void pushToCloud();

	public void setSaveData(String data);

	public void getCloudData(StringDelayedCode callBack);
		
	
}
