package com.zalnoren.activities;

/**
 * Receives the response of an ActivityContainer request, under the key the request was given.
 */
public interface IDataCallback
{
	void getData(String key, String data);
}
