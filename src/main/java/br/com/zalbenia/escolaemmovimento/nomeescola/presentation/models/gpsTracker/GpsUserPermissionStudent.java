package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import org.parceler.Parcel;

import serialization.Expose;
import serialization.KeyName;

/**
 * Public fields plus the implicit no-arg constructor; the wrapper's read creates the object and
 * assigns each field directly.
 */
@Parcel
public class GpsUserPermissionStudent {

    @Expose
    @KeyName("id")
    public Integer id;

    @Expose
    @KeyName("nome")
    public String name;

    @Expose
    @KeyName("nomeAbreviado")
    public String shortName;

    @Expose
    @KeyName("urlFotoPublica")
    public String imageUrl;
}
