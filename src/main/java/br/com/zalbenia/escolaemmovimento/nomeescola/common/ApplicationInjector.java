/*
 * Assigns the graph's RealmConfiguration to the application's package-private field;
 * DefaultApplication then passes it to Realm.setDefaultConfiguration.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.common;

import io.realm.RealmConfiguration;

/**
 * Writes the graph's values into DefaultApplication's fields.
 */
public final class ApplicationInjector {

    private ApplicationInjector() {
    }

    public static void inject(DefaultApplication instance, RealmConfiguration realmConfiguration) {
        instance.realmConfiguration = realmConfiguration;
    }
}
