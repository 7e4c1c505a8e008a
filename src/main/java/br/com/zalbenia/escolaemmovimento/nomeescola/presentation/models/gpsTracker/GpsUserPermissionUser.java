package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import org.parceler.Parcel;

import serialization.Expose;
import serialization.KeyName;

/**
 * Public fields plus the implicit no-arg constructor; read assigns them directly, and id may be
 * null.
 */
@Parcel
public class GpsUserPermissionUser {

    @Expose
    @KeyName("id")
    public Integer id;

    @Expose
    @KeyName("nomeCompleto")
    public String name;

    @Expose
    @KeyName("nomeAbreviado")
    public String shortName;

    @Expose
    @KeyName("numeroDocumento")
    public String docNumber;

    @Expose
    @KeyName("urlFotoPublica")
    public String imageUrl;
}
