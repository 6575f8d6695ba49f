/*
 * Shows one game as text. The id set before the fragment starts becomes a URL when the activity is
 * created, and loadDetail fills the detail layout with getDetailText of the answer.
 */
package com.zalnoren.fragments;

import android.os.Bundle;

import com.zalnoren.data.Game;
import com.zalnoren.library.R;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

/**
 * One game: its teams and score, its date and time, and its venue.
 */
public class ApplicationGameFragment extends BaseFragment
{
    /**
     * Must be set through setGameId before onActivityCreated runs; otherwise 0 is used.
     */
    private int gameId;

    public void setGameId(int value)
    {
        this.gameId = value;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        this.loadDetail(Urls.getGameUrl(this.gameId, this.getActivity()));
    }

    @Override
    protected String getDetailText(JSONObject response)
    {
        Game game = new Game(response.optJSONObject("Game"));
        // Builds three lines: the title, then the date and time two spaces apart, then the venue.
        // A missing date, time or venue prints as "null".
        return game.getTitle() + "\n" + game.getDate() + "  " + game.getTime() + "\n" + game.getVenue();
    }

    @Override
    public int getDetailView()
    {
        return R.layout.detail;
    }

    @Override
    public String getTitle()
    {
        return "Game";
    }
}
