package com.valririo.homelessonline;

/**
 * A skill of category 0 (academic), 1 (crime) or 2 (licences and trades); learned marks it owned.
 */
public class CrimeSkill {
    int category;
    String name;
    int price;
    int level;
    boolean learned;
    int imageRes;

    public CrimeSkill(int category, String name, int price, String text, int level, boolean learned, int image) {
        this.category = category;
        this.name = name;
        this.price = price;
        this.level = level;
        this.learned = learned;
        this.imageRes = image;
    }
}
