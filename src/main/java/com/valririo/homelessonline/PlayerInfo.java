/*
 * Plain value holder for one food: the constructor copies its six arguments one to one into
 * package-private fields, and no method in this class changes them.
 */
package com.valririo.homelessonline;

/**
 * A food with its hunger and health gains.
 */
public class PlayerInfo {
    String name;
    int cost;
    String description;
    int hungerBonus;
    int healthBonus;
    int imageRes;

    public PlayerInfo(String name, int cost, String description, int hungerBonus, int healthBonus, int imageRes) {
        this.name = name;
        this.cost = cost;
        this.description = description;
        this.hungerBonus = hungerBonus;
        this.healthBonus = healthBonus;
        this.imageRes = imageRes;
    }
}
