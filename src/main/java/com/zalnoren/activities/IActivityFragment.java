package com.zalnoren.activities;

/**
 * Marks an activity that hosts its screens as fragments in the content frame.
 */
public interface IActivityFragment
{
}
