/*
 * Keeps one lazily created Gson behind a synchronized singleton. getSerializer hands out that same
 * Gson, and the instance methods only delegate to it, so every caller maps JSON with the same
 * adapters.
 */
package app.request;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.dao.BooleanDeserializer;
import app.dao.EventDao;
import app.dao.MenuItemDeserializer;

/**
 * The app's shared Gson. Only @Expose fields are mapped. Booleans are read with the server's S/N
 * rule, and events and menu items with their org.json based parsers.
 */
public class JsonMapper {

    private static JsonMapper instance;

    private final Gson gson;

    private JsonMapper() {
        gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
                .registerTypeAdapter(Event.class, new EventDao())
                .registerTypeAdapter(MenuItem.class, new MenuItemDeserializer())
                .create();
    }

    /**
     * Synchronized so that two threads making the first call cannot each build a mapper; every
     * later call returns the same instance.
     */
    public static synchronized JsonMapper getInstance() {
        if (instance == null) {
            instance = new JsonMapper();
        }
        return instance;
    }

    /**
     * Goes through getInstance, so calling this first also creates the mapper.
     */
    public static Gson getSerializer() {
        return getInstance().gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * Use this overload for generic values such as a List of a model, whose element type
     * value.getClass() alone would lose.
     */
    public String toJson(Object value, Type type) {
        return gson.toJson(value, type);
    }
}
