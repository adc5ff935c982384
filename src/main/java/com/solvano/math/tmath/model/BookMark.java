/*
 * A saved position made of a book code, a category id and the time it was stored, with every field
 * marked @Expose for Gson. BookMarks creates these in addBookMark.
 */
package com.solvano.math.tmath.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BookMark implements Serializable {

    @Expose
    private int bookCode;
    @Expose
    private String cateId;
    @Expose
    private long saveTime;

    public int getBookCode() {
        return bookCode;
    }

    public void setBookCode(int bookCode) {
        this.bookCode = bookCode;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Mixes all three fields. For example, saveTime 1000, bookCode 2 and a cateId hash h give 1000
     * + 62 + 131·h. cateId must be non-null here and in equals.
     */
    @Override
    public int hashCode() {
        return (int) saveTime + bookCode * 31 + cateId.hashCode() * 131;
    }

    /**
     * Equal only when cateId, saveTime and bookCode all match; BookMarks instead matches entries
     * by cateId and bookCode alone.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this ? true :
                (obj instanceof BookMark ?
                        (cateId.equals(((BookMark) obj).cateId) && saveTime == ((BookMark) obj).saveTime && bookCode == ((BookMark) obj).bookCode)
                        : false
                );
    }

}
