/*
 * Parses JSON text with one shared Gson, either into a single clazz object or into a List of
 * clazz.
 */
package ren.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Turns the JSON text of JsonModel.getData() into models.
 */
public class GsonUtil<T> {
    private static final Gson gson = new Gson();
    private final Class<T> clazz;

    public GsonUtil(Class<T> clazz) {
        this.clazz = clazz;
    }

    public T analyzeObject(String json) {
        return gson.fromJson(json, clazz);
    }

    @SuppressWarnings("unchecked")
    public List<T> analyzeObjects(String json) {
        // Generics are erased at runtime, so the List-of-clazz type is built from clazz here; null
        // or empty text gives null.
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
