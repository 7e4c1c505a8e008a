package util;

/**
 * Feed entry types, named as the server names them. The server's numeric type codes are not known
 * here; code is assumed to be the position in this list, counted from 1.
 */
public enum FeedType {
    COMUNICADO,
    ENQUETE,
    FOTO,
    NOTICIA,
    OCORRENCIA,
    PORTIFOLIO,
    VIDEO,
    ALIMENTACAO,
    BANHEIRO,
    SONO,
    CHAT,
    MEDICACAO,
    EVENTO,
    BRINCADEIRAS,
    PRESENCA,
    AUSENCIA,
    LEMBRETE,
    EVENTO_ALTERADO,
    EVENTO_EXCLUIDO,
    REL_DIARIO,
    REL_DIARIO_MASC,
    BANHO,
    BANHO_SOL,
    ENTRADA,
    SAIDA,
    MATERIA_LECIONADA,
    DEVER_CASA;

    public final Integer code;

    FeedType() {
        this.code = ordinal() + 1;
    }
}
