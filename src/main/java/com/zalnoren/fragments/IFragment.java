/*
 * Hooks for search filtering, a back-press flag and a root check.
 */
package com.zalnoren.fragments;

public interface IFragment
{
    void filter(String searchText);

    String getSearchToken();

    void isBackPress(boolean value);

    boolean isRoot();
}
