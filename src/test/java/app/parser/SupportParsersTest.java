/*
 * Reads support requests, delivery channels, standard answers and client lists from server-style
 * JSON, and writes requests and channels back with their serializers. Written output is fed
 * through the same parser again, so a key renamed on only one side breaks the round trip. Flags
 * travel as "S" or "N" and are checked as booleans after parsing.
 */
package app.parser;

import static org.junit.Assert.*;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.ServerResponse;
import app.parser2.EntityParser;
import app.realm.ChildRecord;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import json.DeliverChannelSerializer;
import json.TicketJsonSerializer;

/** Support requests, channels and standard answers read from the server's JSON and written back. */
@RunWith(RobolectricTestRunner.class)
public class SupportParsersTest {

    /**
     * One channel with an order, two flags and one client with its class group under "turma".
     */
    private static final String CHANNEL = "{'id':4,'nome':'Secretaria','tipo':'ATENDIMENTO','permiteEnviarAnexo':'S',"
            + "'permitirSolicitacaoParaAcessoAluno':'N','ordem':3,'clientes':[{'id':77,'nome':'Bia','sexo':'F',"
            + "'turma':{'id':'T1','nome':'1A','unidade':'Centro','turno':'Manhã','serie':'1º ano'}}]}";
    /**
     * A request with each flag, both dates, requester, attendant, client, class group and the
     * nested channel.
     */
    private static final String REQUEST = "{'id':12,'descricao':'Troca de turma','status':'AGUARDANDO',"
            + "'dataCriacao':'2024-02-01T09:00:00','dataUltimaAlteracao':'2024-02-02T10:00:00','usuarioSolicitante':'S',"
            + "'usuarioPodeAtender':'N','podeSerCanceladaPeloSolicitante':'S','permiteComentariosPeloSolicitante':'S',"
            + "'existemRespostasPadroes':'N','usarSomenteRespostasPadroes':'N','souAtendente':'N','arquivado':'N',"
            + "'urlAnexo':'https://f/a.pdf','idMensagem':50,'solicitante':{'id':3,'nome':'Maria','openFotoUsuario':'https://p/3'},"
            + "'atendente':{'id':9,'nome':'Paulo'},'cliente':{'id':77,'nome':'Bia'},"
            + "'turma':{'id':'T1','nome':'1A','unidade':'Centro','turno':'Manhã','serie':'1º ano'},'canal':" + CHANNEL + "}";

    private static JSONObject json(String text) throws JSONException {
        return new JSONObject(text);
    }

    @Test
    public void requestReadWithItsPartiesAndWrittenBackUnderTheSameKeys() throws Exception {
        ChildRecord request = SupportRequestParser.parseSupportRequestJson(json(REQUEST));
        assertEquals("Maria", request.getRequester().getName());
        assertEquals("Paulo", request.getAttendant().getName());
        assertEquals("Bia", request.getClient().getName());
        assertEquals("Centro", request.getTeam().getSchoolUnit());
        assertEquals("Secretaria", request.getChannel().getName());
        // idMensagem becomes the message id.
        assertEquals(Integer.valueOf(50), request.getMessageId());
        // "S" reads true and "N" false.
        assertTrue(request.isUserRequester());
        assertFalse(request.canUserAttend());

        // The serialized request goes back through the parser, so each assertion below checks one
        // key written and read the same way.
        ChildRecord again = SupportRequestParser.parseSupportRequestJson(TicketJsonSerializer.serializeTicket(request));
        assertEquals("2024-02-01T09:00:00", again.getCreationDate());
        assertEquals("2024-02-02T10:00:00", again.getUpdateDate());
        assertEquals("https://p/3", again.getRequester().getImageURL());
        assertEquals("Manhã", again.getTeam().getSchoolShift());
        assertEquals("Secretaria", again.getChannel().getName());
        assertTrue(again.canBeCancelledByRequester());
        assertTrue(again.allowsRequesterComments());
        assertFalse(again.isArchived());

        // A null requester and a missing channel both give null, and a null channel is left out of
        // the written JSON.
        ChildRecord bare = SupportRequestParser.parseSupportRequestJson(json("{'id':13,'solicitante':null}"));
        assertNull(bare.getRequester());
        assertNull(bare.getChannel());
        assertFalse(TicketJsonSerializer.serializeTicket(bare).has("canal"));
    }

    @Test
    public void channelKeepsItsOrderAndClients() throws Exception {
        DeliverChannel channel = DeliverChannelParser.parseChannel(json(CHANNEL));
        // ordem becomes the channel order.
        assertEquals(3, channel.getOrder());
        assertTrue(channel.allowSendAttachment());
        assertFalse(channel.getAllowReqToAccessStudent());
        // serie becomes the grade of the client's class group.
        assertEquals("1º ano", channel.getClients().get(0).getTeam().getGrade());
        // A channel without clientes gets an empty list, not null.
        assertTrue(DeliverChannelParser.parseChannel(json("{'id':5}")).getClients().isEmpty());

        JSONObject written = DeliverChannelSerializer.serializeChannel(channel);
        assertEquals("S", written.getString("permiteEnviarAnexo"));
        // The numeric client id 77 is written back as the text "77".
        assertEquals("77", written.getJSONArray("clientes").getJSONObject(0).getString("id"));
        assertEquals("1A", written.getJSONArray("clientes").getJSONObject(0).getJSONObject("turma").getString("nome"));
    }

    @Test
    public void standardAnswersReadInOrderOrRejected() throws Exception {
        // Answers keep the order of the array.
        List<ServerResponse> answers = StandardAnswerParser.parseAnswers(
                json("{'status':'0','respostasPadroes':[{'id':1,'resposta':'Recebido'},{'id':2,'resposta':null}]}"));
        assertEquals(2, answers.size());
        assertEquals("Recebido", answers.get(0).getResponseText());
        // A null answer text becomes empty.
        assertEquals("", answers.get(1).getResponseText());

        // A success response missing the answer list throws.
        assertThrows(JSONException.class, () -> StandardAnswerParser.parseAnswers(json("{'status':'0'}")));
    }

    @Test
    public void clientListsMappedByGson() {
        // An empty string gives an empty list.
        assertTrue(EntityParser.parseClients("").isEmpty());
        Client bia = EntityParser.parseClients("[{'id':'77','nome':'Bia','sexo':'F'}]").get(0);
        // Gson maps id, nome and sexo onto the id, name and gender fields, keeping the id as text.
        assertEquals("77", bia.id);
        assertEquals("Bia", bia.name);
        assertEquals("F", bia.gender);
    }
}
