/*
 * Plain unit checks with no screens or server: wire flags read as booleans, the
 * token-and-timestamp request body, and the default-answers body. Each test builds its input
 * directly and inspects the resulting Gson list or org.json object.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.dao.BooleanDeserializer;
import app.json.RequestJson;
import app.model.ServerResponse;

/** The server's JSON read into the models and the request bodies built from them. */
@RunWith(RobolectricTestRunner.class)
public class ServerJsonTest {

    @Test
    public void wireFlagsReadAsBooleans() {
        // The deserializer is registered for Boolean.class, so it applies to the boxed elements of
        // the list type.
        Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.class, new BooleanDeserializer()).create();
        java.util.List<Boolean> flags = gson.fromJson("[\"S\", \"n\", \"FALSE\", \"0\", \"\", \"1\", true]",
                new TypeToken<java.util.List<Boolean>>() { }.getType());
        // Read position by position: "S" and "1" give true, "n", "FALSE" and "0" give false, and
        // the JSON literal true stays true.
        assertEquals(Arrays.asList(true, false, false, false, false, true, true), flags);
    }

    @Test
    public void requestsCarryTokenAndTimestamp() throws Exception {
        JSONObject json = RequestJson.withTimestamp("tok-1", "2026-12-01 10:00:00");
        assertEquals("tok-1", json.getString("token"));
        assertEquals("2026-12-01 10:00:00", json.getString("timestamp"));
        // Exactly two keys, so the body carries nothing beyond token and timestamp.
        assertEquals(2, json.length());
    }

    @Test
    public void defaultAnswersSerializedInOrder() throws Exception {
        ServerResponse first = new ServerResponse();
        first.setResponseId(7);
        first.setResponseText("Recebido");
        ServerResponse second = new ServerResponse();
        // This answer never sets an id; it is expected to serialize with id 0.
        second.setResponseText("Em análise");

        JSONObject json = StandardAnswersSerializer.serializeDefaultAnswers(Arrays.asList(first, second));

        // The answers keep the list's order under a status of 0. An empty list still yields the
        // key with an empty array, and no token is added.
        assertEquals(0, json.getInt("status"));
        JSONArray answers = json.getJSONArray("respostasPadroes");
        assertEquals(2, answers.length());
        assertEquals(7, answers.getJSONObject(0).getInt("id"));
        assertEquals("Recebido", answers.getJSONObject(0).getString("resposta"));
        assertEquals(0, answers.getJSONObject(1).getInt("id"));
        assertTrue(StandardAnswersSerializer.serializeDefaultAnswers(Collections.emptyList())
                .getJSONArray("respostasPadroes").length() == 0);
        assertFalse(json.has("token"));
    }
}
