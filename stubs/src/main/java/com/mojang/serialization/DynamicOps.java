package com.mojang.serialization;

import java.util.Map;

/** Stand-in for DataFixerUpper's DynamicOps: builds values of one serialized form. */
public interface DynamicOps<T> {

    T createInt(int value);

    T createString(String value);

    T createMap(Map<T, T> map);

    T emptyMap();
}
