/*
 * Holds one tag as a public id and title; TopicInfo uses it as the element type of its tags array.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/** 标签 **/
public class TagItem implements Serializable {

    private static final long serialVersionUID = 3320288296736076939L;

    /** 标签ID **/
    public String id;

    /** 标签内容 **/
    public String title;
}
