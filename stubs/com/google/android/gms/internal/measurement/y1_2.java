// Stands in for a Google Play services internal that builds a map from name and value couples.
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

import pairs.Couple;

public final class y1_2 {

    private y1_2() {
    }

    public static Map f(Couple[] couples) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Couple couple : couples) {
            map.put(couple.first, couple.second);
        }
        return map;
    }
}
