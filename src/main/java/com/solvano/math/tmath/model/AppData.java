/*
 * Holds app-wide data in one Gson-exposed int field, the date of the last update reminder.
 * clearCache changes no field; it only calls saveAppData on the MyApplication instance.
 */
package com.solvano.math.tmath.model;

import com.google.gson.annotations.Expose;
import com.solvano.math.tmath.util.MyApplication;

import java.io.Serializable;

/**
 * 存储应用的永久数据
 */
public class AppData implements Serializable {

    /**
     * 上次更新提醒的日期
     */
    @Expose
    private int lastUpdateTipsDate;

    public int getLastUpdateTipsDate() {
        return lastUpdateTipsDate;
    }

    public void setLastUpdateTipsDate(int lastUpdateTipsDate) {
        this.lastUpdateTipsDate = lastUpdateTipsDate;
    }

    public void clearCache() {
        MyApplication.getInstance().saveAppData();
    }
}
