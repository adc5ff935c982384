/*
 * Carries one quote as three Gson-exposed strings, author, content and type, matching the JSON
 * keys in the class comment. The getters and setters only read and write them.
 */
package com.solvano.math.tmath.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 名言数据结构
 * {type: ......,
 * content: .....,
 * author: ......
 * }
 */
public class MingYan implements Serializable {

    @Expose
    private String author;
    @Expose
    private String content;
    @Expose
    private String type;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
