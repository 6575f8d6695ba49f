/*
 * Renders each pool as a standings table: a name line, a header row whose cells are the pool's
 * rule labels, then one row per team showing position, team name, up to six rule values and place.
 * Headers and team rows share BuildRow, with the header modelled as a PoolTeam whose rules hold
 * the labels and whose place is blank. Every row is inflated fresh, and all items report as
 * disabled, so the list cannot be clicked.
 */
package com.zalnoren.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Game;
import com.zalnoren.data.Pool;
import com.zalnoren.data.PoolRule;
import com.zalnoren.data.PoolTeam;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ViewHelper;

import java.util.List;

public class PoolRowListAdapter extends BaseAdapter {
    public PoolRowListAdapter (List<? extends BaseEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Game getItem(int position) {
        return (Game)list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHelper.getViewApplication(context);

        // The recycled view is ignored and a new row is inflated each time, so the teams container
        // starts empty; reusing it would add a second set of team rows.
        view = LayoutInflater.from(context).inflate(R.layout.pool_row, viewGroup, false);
        Pool pool = (Pool)list.get(position);

        TextView textView = view.findViewById(R.id.pool_name);

        if (textView != null) {
            if (pool.getName() != null) {
                StringBuilder nameText = new StringBuilder();
                nameText.append(pool.getName());

                // Example: name "Pool A" with label "Gold" shows "Pool A (Gold)". A null name
                // hides the field even when a label is set.
                if (pool.getLabel() != null) {
                    nameText.append(" (");
                    nameText.append(pool.getLabel());
                    nameText.append(")");
                }

                textView.setText(nameText.toString());
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        LinearLayout linearLayout = view.findViewById(R.id.pool_teams);

        // Header row built from the rule labels
        PoolTeam headerTeam = new PoolTeam();

        for (PoolRule poolRule : pool.getPoolRules()) {
            PoolRule headerRule = new PoolRule();
            headerRule.setValue(poolRule.getLabel());
            headerTeam.getPoolRules().add(headerRule);
        }

        // A blank place leaves the header's place column empty rather than showing a stale value.
        headerTeam.setPlace("");

        linearLayout.addView(BuildRow(null, headerTeam, pool.getName()));

        for (PoolTeam poolTeam : pool.getPoolTeams()) {
            linearLayout.addView(BuildRow(pool.getName(), poolTeam, pool.getName()));
        }

        return view;
    }

    /**
     * Inflated with no parent, so the row takes no layout parameters from the container it is
     * later added to.
     */
    private View BuildRow(String poolName, PoolTeam poolTeam, String filterName) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pool_team_row, null);
        TextView textView;

        textView = view.findViewById(R.id.pool_number);

        if (textView != null) {
            textView.setTypeface(null, Typeface.BOLD);

            if (poolTeam.getPosition() != null) {
                textView.setText(poolTeam.getPosition());
            }
        }

        textView = view.findViewById(R.id.pool_team);

        if (textView != null) {
            if (poolTeam.getTeam() != null) {
                textView.setText(poolTeam.getTeam().getName());
            }
        }

        // At most six rule columns, filled from the right
        final int maxSeed = 6;
        int maxValue = (maxSeed > poolTeam.getPoolRules().size()) ? poolTeam.getPoolRules().size() : maxSeed;
        // Rule i goes into column i plus offset. Example: with 4 rules, maxValue is 4 and offset
        // is 2, so rule 0 fills pool_rule3 and rule 3 fills pool_rule6, and the first two columns
        // are left as the layout defines them. With 8 rules, only rules 0 to 5 are shown.
        int offset = maxSeed - maxValue;
        int id;

        for (int i = maxValue - 1; i >= 0; i--) {
            id = 0;
            int j = i + offset;

            if (j == 0) {
                id = R.id.pool_rule1;
            } else if (j == 1) {
                id = R.id.pool_rule2;
            } else if (j == 2) {
                id = R.id.pool_rule3;
            } else if (j == 3) {
                id = R.id.pool_rule4;
            } else if (j == 4) {
                id = R.id.pool_rule5;
            } else if (j == 5) {
                id = R.id.pool_rule6;
            }

            if (id > 0) {
                textView = view.findViewById(id);
                // A missing value shows as "-", so the columns still line up with the header.
                textView.setText((poolTeam.getPoolRules().get(i).getValue() == null) ? "-" : poolTeam.getPoolRules().get(i).getValue());

                textView.setVisibility(View.VISIBLE);
            }
        }

        textView = view.findViewById(R.id.pool_place);

        if (textView != null) {
            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(poolTeam.getPlace());
        }

        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every position is disabled, so rows show no selection feedback and take no clicks.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    private Context context;
    private List<? extends BaseEntity> list;
}
