package com.zalnoren.data;

import androidx.fragment.app.Fragment;

/**
 * A drawer row: a title with an icon (a string resource drawn as a symbol) that leads to a
 * fragment, to a URL opened outside the app, or, with neither, to the sport of that title.
 */
public class DrawerItem
{
    private final String title;
    private final int icon;
    private Fragment fragment;
    private String url;

    public DrawerItem(String title, int icon)
    {
        this.title = title;
        this.icon = icon;
    }

    public DrawerItem(String title, int icon, float weight, Fragment fragment)
    {
        this(title, icon);
        this.fragment = fragment;
    }

    public DrawerItem(String title, int icon, float weight, String url)
    {
        this(title, icon);
        this.url = url;
    }

    public String getTitle()
    {
        return title;
    }

    public int getIcon()
    {
        return icon;
    }

    public Fragment getFragment()
    {
        return fragment;
    }

    public String getUrl()
    {
        return url;
    }
}
