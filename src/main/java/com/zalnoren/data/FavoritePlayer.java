package com.zalnoren.data;

import java.io.Serializable;

/**
 * A favorited player, kept in a file by Utility.saveFavoritedPlayers under the player's id.
 */
public class FavoritePlayer implements Serializable
{
    private final BaseEntity player;

    public FavoritePlayer(BaseEntity player)
    {
        this.player = player;
    }

    public BaseEntity getPlayer()
    {
        return player;
    }
}
