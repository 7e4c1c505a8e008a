/*
 * Static helpers that the DAO subclasses use to read Android cursor columns and org.json fields.
 * Every JSON getter here goes through isJsonNull, so a null-like field gives a default (0, "",
 * false or null) instead of throwing. Response helpers treat a "status" of exactly "0" as success
 * and otherwise build an AppException from "status" and "mensagemRetorno".
 */
package app.dao;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppException;
import util.DateUtils;

public class BaseDao {

	public static Integer getCursorInt(Cursor cursor, String field) throws Exception {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is absent.
		return cursor.getInt(cursor.getColumnIndexOrThrow(field));
	}

	public static String getCursorString(Cursor cursor, String field) throws Exception {
		return cursor.getString(cursor.getColumnIndexOrThrow(field));
	}

	public static Boolean getCursorBoolean(Cursor cursor, String field) throws Exception {
		// Any nonzero value is true: 0 gives false, while 1 or 2 give true.
		return getCursorInt(cursor, field) == 0 ? Boolean.FALSE : Boolean.TRUE;
	}

	public static Integer getJsonInt(JSONObject json, String field) throws JSONException {
		return isJsonNull(json, field) ? 0 : json.getInt(field);
	}

	public static String getJsonString(JSONObject json, String field) throws JSONException {
		if (isJsonNull(json, field)) {
			return "";
		} else {
			return json.getString(field);
		}
	}

	// A field counts as null when missing, JSON null, the text "null" or empty
	protected static Boolean isJsonNull(JSONObject json, String field) throws JSONException {
		// isNull covers both an absent key and JSON null, so the getString calls below only see
		// present values.
		if (json.isNull(field)) {
			return Boolean.TRUE;
		} else if (json.getString(field).matches("null")) {
			return Boolean.TRUE;
		} else if (TextUtils.isEmpty(json.getString(field))) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	// "N", "FALSE", "0" and empty values are read as false
	protected static Boolean toBoolean(String boolValue) {
		// The text is upper-cased first, so "n" and "false" are false too; anything else, such as
		// "S", "1" or "no", is true.
		if (TextUtils.isEmpty(boolValue) || boolValue.toUpperCase().matches("N")
				|| boolValue.toUpperCase().matches("FALSE") || boolValue.toUpperCase().matches("0")) {
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	public static Boolean getJsonBoolean(JSONObject json, String field) throws JSONException {
		return toBoolean(getJsonString(json, field));
	}

	public static JSONObject getJsonObject(JSONObject json, String field) throws JSONException {
		if (isJsonNull(json, field)) {
			return null;
		} else {
			return json.getJSONObject(field);
		}
	}

	public static JSONArray getJsonArrayOrNull(JSONObject json, String field) throws JSONException {
		if (isJsonNull(json, field)) {
			return null;
		}
		return json.getJSONArray(field);
	}

	public static Boolean isSuccess(JSONObject json) throws JSONException {
		// A missing status throws JSONException rather than returning false.
		return (json.getString("status").equals("0")) ? Boolean.TRUE : Boolean.FALSE;
	}

	protected static JSONArray getJsonArraySafe(String field, JSONObject json) {
		JSONArray ret = null;
		try {
			// Any failure, including a missing key or JSON null, is logged and gives null rather
			// than throwing.
			ret = json.getJSONArray(field);
		} catch (JSONException e) {
			Log.e("BaseDAO", e.getMessage());
		}
		return ret;
	}

	protected static AppException createErrorResponse(JSONObject json) throws JSONException {
		return new AppException(getJsonString(json, "status"), getJsonString(json, "mensagemRetorno"), 0);
	}

	public static String getSuccessMessage(JSONObject json) throws JSONException, AppException {
		if (!isSuccess(json)) {
			throw createErrorResponse(json);
		}

		// Uses getString, not getJsonString, so a missing message throws JSONException instead of
		// giving "".
		return json.getString("mensagemRetorno");
	}

	protected static Date parseJsonDate(JSONObject json, String field, String format) {
		Date dateResult = null;
		try {
			if (!BaseDao.isJsonNull(json, field)) {
				String dateInsert = BaseDao.getJsonString(json, field);
				dateResult = DateUtils.parse(dateInsert, format);
			}
		} catch (JSONException e) {
			return null;
		} catch (ParseException e) {
			return null;
		}
		return dateResult;
	}

	public static String getSuccessStatus(JSONObject json) throws JSONException, AppException {
		if (!isSuccess(json)) {
			throw createErrorResponse(json);
		}

		// Once the check has passed, the status is always "0".
		return json.getString("status");
	}
}
