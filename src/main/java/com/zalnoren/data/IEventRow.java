package com.zalnoren.data;

/**
 * A row of the events list.
 */
public interface IEventRow
{
    String getName();
}
