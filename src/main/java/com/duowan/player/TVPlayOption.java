/*
 * Holds one pairing of decode mode and player type together with a mutable ranking weight.
 * compareTo sorts by weight descending, while equals matches on decode mode and player type alone,
 * so an option is still found after its weight changes.
 */
package com.duowan.player;

import android.support.annotation.NonNull;

public class TVPlayOption implements Comparable<TVPlayOption> {

    public enum DECODE_MODEL {
        HARD_DECODE,    //硬解
        SOFT_DECODE     //软解
    }

    public enum PLAYER_TYPE {
        HY("HY"),
        EXO("EXO"),
        SYS("SYS");

        public final String playerName;
        PLAYER_TYPE(String playerName) {
            this.playerName = playerName;
        }
    }

    private DECODE_MODEL mDecodeModel;
    private PLAYER_TYPE mPlayerType;
    private double mWeight;

    public double getWeight() {
        return mWeight;
    }

    public void setWeight(double weight) {
        this.mWeight = weight;
    }

    public String getPlayerName() {
        return mPlayerType.playerName;
    }

    public TVPlayOption(DECODE_MODEL decodeModel, PLAYER_TYPE playerType, double weight) {
        this.mDecodeModel = decodeModel;
        this.mPlayerType = playerType;
        this.mWeight = weight;
    }

    public DECODE_MODEL getDecodeModel() {
        return mDecodeModel;
    }

    public PLAYER_TYPE getPlayerType() {
        return mPlayerType;
    }

    /**
     * Arguments are swapped in Double.compare, so larger weights sort first: 3.5 comes before 1.
     */
    @Override
    public int compareTo(@NonNull TVPlayOption another) {
        //降序
        return Double.compare(another.mWeight, mWeight);
    }

    /**
     * Weight is ignored, so two options with the same mode and player are equal whatever their
     * weights, which lets TVHelper locate the current option in a reweighted list.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TVPlayOption)) {
            return false;
        }
        TVPlayOption another = (TVPlayOption)obj;
        return mDecodeModel == another.mDecodeModel && mPlayerType == another.mPlayerType;
    }
}
