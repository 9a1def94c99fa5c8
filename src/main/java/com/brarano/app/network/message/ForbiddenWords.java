/*
 * Groups the request and response types for fetching leveled forbidden words.
 * ForbiddenWordsRequest makes a body-less call whose URL can carry a ts query value, and its
 * dePackage parses the reply into ForbiddenWordsResponse. The response data pairs a map (lvCfg)
 * from keys to comma-separated level ids with a list of word entries (mgc), each tagged with a
 * level id. getMapWords joins the two into a map from each key to all the words of its listed
 * levels, and the response also exposes its own ts string.
 */
package com.brarano.app.network.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.brarano.app.config.ApiUrls;
import com.brarano.app.log.Logger;
import com.brarano.app.util.ArrayUtils;
import com.brarano.app.util.ListUtils;
import com.brarano.app.util.MapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

public class ForbiddenWords {

    public ForbiddenWords() {
    }

    public static class ForbiddenWordsRequest extends BaseRequest {

        private static final long serialVersionUID = -1345257510031005758L;
        /**
         * Optional. When it is null or empty, the URL has no query string.
         */
        private String ts;

        public ForbiddenWordsRequest() {
            setCommandId(203);
        }

        @Override
        public Object dePackage(String result) {
            // The raw reply text is logged before parsing.
            Logger.log("server forbidden words: " + result);
            return (new Gson()).fromJson(result, ForbiddenWordsResponse.class);
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        public String getTs() {
            return ts;
        }

        @Override
        public String getUrl() {
            // Example: ts "123" gives FORBIDDEN_WORDS_URL + "?ts=123", while a null ts gives the
            // bare URL. The value is appended without URL encoding.
            return ApiUrls.FORBIDDEN_WORDS_URL + (TextUtils.isEmpty(getTs()) ? "" : ("?ts=" + getTs()));
        }

        @Override
        public int getMethod() {
            // Returns method code 0, and both the entity and the content type are null, so this
            // request carries no body of its own.
            return 0;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }
    }

    public static class ForbiddenWordsResponse extends BaseResponse {

        private static final long serialVersionUID = 703940548641949110L;
        private String ts;
        private ForbiddenWordsData data;

        /**
         * 由指定等级的key获取对应的所有禁区词
         */
        private ArrayList<String> getForbiddenWords(String key,
                                                    ForbiddenWordEntry[] forbiddenWordEntries) {
            // Returns null for an empty key. Otherwise it returns every keyDesc whose lvId equals
            // the key exactly, in entry order with duplicates kept, which may be an empty list.
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            ArrayList<String> arrayList = new ArrayList<String>();
            for (ForbiddenWordEntry entry : forbiddenWordEntries) {
                if (key.equals(entry.lvId)) {
                    arrayList.add(entry.keyDesc);
                }
            }
            return arrayList;
        }

        /**
         * Walks each lvCfg entry, splits its value on commas, and concatenates the words of each
         * level in order. Example: lvCfg {"chat":"1,2"} with entries (1,"a"), (2,"b") and (3,"c")
         * yields {"chat":["a","b"]}.
         */
        public HashMap<String, String[]> getMapWords() {
            HashMap<String, String[]> mapWords = new HashMap<String, String[]>();
            // Any missing part gives an empty map, never null.
            if (data == null || MapUtils.isEmpty(data.mapLevelWords) || ArrayUtils.isEmpty(data.words)) {
                return mapWords;
            }
            Set<Entry<String, String>> entrySet = data.mapLevelWords.entrySet();
            for (Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are skipped.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    String[] levels = value.split(",");
                    ArrayList<String> forbiddenWords = null;
                    // String.split drops trailing empty strings, so a value made only of commas,
                    // such as ",", splits to an empty array, and the whole value is then used as a
                    // single level id. Level ids are not trimmed, so "1, 2" looks up " 2".
                    if (ArrayUtils.isEmpty(levels)) {
                        forbiddenWords = getForbiddenWords(value, data.words);
                    } else {
                        forbiddenWords = new ArrayList<String>();
                        for (String level : levels) {
                            ArrayList<String> currentWords =
                                    getForbiddenWords(level, data.words);
                            // A null result comes only from an empty level, such as the middle
                            // part of "1,,2", and that level adds nothing.
                            if (currentWords != null && currentWords.size() > 0) {
                                forbiddenWords.addAll(currentWords);
                            }
                        }
                    }
                    // A key gets an entry only if it has at least one word.
                    if (!ListUtils.isEmpty(forbiddenWords)) {
                        String[] wordsArray = new String[forbiddenWords.size()];
                        forbiddenWords.toArray(wordsArray);
                        mapWords.put(key, wordsArray);
                    }
                }
            }
            return mapWords;
        }

        public String getTs() {
            return ts;
        }

    }

    public class ForbiddenWordsData implements Serializable {

        private static final long serialVersionUID = -5263338532399278447L;
        /**
         * The JSON names mgc and lvCfg map to these fields; the Java field names do not appear in
         * the JSON.
         */
        @SerializedName("mgc")
        private ForbiddenWordEntry[] words;
        @SerializedName("lvCfg")
        private HashMap<String, String> mapLevelWords = null;

    }

    /**
     * One word entry: lvId is the level it belongs to, and keyDesc is the text that getMapWords
     * collects.
     */
    private class ForbiddenWordEntry {
        public String lvId;
        public String keyDesc;
    }

}
