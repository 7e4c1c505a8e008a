package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import org.parceler.Parcel;

/**
 * Entry of an entrance's or a sync response's "notificacoes" list. No caller reads its content,
 * so no field is mapped: Gson skips the keys and Parceler carries only the instance.
 */
@Parcel
public class EntranceNotification
{
}
