/*
 * A cached menu page: its HTML and the time it was saved, both Gson-exposed. MenuResponseListener
 * loads the HTML into the menu WebView.
 */
package com.solvano.math.tmath.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MenuHtml implements Serializable {

    @Expose
    private String html;
    @Expose
    private long saveTime;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
