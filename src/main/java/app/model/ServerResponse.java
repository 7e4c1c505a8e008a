package app.model;

import qc.a_2;
import qc.c_2;

public class ServerResponse {

    /**
     * responseId is a primitive int, so it reads 0 when it has never been set.
     */
    @c_2("id")
    @a_2
    private int responseId;

    @c_2("resposta")
    @a_2
    private String responseText;

    public int getResponseId() {
        return responseId;
    }

    public String getResponseText() {
        return responseText;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }
}
