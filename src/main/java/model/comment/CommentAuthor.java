/*
 * Maps a comment author between JSON, through its Gson names, and a Realm table named
 * "RequisitionCommentSender". The public getters and setters go through the realmGet$ and
 * realmSet$ methods, which read and write the fields directly. The session token arrives through
 * setUserSessionKey and is kept in token.
 */
package model.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.CommentAuthorRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import app.models2.SessionKeyListener;

@RealmClass(name = "RequisitionCommentSender")
public class CommentAuthor extends RealmObject implements CommentAuthorRealmProxyInterface, SessionKeyListener {

	@SerializedName("openFotoUsuario") @Expose private String imageUrl;

	/**
	 * This is an Integer, so it can be null. getId unboxes it to int and would throw
	 * NullPointerException in that case.
	 */
	@PrimaryKey @SerializedName("id") @Expose private Integer authorId;

	@SerializedName("nome") @Expose private String name;

	private String token;

	/**
	 * Only a RealmObjectProxy instance gets its object context injected; a plain new CommentAuthor
	 * skips this step.
	 */
	public CommentAuthor() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public int getId() {
		return realmGet$id();
	}

	public String getImageURL() {
		return realmGet$imageURL();
	}

	public String getName() {
		return realmGet$name();
	}

	@Override public void setToken(String token) {
		this.token = token;
	}

	@Override public String getToken() {
		return token;
	}

	@Override public Integer realmGet$id() {
		return authorId;
	}

	@Override public String realmGet$imageURL() {
		return imageUrl;
	}

	@Override public String realmGet$name() {
		return name;
	}

	@Override public void realmSet$id(Integer id) {
		this.authorId = id;
	}

	@Override public void realmSet$imageURL(String imageURL) {
		this.imageUrl = imageURL;
	}

	@Override public void realmSet$name(String name) {
		this.name = name;
	}

	/**
	 * The int is boxed to Integer on its way into the primary-key field.
	 */
	public void setId(int authorId) {
		realmSet$id(authorId);
	}

	public void setImageURL(String imageUrl) {
		realmSet$imageURL(imageUrl);
	}

	public void setName(String name) {
		realmSet$name(name);
	}

	@Override public void setUserSessionKey(String userSessionKey) {
		setToken(userSessionKey);
	}
}
