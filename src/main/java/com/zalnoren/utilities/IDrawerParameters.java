/*
 * One callback taking a DrawerItem, like DrawerManager's menuClick calls.
 */
package com.zalnoren.utilities;

import com.zalnoren.data.DrawerItem;

public interface IDrawerParameters {
    void menuClick(DrawerItem drawerItem);
}
