package com.valririo.homelessonline;

/**
 * A food: rank is its hunger gain, level its health gain and bonus its image.
 */
public class PlayerInfo {
    String name;
    int cost;
    String description;
    int rank;
    int level;
    int bonus;

    public PlayerInfo(String name, int cost, String description, int rank, int level, int bonus) {
        this.name = name;
        this.cost = cost;
        this.description = description;
        this.rank = rank;
        this.level = level;
        this.bonus = bonus;
    }
}
