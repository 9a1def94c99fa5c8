/*
 * Holds a topic's id, title and tag array as public fields; tags stays null until it is assigned.
 */
package com.brarano.app.logic.videogame.model;

import java.io.Serializable;

/** 话题信息 **/
public class TopicInfo implements Serializable {

    private static final long serialVersionUID = -4752188479122189883L;

    /** 话题ID **/
    public String id;

    /** 话题内容 **/
    public String title;

    /** 话题标签 **/
    public TagItem[] tags;
}
