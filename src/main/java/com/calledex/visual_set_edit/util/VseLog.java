package com.calledex.visual_set_edit.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VseLog {

    public static final Logger LOGGER = LoggerFactory.getLogger("visual_set_edit");

    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    /**
     * Logs the warning the first time its key is seen; later calls with the same key log nothing.
     */
    public static void warnOnce(String key, String message, Object... args) {
        if (WARNED.add(key)) {
            LOGGER.warn(message, args);
        }
    }
}
