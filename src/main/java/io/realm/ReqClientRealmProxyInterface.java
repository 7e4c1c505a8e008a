package io.realm;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Team;

/**
 * Accessors of the Realm model ReqClient, one getter and one setter per persisted field, as
 * Realm's annotation processor generates them, under the names the model implements.
 */
public interface ReqClientRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);

    public String realmGet$name();
    public void realmSet$name(String value);

    public String realmGet$gender();
    public void realmSet$gender(String value);

    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);

    public Team realmGet$team();
    public void realmSet$team(Team value);
}
