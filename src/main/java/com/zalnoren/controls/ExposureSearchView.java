package com.zalnoren.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

/**
 * The action bar's search box. It knows the menu item that holds it, so collapsing the box
 * collapses the item too.
 */
public class ExposureSearchView extends SearchView
{
    private MenuItem menuItem;
    private boolean collapsing;

    public ExposureSearchView(Context context)
    {
        super(context);
    }

    public ExposureSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void storeMenuItem(MenuItem item)
    {
        this.menuItem = item;
    }

    public boolean isExpanded()
    {
        return menuItem != null && menuItem.isActionViewExpanded();
    }

    @Override
    public void onActionViewCollapsed()
    {
        super.onActionViewCollapsed();

        // Collapsing the item calls back here; the flag stops that second round.
        if (menuItem != null && !collapsing)
        {
            collapsing = true;
            menuItem.collapseActionView();
            collapsing = false;
        }
    }
}
