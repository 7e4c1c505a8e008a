package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission;

import org.parceler.Parcel;

/**
 * Entry of LoginPermissions' "urlsAPI" list. No caller reads its content, so no field is mapped:
 * Gson skips the keys and Parceler carries only the instance.
 */
@Parcel
public class ServerURLS {
}
