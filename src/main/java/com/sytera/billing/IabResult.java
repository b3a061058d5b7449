package com.sytera.billing;

/** Represents the result of an in-app billing operation. A result is composed of a response code (an integer) and 
	a message (a string). You can get those by using the getResponse() and getMessage() methods,
	respectively. You can also inquire whether a result is a success or a failure by using isSuccess() 
	and isFailure().
 
 */
public class IabResult 
{
	int mResponse;
	String mMessage;
	public IabResult(int response, String message)
	{
		mResponse = response;
		// A null or blank message is replaced by the description of the response code alone.
		if (message == null || message.trim().length() == 0)
		{
			mMessage = IabHelper.getResponseDesc(response);
		}
		else
		{	
			mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}
	
	public int getResponse()
	{
		return mResponse;	
	}
	
	public String getMessage()
	{ 
		return mMessage;	
	}
	
	public boolean isSuccess()
	{
		// Only response code 0 counts as success; every other code is a failure.
		return mResponse == 0;	
	}
	
	public boolean isFailure()
	{ 
		return !isSuccess();	
	}
	
	public String toString()
	{
		return "IabResult: " + getMessage();	
	}
}
