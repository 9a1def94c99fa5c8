/*
 * Returns the sign key byte array registered for an app id and parses a comma-separated hex sign
 * string into 32 bytes. Loading the class runs a static block that constructs an instance, which
 * starts a background HandlerThread.
 */
package com.brarano.app.logic.videogame;

import android.os.Handler;
import android.os.HandlerThread;

public class ZegoSignKeys {
    private static final byte[] keyFirst = new byte[0];
    private static final byte[] keySecond = new byte[0];
    private static final byte[] keyThird = new byte[0];

    private HandlerThread backgroundThread;

    private ZegoSignKeys() {
        backgroundThread = new HandlerThread("zego_background");
        backgroundThread.start();
        new Handler(backgroundThread.getLooper());
    }

    static {
        new ZegoSignKeys();
    }

    /**
     * 返回签名对应的key，没有对应的返回null
     *
     * @param appId appId
     */
    public static byte[] keyForAppId(long appId) {
        // Checks run in the order first, second, third and the first match wins; an app id
        // matching none gives null.
        if (isKeyTypeFirst(appId))
            return keyFirst;
        if (isKeyTypeSecond(appId))
            return keySecond;
        if (isKeyTypeThird(appId))
            return keyThird;
        return null;
    }

    public static boolean isKeyTypeThird(long appId) {
        return appId == 4187009220L;
    }

    public static boolean isKeyTypeFirst(long appId) {
        return appId == 4187009220L;
    }

    public static boolean isKeyTypeSecond(long appId) {
        return appId == 4187009220L;
    }


    /**
     * 把sign string 转换成sign byte[]
     * <p>
     * 字符串需为32个以逗号分隔的16进制数
     *
     * @param signKey signKey
     */
    public static byte[] parseSignKey(String signKey) throws NumberFormatException {

        // Needs exactly 32 comma-separated tokens, else NumberFormatException; split drops
        // trailing empty tokens, so one trailing comma still passes, and a null string throws
        // NullPointerException.
        String[] signStrArray = signKey.split(",");
        if (signStrArray.length != 32) {
            throw new NumberFormatException("App Sign Key Illegal");
        }

        byte[] parsedSignKey = new byte[32];
        for (int i = 0; i < 32; i++) {
            // Each trimmed token is parsed as hex and cast to byte, keeping the low 8 bits: "ff"
            // gives 255, stored as -1. An empty or non-hex token throws NumberFormatException.
            int x = Integer.valueOf(signStrArray[i].trim().replace("" + "", ""), 16);
            parsedSignKey[i] = (byte) x;
        }
        return parsedSignKey;
    }
}
