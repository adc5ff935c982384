/*
 * One topic page: its HTML content, owning category id and name, numeric id, name, title and save
 * time, all Gson-exposed. Only content, saveTime and categoryId have getters.
 * TopicResponseListener uses categoryId to check that the page still matches the current category,
 * then loads content.
 */
package com.solvano.math.tmath.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Topic implements Serializable {

    @Expose
    private String content;
    @Expose
    private long saveTime;
    @Expose
    private String categoryId;
    @Expose
    private String categoryName;
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
