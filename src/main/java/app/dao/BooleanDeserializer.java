/*
 * Gson deserializer that maps a JSON value to a Boolean by the same rules as BaseDao.toBoolean, so
 * "N", "FALSE", "0" and empty text become false.
 */
package app.dao;

import android.text.TextUtils;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {
	@Override
	public Boolean deserialize(JsonElement value, Type type, JsonDeserializationContext context) throws JsonParseException {
		// A null element yields false rather than null.
		if (value == null) {
			return false;
		}

		String boolValue = value.getAsString();

		// "N", "FALSE", "0" and empty values are read as false
		if (TextUtils.isEmpty(boolValue) || boolValue.toUpperCase().equalsIgnoreCase("N")
				|| boolValue.toUpperCase().equalsIgnoreCase("FALSE") || boolValue.toUpperCase().equalsIgnoreCase("0")) {
			return false;
		}
		return true;
	}
}
