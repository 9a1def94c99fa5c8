/*
 * Adds int gender and type fields to a topic, keeping its id, title and tags.
 */
package com.brarano.app.logic.videogame.model;

public class GenderTopicInfo extends TopicInfo {

    private static final long serialVersionUID = -7597126701567648009L;

    public int gender;

    public int type;
}
