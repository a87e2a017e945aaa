package com.valririo.homelessonline;

/**
 * A job: cost is its pay, grid its requirements, minLevel its hunger cost and reward its health
 * cost.
 */
public class JobItem {
    int category;
    String name;
    int cost;
    int[][] grid;
    int minLevel;
    int reward;
    int imageRes;

    public JobItem(int category, String name, int pay, int x, String a, String b, int[][] requirements,
                   int hungerCost, int healthCost, int image) {
        this.category = category;
        this.name = name;
        this.cost = pay;
        this.grid = requirements;
        this.minLevel = hungerCost;
        this.reward = healthCost;
        this.imageRes = image;
    }
}
