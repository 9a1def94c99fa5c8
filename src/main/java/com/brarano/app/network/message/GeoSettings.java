/*
 * Holds one showGeo string. toString renders the object as JSON through Gson, for example
 * {"showGeo":"1"}, and gives {} when showGeo is null.
 */
package com.brarano.app.network.message;

import com.google.gson.Gson;

import java.io.Serializable;

public class GeoSettings implements Serializable {

    private static final long serialVersionUID = 6286767657281460588L;
    private String showGeo;

    public String getShowGeo() {
        return showGeo;
    }

    public void setShowGeo(String showGeo) {
        this.showGeo = showGeo;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
