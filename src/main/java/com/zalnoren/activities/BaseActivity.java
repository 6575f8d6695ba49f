/*
 * Shared base for the app's drawer screens: it swaps fragments into R.id.content_frame, wires a
 * toolbar search box to the current fragment's filter, reads integer deep-link values from
 * intents, and routes the home button and back key through the drawer. While the activity is
 * paused or stopped, requests to show a fragment or empty the back stack are not committed. They
 * are held in pausedFragment or the popBackStack flag, and onStart replays them. The fragment in
 * the content frame is cast to IFragment, so every fragment shown there must implement it.
 */
package com.zalnoren.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalnoren.controls.ExposureSearchView;
import com.zalnoren.data.Application;
import com.zalnoren.fragments.ApplicationMessageFragment;
import com.zalnoren.fragments.IFragment;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.DrawerManager;
import com.zalnoren.utilities.IApplication;
import com.zalnoren.utilities.IDialogCallback;
import com.zalnoren.utilities.IDrawerParameters;

public abstract class BaseActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, IDrawerParameters, IApplication, IDialogCallback
{
	/**
	 * Latest fragment that updateView was asked to show while paused; onStart shows it and clears
	 * this field.
	 */
	Fragment pausedFragment;
	/**
	 * Set by onPause and onStop and cleared by onResume and onStart; while true, updateView and
	 * popBackStack only record their request.
	 */
	protected boolean paused = false;
	/**
	 * True when popBackStack was called while paused, so that onStart empties the back stack once
	 * the activity is visible again.
	 */
	protected boolean popBackStack = false;
	private Application application;

	@Override
	public Application getEventApplication()
	{
		return this.application;
	}

	public void setEventApplication(Application value)
	{
		this.application = value;
	}

	/**
	 * Its cancel flag is cleared in onStart and set in onDestroy, and while it reports running,
	 * the back key does nothing.
	 */
	protected ActivityContainer activityContainer = new ActivityContainer(this);

	protected DrawerManager drawerManager = new DrawerManager(this);

	private ExposureSearchView searchView;

	public ExposureSearchView getSearchView()
	{
		return this.searchView;
	}

	public void setSearchView(ExposureSearchView value)
	{
		this.searchView = value;
	}

	/**
	 * Example: a URI with ?gameId=42 gives 42 for name gameId, and ?gameId=abc gives 0. Extras are
	 * read through toString, so an Integer 7 and a String "7" both give 7.
	 */
	public int checkDeepLink(String name, Intent intent)
	{
		// A missing URI parameter, extra or name yields 0. When the intent has a data URI, only
		// its query is read and extras are ignored. A value that is not a number yields 0 as well.
		int returnValue = 0;

		Uri uri = intent.getData();
		if (uri != null)
		{

			String value = uri.getQueryParameter(name);
			if (value != null)
			{
				try
				{
					returnValue = Integer.parseInt(value);
				}
				catch (NumberFormatException e)
				{
					returnValue = 0;
				}
			}

		}
		else
		{
			Bundle extras = intent.getExtras();

			if (extras != null)
			{
				Object value = extras.get(name);
				if (value != null)
				{
					try
					{
						returnValue = Integer.parseInt(value.toString());
					}
					catch (NumberFormatException e)
					{
						returnValue = 0;
					}
				}
			}
		}

		return returnValue;
	}

	/**
	 * Goes through updateView, so the message screen is deferred while paused and is put on the
	 * back stack unless it reports itself as root.
	 */
	public void launchMessage(int messageId, int sportId)
	{
		ApplicationMessageFragment applicationMessageFragment = new ApplicationMessageFragment();
		applicationMessageFragment.setMessageId(messageId);
		applicationMessageFragment.setSportId(sportId);
		updateView(applicationMessageFragment);
	}

	/**
	 * Names BaseActivity rather than the running subclass; setupSearch uses this to look up the
	 * searchable configuration.
	 */
	@Override
	public ComponentName getComponentName()
	{
		return new ComponentName(getApplicationContext(), BaseActivity.class);
	}

	/**
	 * The cast throws if the action view of item id is not an ExposureSearchView. Both
	 * storeMenuItem and the focus listener use menu item 0, not item id, so the search item must
	 * be the first item in layout.
	 */
	public ExposureSearchView setupSearch(Menu menu, Activity activity, SearchView.OnQueryTextListener listener, int layout, int id, String hint)
	{
		setupMenu(menu, activity.getMenuInflater(), layout);
		final SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
		final ExposureSearchView searchView = (ExposureSearchView) menu.findItem(id).getActionView();

		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setQueryHint(hint);
		searchView.setOnQueryTextListener(listener);
		searchView.setIconifiedByDefault(true);
		searchView.storeMenuItem(menu.getItem(0));

		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener()
		{
			// Listens for focus on the toolbar search box. When the user clicks
			// anything else on the screen (resulting in a loss of focus), it
			// closes the search view.
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// On focus loss the box returns to its collapsed, empty state; passing false to
				// setQuery sets the text without submitting it.
				if (!hasFocus)
				{
					searchView.setIconifiedByDefault(true);
					searchView.clearFocus();
					searchView.setQuery("", false);
					menu.getItem(0).collapseActionView();
				}
			}
		});

		return searchView;
	}

	public void setupMenu(Menu menu, MenuInflater inflater, int id)
	{
		inflater.inflate(id, menu);
	}

	/**
	 * The content frame must already be in the layout, because the view found here is
	 * dereferenced. Its touch listener returns true, so it consumes each touch it receives while
	 * collapsing the search box.
	 */
	public ExposureSearchView setupSearch(Menu menu, String hint)
	{
		setSearchView(setupSearch(menu, this, this, R.layout.menu_default, R.id.search, hint));
		final View view = findViewById(R.id.content_frame);
		if (!(view instanceof SearchView))
		{
			view.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					getSearchView().onActionViewCollapsed(); // Closes the
																// search view
																// when the user
																// clicks away
																// from it.
					return true;
				}
			});
		}

		return getSearchView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs inside onCreate, so every subclass that calls super.onCreate is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		paused = false;
	}

	public void setCustomTitle(String value)
	{
		// A null title leaves the current title unchanged.
		if (value != null)
			getSupportActionBar().setTitle(value);
	}

	@Override
	public boolean onQueryTextChange(String searchText)
	{
		// Clearing the text of an expanded box submits an empty string, so the current fragment is
		// filtered with "" at once. Other edits are acted on only when submitted.
		if (getSearchView().isExpanded())
		{
			if (TextUtils.isEmpty(searchText))
				onQueryTextSubmit("");
		}
		return true;
	}

	public IFragment getCurrentFragment()
	{
		// Null when the frame is empty; throws ClassCastException if the fragment there does not
		// implement IFragment.
		return (IFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Override
	public boolean onQueryTextSubmit(String searchText)
	{
		// With no fragment in the frame nothing is filtered and the keyboard stays open.
		IFragment fragment = getCurrentFragment();

		if (fragment != null)
		{
			fragment.filter(searchText);

			// Hide the keyboard after search is finished.
			View fragView = getCurrentFocus();
			if (fragView != null)
			{
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(fragView.getWindowToken(), 0);
			}
		}

		return true;
	}

	/**
	 * True unless an application is set whose event has a nonzero id. For example, a null
	 * application, a null event or an event id of 0 all give true.
	 */
	public boolean IsAccountApp()
	{
		boolean returnValue = true;

		if (!(getEventApplication() == null || getEventApplication().getEvent() == null || getEventApplication().getEvent().getId() == 0))
		{
			returnValue = false;
		}

		return returnValue;
	}

	@Override
	public void onBackPressed()
	{
		if (!activityContainer.isRunning())
		{

			FragmentManager fragmentManager = getSupportFragmentManager();
			if (drawerManager.DrawerLayout != null)
				drawerManager.DrawerLayout.closeDrawer(drawerManager.DrawerList);
			// The drawer is closed first, then the default handling pops a fragment or finishes
			// the activity; the checks below see the state after that pop.
			super.onBackPressed();
			if (fragmentManager.getBackStackEntryCount() > 0 || IsAccountApp())
			{
				IFragment fragment = getCurrentFragment();

				// After the pop, a fragment with a non-empty search token is told it was reached
				// by a back press, but only if a search box was set up.
				if (fragment != null && fragment.getSearchToken() != null && fragment.getSearchToken().length() > 0 && getSearchView() != null)
				{
					fragment.isBackPress(true);
				}
			}
		}
	}

	/**
	 * While paused, only the latest request is kept: a second call before onStart overwrites the
	 * first.
	 */
	public void updateView(Fragment fragment)
	{
		if (paused)
		{
			pausedFragment = fragment;
		}
		else
		{
			IFragment newFragment = (IFragment) fragment;
			FragmentManager fragmentManager = getSupportFragmentManager();

			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.content_frame, fragment);
			if (newFragment != null)
			{
				// A root fragment empties the whole back stack, so back from it leaves the
				// activity. Any other fragment is stacked under the name test, so back returns to
				// the previous screen.
				if (newFragment.isRoot())
				{
					fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				else
				{
					transaction.addToBackStack("test");
				}
			}

			// commit is asynchronous, so getCurrentFragment may still return the old fragment
			// right after this call.
			transaction.commit();

			if (drawerManager.DrawerLayout != null)
				drawerManager.DrawerLayout.closeDrawer(drawerManager.DrawerList);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// DrawerToggle and DrawerLayout stay null until a subclass sets up the drawer, so each use
		// in this class is null-checked.
		if (drawerManager.DrawerToggle != null)
			drawerManager.DrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// The toolbar home button opens or closes the drawer instead of navigating up.
			drawerManager.Toggle();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		if (drawerManager.DrawerToggle != null)
			drawerManager.DrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		activityContainer.setCancel(true);
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		paused = true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		paused = true;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The flag is cleared before replaying, so that updateView commits the pending fragment
		// instead of deferring it again.
		activityContainer.setCancel(false);
		paused = false;

		// A pending fragment takes priority over a pending pop. When both are pending, the pop is
		// dropped, so no later onStart empties the back stack.
		if (pausedFragment != null)
		{
			updateView(pausedFragment);
			pausedFragment = null;
			popBackStack = false;
		}
		else if (popBackStack)
		{
			popBackStack();
		}
	}

	/**
	 * No action by default.
	 */
	@Override
	public void buttonPress(int id, String data)
	{

	}

	/**
	 * Pops every entry, returning to the fragment below the stack. While paused it only sets
	 * popBackStack, so onStart repeats the call. With an empty stack, only the flag is cleared.
	 */
	protected void popBackStack()
	{
		if (!paused)
		{
			FragmentManager fragmentManager = this.getSupportFragmentManager();
			if (fragmentManager.getBackStackEntryCount() > 0)
			{
				fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			popBackStack = false;
		}
		else
		{
			popBackStack = true;
		}
	}

}
