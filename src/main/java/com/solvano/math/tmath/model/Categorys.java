/*
 * A saved snapshot of one book's top-level categories, its book code and save time. buildIndex
 * flattens the readable categories of all trees into one list and maps each id to its position,
 * and getNext and getPrevious step through that list. The list and map are not @Expose and start
 * empty, so buildIndex must run before stepping; until it does, both return null.
 */
package com.solvano.math.tmath.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Categorys implements Serializable{
    // 快照时间
    @Expose
    private long saveTime;
    @Expose
    private List<Category> categories;
    @Expose
    private int bookCode;

    private Map<String,Integer> index = new HashMap<>();
    private List<Category> sortedReadableCategory = new ArrayList<>();

    /**
     * Each call appends to the list without clearing it. If two readable categories share an id,
     * the map keeps the later position. Returns this so the call can be chained.
     */
    public Categorys buildIndex(){
        if(categories!=null){
            for(Category category:categories){
                List<Category> temp = category.collectReadable();
                if(temp!=null&&!temp.isEmpty())
                    sortedReadableCategory.addAll(temp);
            }
            for(int i=0;i<sortedReadableCategory.size();i++) {
                Category category = sortedReadableCategory.get(i);
                index.put(category.getId(), i);
            }
        }
        return this;
    }

    /**
     * Requires categories to be non-null; returns the first match across the trees in order.
     */
    public Category findByLink(String link) {

        Category result = null;
        for(Category category:categories){
            result = category.findByLink(link);
            if(result!=null){
                break;
            }
        }
        return result;
    }

    /**
     * Example with [A, B, C]: B at position 1 gives C, and C at 2 gives null since 3 is not below
     * size 3. An id missing from the map also gives null.
     */
    public Category getNext(Category current){
        Integer index = this.index.get(current.getId());
        return index!=null&&index+1<this.sortedReadableCategory.size()?
                this.sortedReadableCategory.get(index+1):null;
    }

    /**
     * The index must be at least 1, so the first entry has no previous one.
     */
    public Category getPrevious(Category current){
        Integer index = this.index.get(current.getId());
        return index!=null&&index>=1?
                this.sortedReadableCategory.get(index-1):null;
    }

    public int getBookCode() {
        return bookCode;
    }

    public void setBookCode(int bookCode) {
        this.bookCode = bookCode;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Returns null when categories is null or empty.
     */
    public Category findById(String id){
        if(categories!=null&&!categories.isEmpty()){
            Category result = null;
            for(Category category:categories){
                result = category.findById(id);
                if(result!=null){
                    break;
                }
            }
            return result;
        }
        return null;
    }
}
