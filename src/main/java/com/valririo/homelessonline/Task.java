package com.valririo.homelessonline;

/**
 * A house, vehicle or weapon: reward is its tier, duration its image, done whether it is owned.
 */
public class Task {
    String name;
    int price;
    int reward;
    int duration;
    boolean done;

    public Task(int category, String name, int price, int tier, int image) {
        this.name = name;
        this.price = price;
        this.reward = tier;
        this.duration = image;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
