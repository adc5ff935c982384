/*
 * Describes one book: display color, name, the URLs for its menu page and its category list, and a
 * numeric id. MenuWebViewClient reads these and passes the whole object as a Serializable Intent
 * extra.
 */
package com.solvano.math.tmath.model;

import java.io.Serializable;

public class BookSpec implements Serializable {

    private int color;
    private String name;
    private String menuUrl;
    private String categoryUrl;
    private int id;

    public BookSpec(int color, String name, String menuUrl, String categoryUrl, int id) {
        this.color = color;
        this.name = name;
        this.menuUrl = menuUrl;
        this.categoryUrl = categoryUrl;
        this.id = id;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public int getId() {
        return id;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }
}
