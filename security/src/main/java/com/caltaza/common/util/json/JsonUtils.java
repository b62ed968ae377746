package com.caltaza.common.util.json;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

public class JsonUtils {

    /**
     * The beans of class cls that a JSON array ("[...]") describes; empty text gives an empty
     * list.
     */
    public static List getList4Json(String json, Class cls) {
        if (json == null || json.trim().length() == 0) {
            return new ArrayList();
        }
        return JSONArray.toList(JSONArray.fromObject(json), cls);
    }
}
