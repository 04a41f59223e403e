package com.dordedor.biscuit.controller.cookiebox;

/**
 * One row of the word-list drawer: a list's name and how many words it holds.
 */
public class CookieBoxItem {
    private String name;
    private int count;
    /**
     * Reported by a row when it collapses; no caller moves it from its start value.
     */
    private int position = -1;
    /**
     * A removed item's row collapses when bound; no caller marks an item removed.
     */
    private boolean removed = false;

    /**
     * count is stored as given; nothing checks it for negative values.
     */
    public CookieBoxItem(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the same count that the constructor and setCount write.
     */
    public int getWordCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public boolean isRemoved() {
        return removed;
    }
}
