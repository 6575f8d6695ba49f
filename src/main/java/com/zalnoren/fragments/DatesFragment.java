/*
 * Lists the viewed event's games as schedule rows. getUrl gives the event's games address, and
 * loadTableView reads the "Games" array into Game rows. findDataInRow gives each row's text, and
 * getDetailFragment opens a game screen for the tapped row.
 */
package com.zalnoren.fragments;

import androidx.fragment.app.Fragment;

import com.zalnoren.data.Game;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

/**
 * The event's schedule: its games by date; a game opens its own screen.
 */
public class DatesFragment extends BaseListFragment
{
    @Override
    public ListArray loadTableView()
    {
        return this.getRows("Games", Game::new);
    }

    @Override
    public Object findDataInRow(Object item)
    {
        Game game = (Game)item;
        // Two spaces separate each part, giving "date  time  title".
        return game.getDate() + "  " + game.getTime() + "  " + game.getTitle();
    }

    @Override
    public Fragment getDetailFragment(Object row)
    {
        ApplicationGameFragment fragment = new ApplicationGameFragment();
        // The new screen gets only the game's id.
        fragment.setGameId(((Game)row).getId());
        return fragment;
    }

    @Override
    public String getTitle()
    {
        return "Schedule";
    }

    @Override
    public String getUrl()
    {
        return Urls.getEventGamesUrl(this.getEvent().getId(), this.getActivity());
    }
}
