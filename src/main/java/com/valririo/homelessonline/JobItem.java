/*
 * Holds one job in package-private fields set by the constructor: category, name, pay, a two-level
 * requirements array kept by reference, hunger and health costs, and an image resource.
 */
package com.valririo.homelessonline;

public class JobItem {
    int category;
    String name;
    int pay;
    int[][] requirements;
    int hungerCost;
    int healthCost;
    int imageRes;

    public JobItem(int category, String name, int pay, int x, String a, String b, int[][] requirements,
                   int hungerCost, int healthCost, int image) {
        this.category = category;
        this.name = name;
        this.pay = pay;
        this.requirements = requirements;
        this.hungerCost = hungerCost;
        this.healthCost = healthCost;
        this.imageRes = image;
    }
}
