/*
 * Keeps an in-memory concurrent map of code seats keyed by code seat id, reached through a lazily
 * created shared instance. updateCodeSeats replaces the whole contents from a list. getCodeSeat
 * answers lookups and returns null on a miss or on any exception.
 */
package com.tornetra.mediation.config;

import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.mediation.bean.CloudControlConfig;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CodeSeatCache {
    public final static String TAG = "e";
    public final ConcurrentHashMap<String, CloudControlConfig.CodeSeat> codeSeats = new ConcurrentHashMap<>();

    public CodeSeatCache() {
    }

    public static CodeSeatCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class is initialized on first use, so INSTANCE is created by the first
     * getInstance call.
     */
    public static abstract class InstanceHolder {
        public static final CodeSeatCache INSTANCE = new CodeSeatCache();

        public static CodeSeatCache getInstance() {
            return INSTANCE;
        }
    }


    public void updateCodeSeats(List<CloudControlConfig.CodeSeat> list) {
        // A null list leaves the cache as it is, while an empty list clears it.
        if (list==null) return;
        try {
            // Clearing first makes the update a full replacement, so seats missing from the new
            // list are dropped.
            clearCache();
            for (CloudControlConfig.CodeSeat codeSeat : list) {
                // For duplicate ids the later seat wins. ConcurrentHashMap rejects null keys and
                // values, so a null seat or id throws here. The catch below then leaves only the
                // seats added before it.
                codeSeats.put(codeSeat.getCodeSeatId(), codeSeat);
            }
        } catch (Exception e) {
            AdLogUtil.Log().d(TAG, "update code seat error");
        }

    }

    public void clearCache(){
        AdLogUtil.Log().d(TAG, "clearCache");
        codeSeats.clear();
    }

    public CloudControlConfig.CodeSeat getCodeSeat(String codeSeatId) {
        try {
            // ConcurrentHashMap.get throws NullPointerException for a null id, and the catch turns
            // that into a null result.
            CloudControlConfig.CodeSeat seat = codeSeats.get(codeSeatId);
            if (null!=seat) {
                return seat;
            }

            AdLogUtil.Log().d(TAG, "getCodeSeat value is null");
        } catch (Exception e) {
            // a failed lookup counts as a miss
        }
        return null;
    }



}
