/*
 * A node in a category tree whose name, id, link and children Gson fills from @Expose fields.
 * Nodes with a non-empty link count as readable, and collectReadable flattens them in depth-first
 * pre-order. findById and findByLink search in the same order and return the first hit.
 */
package com.solvano.math.tmath.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable{

    @Expose
    private String name;
    @Expose
    private String id;
    @Expose
    private String link;
    @Expose
    private List<Category> children;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getLink(){
        return link;
    }

    private boolean hasLink(){
        return !TextUtils.isEmpty(link);
    }

    /**
     * Adds this node before its children, then recurses into each child. Example: a root without a
     * link whose children are A (with child A1) and B, all three linked, yields [A, A1, B].
     */
    public List<Category> collectReadable(){
        List<Category> result = new ArrayList<>();
        if(hasLink()){
            result.add(this);
        }
        if(children!=null && !children.isEmpty()){
            for(Category category:children){
                List<Category> temp = category.collectReadable();
                if(temp!=null &&!temp.isEmpty()){
                    result.addAll(temp);
                }
            }
        }
        return result;
    }

    /**
     * Calls getId().equals, so every visited node needs a non-null id. Returns null when no node
     * matches.
     */
    public Category findById(String id){
        if(getId().equals(id)){
            return this;
        }
        if(children!=null&&!children.isEmpty()){
            for(Category category:children){
                Category result = category.findById(id);
                if(result!=null){
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {

        // Compares id, name and link with TextUtils.equals, which accepts nulls; children are not
        // compared.
        return obj == this ? true :
                (obj instanceof Category ?
                        (TextUtils.equals(id,((Category) obj).id) && TextUtils.equals(name,((Category) obj).name) && TextUtils.equals(link,((Category) obj).link))
                        : false
                );

    }

    /**
     * Null or empty strings contribute 1, so a node with all three empty hashes to 131 + 31 + 1 =
     * 163. Equal nodes share a hash because equals compares the same fields.
     */
    @Override
    public int hashCode() {
        int result = (TextUtils.isEmpty(id)?1:id.hashCode()) * 131;
        result += (TextUtils.isEmpty(link)?1:link.hashCode()) * 31;
        result += TextUtils.isEmpty(name)?1:name.hashCode();
        return result;
    }

    /**
     * TextUtils.equals is null-safe, so findByLink(null) returns the first node whose link is
     * null.
     */
    public Category findByLink(String link) {
        if(TextUtils.equals(getLink(),link)){
            return this;
        }
        if(children!=null&&!children.isEmpty()){
            for(Category category:children){
                Category result = category.findByLink(link);
                if(result!=null){
                    return result;
                }
            }
        }
        return null;
    }
}
