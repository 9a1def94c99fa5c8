/*
 * load parses the raw JSON into CountryInfo rows with Gson; AppDataManager caches the result and
 * AccountManager matches shortName to pick a calling code.
 */
package com.brarano.app.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.chatoo.im.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The countries and their calling codes, read from res/raw/countries.json (sorted by name).
 */
public class CountryData {

    public static ArrayList<CountryInfo> load(Context context) {
        // Read as UTF-8 so names outside ASCII survive; the reader closes the stream when done or
        // on failure.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.countries), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<CountryInfo>>() {
            }.getType());
        } catch (Exception e) {
            // Any failure, from a missing resource to bad JSON, yields null rather than an
            // exception.
            return null;
        }
    }

    public static class CountryInfo implements Serializable {
        private static final long serialVersionUID = 4460186937157830375L;

        /**
         * Filled by field name from the keys country, shortName and code.
         */
        private String country;
        private String shortName;
        private String code;

        public String getCountry() {
            return country;
        }

        public String getShortName() {
            return shortName;
        }

        public String getCode() {
            return code;
        }
    }
}
