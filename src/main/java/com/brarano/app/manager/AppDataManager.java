/*
 * Double-checked singleton holding the country list, read lazily from CountryData.
 */
package com.brarano.app.manager;

import com.brarano.app.core.MeowApp;
import com.brarano.app.data.event.AppEvent;

import java.util.ArrayList;

/**
 * App-wide data that does not come from the server: the country list, read once.
 */
public class AppDataManager {
    private static volatile AppDataManager instance;

    /**
     * Null until the first successful load; from then on the same list is returned on every call.
     */
    private ArrayList<CountryData.CountryInfo> countryList;

    private AppDataManager() {
    }

    public static AppDataManager getInstance() {
        if (instance == null) {
            synchronized (AppDataManager.class) {
                if (instance == null) {
                    instance = new AppDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two threads never load at once; a null result leaves the field empty, so the
     * next call tries again. Callers share the returned list.
     */
    public synchronized ArrayList<CountryData.CountryInfo> getCountryList() {
        if (countryList == null) {
            countryList = CountryData.load(MeowApp.getAppContext());
        }
        return countryList;
    }

    /**
     * Tells that data of this manager changed (128: the country list).
     */
    public static class UserOperateEvent extends AppEvent {
    }
}
