package com.valririo.homelessonline;

/**
 * A house, vehicle or weapon: done marks it owned.
 */
public class Task {
    String name;
    int price;
    int tier;
    int imageRes;
    boolean done;

    public Task(int category, String name, int price, int tier, int image) {
        this.name = name;
        this.price = price;
        this.tier = tier;
        this.imageRes = image;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
