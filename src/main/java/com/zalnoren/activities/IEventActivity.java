/*
 * Gets and sets the event an implementing activity holds.
 */
package com.zalnoren.activities;

import com.zalnoren.data.Event;

public interface IEventActivity
{
	Event getEvent();

	void setEvent(Event value);
}
