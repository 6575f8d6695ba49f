/*
 * Sets up and drives a BaseActivity's navigation drawer. init finds the drawer views, connects the
 * toggle to the toolbar, sends row taps to the activity's menuClick and then calls updateTitles.
 * updateTitles can be called again after Titles changes, and does nothing before init. Toggle
 * opens or closes the drawer and also needs init to have run.
 */
package com.zalnoren.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalnoren.activities.BaseActivity;
import com.zalnoren.data.DrawerItem;
import com.zalnoren.library.R;

/**
 * The activity's navigation drawer. Titles can be filled before init; updateTitles shows them,
 * each as its icon symbol and title, and a tap hands the item to the activity's menuClick.
 */
public class DrawerManager {
    /**
     * These three fields stay null until init runs.
     */
    public DrawerLayout DrawerLayout;
    public ListView DrawerList;
    public ActionBarDrawerToggle DrawerToggle;
    /**
     * Final and filled in place. The adapter wraps this same list, so displayed rows and tap
     * positions both index into it.
     */
    public final ListArray<DrawerItem> Titles = new ListArray<>();

    public DrawerManager(BaseActivity activity){
    }

    public void init(final BaseActivity activity, Toolbar toolbar){
        DrawerLayout = activity.findViewById(R.id.drawer_layout);
        DrawerList = activity.findViewById(R.id.drawer_list);
        // The toggle draws the drawer button on the toolbar; the two string resources describe the
        // open and close actions.
        DrawerToggle = new ActionBarDrawerToggle(activity, DrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as a listener keeps its icon in step when the drawer is dragged
        // open or shut.
        DrawerLayout.addDrawerListener(DrawerToggle);
        DrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into Titles because the adapter shows that list in
                // order.
                activity.menuClick(Titles.get(position));
            }
        });
        updateTitles(activity);
    }

    public void updateTitles(final BaseActivity activity){
        // Guards against calls before init, while DrawerList is still null.
        if(DrawerList != null){
            DrawerList.setAdapter(new ArrayAdapter<DrawerItem>(activity, android.R.layout.simple_list_item_1, Titles) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    DrawerItem item = getItem(position);
                    // getIcon holds a string resource id. Its text and the title are joined by
                    // three spaces, so symbol "S" and title "Home" give "S   Home".
                    view.setText(activity.getString(item.getIcon()) + "   " + item.getTitle());
                    return view;
                }
            });
        }
    }

    public void Toggle(){
        // Throws if called before init, because DrawerLayout is still null then.
        if(DrawerLayout.isDrawerOpen(DrawerList)){
            DrawerLayout.closeDrawer(DrawerList);
        } else {
            DrawerLayout.openDrawer(DrawerList);
        }
    }
}
