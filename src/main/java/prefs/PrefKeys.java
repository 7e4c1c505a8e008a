package prefs;

/**
 * Classe que contem as chaves das preferencias do usuario
 * guardada no dispositivo.
 */
public class PrefKeys {

    /**
     * Boxed constants. Boolean.FALSE is the canonical instance, and 4 and 3 autobox through the
     * Integer cache, so reference comparison with equal boxed values holds.
     */
    public static final Boolean FALSE_FLAG = Boolean.FALSE;
    public static final Integer NUMBER_FOUR = 4;
    public static final Integer NUMBER_THREE = 3;

    /**
     * Intent extra key; its value equals its own name.
     */
    public static String EXTRA_INTERNAL_LOGIN = "EXTRA_INTERNAL_LOGIN";



    /****************************************************************/
    /********** PREFERENCIAS DOS DADOS DO USUARIO    ****************/
    /****************************************************************/


    public static String USER_PREFS_PREFIX = "br.com.example.{userName}.";


    /**
     * SharedPreferences que armazenam os dados gerais de Login/Usuario
     */
    public static String USER_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_PREFERENCES_USERDATA";

    /**
     * Chave da lista de dados do usuario
     */
    public static String USER_DATA_LIST_KEY = "user_data_list";

    /**
     * Chave para armazenar o ID de registro do Device para o recebimento das
     * notificacoes Push da Google.
     */
    public static String GCM_REGISTER_ID_KEY = "gcm_register_id";

    /**
     * Chave para armazenar o ID da instância para o recebimento das
     * notificacoes Push da Google.
     */
    public static String INSTANCE_ID_PREF_KEY = "SHARED_PREF_INSTANCE_ID";

    /**
     * Nome do grupo de IDs dos tipos de notificações que foram desabilitadas.
     * Tal valor será mantido na SHARED_PREF_SETTINGS
     */
    public static String NOTIFICATION_GROUP_KEY = "notification_group_key";

    /**
     * Chave das configurações de som das notificações
     */
    public static String NOTIFICATION_SOUND_KEY = "notification_sound_key";

    /**
     * Chave da configuração de vibração
     */
    public static String NOTIFICATION_VIBRATION_KEY = "notification_vibration_key";

    /**
     * Chave que salva a ultima visualização selecionada na tab do calendário.
     * Mês ou dia.
     */
    public static String CALENDAR_GROUP_TYPE_KEY = "calendar_group_type";

    /**
     * Flag que define se o feed está sendo filtrado por student ou está mostrando todos os posts.
     */
    public static String FEED_SHOW_STUDENT_FILTER_KEY = "feed_show_student_filter";


    /****************************************************************/
    /********** PREFERENCIAS DAS CONFIGURACOES EXTRAS *****************/
    /****************************************************************/


    public static String SETTINGS_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_PREF_SETTINGS";

    /**
     * Keys stored inside SETTINGS_PREFS_NAME. These strings are the persisted keys, and
     * SECONDARY_COLOR_KEY's mixed case is part of its key. Changing any spelling leaves values
     * saved under the old key unreadable.
     */
    public static String APP_NAME_KEY = "SHARED_PREF_KEY_APP_NAME";
    public static String PRIMARY_COLOR_KEY = "SHARED_PREF_KEY_PRIMARY_COLOR";
    public static String SECONDARY_COLOR_KEY = "SHARED_PREF_KEY_secondary_COLOR";
    public static String STATUS_BAR_COLOR_KEY = "SHARED_PREF_KEY_STATUS_BAR_COLOR";
    public static String SPLASH_LOGO_KEY = "SHARED_PREF_KEY_SPLASH_LOGO";
    public static String SPLASH_COLOR_KEY = "SHARED_PREF_KEY_SPLASH_COLOR";
    public static String LOGO_URL_KEY = "SHARED_PREF_KEY_LOGO_URL";
    public static String URL_CHANGE_PASS_KEY = "SHARED_PREF_KEY_URL_CHANGE_PASS";

    /**
     * This is a different string from SETTINGS_PREFS_NAME: it lacks the per-user prefix, so it
     * does not vary by user.
     */
    public static String SETTINGS_PREF_KEY = "SHARED_PREF_SETTINGS";

    /**
     * Stored with the settings keys above. Any change to the text orphans the saved base URL.
     */
    public static String BASE_URL_KEY = "SHARED_PREF_KEY_BASE_URL";


    /****************************************************************/
    /****************** PREFERENCIAS DO CHAT   *********************/
    /**************************************************************/


    public static String CHAT_PREFS_NAME = USER_PREFS_PREFIX + "CHAT.{idStudent}";

    /**
     * Keys inside CHAT_PREFS_NAME. That name carries both the {userName} and {idStudent}
     * placeholders, so each user and student pair gets its own set once callers substitute them.
     */
    public static String LAST_DATE_KEY = "SHARED_KEY_LAST_DATE_STRING";
    public static String N_MESSAGES_STUDENT_KEY = "SHARED_N_MESSAGES_STUDENT";
    public static String CHAT_LAST_MESSAGE_KEY = "SHARED_CHAT_LAST_MESSAGE";

    /****************************************************************/
    /**************** PREFERENCIAS DE EVENTOS   ******************/
    /**************************************************************/

    public static String EVENT_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_EVENT";


    /**
     * Guarda o status das mudanças dos eventos
     */
    public static String EVENT_UPDATE_STATUS_KEY = "SHARED_EVENT_UPDATE_STATUS.{id}";

    /**
     * Guarda o ID do calendario do evento
     */
    public static String EVENT_CALENDAR_ID_KEY = "SHARED_EVENT_KEY_CALENDAR_ID.{id}";

    /**
     * ****************************************************************
     * ********************* PREFERENCIAS DE FEED  **********************
     * ****************************************************************
     */
    /**
     * SharedPreferences que armazena o feed do aluno serializado
     */
    public static String FEED_CACHE_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_FEED_CACHE";

    /**
     * SharedPreferences que guarda a última data da atualização do feed
     */
    public static String UPDATE_TIMESTAMP_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_UPDATE_TIMESTAMP";

    /**
     * SharedPreferences que guarda a última data que o usuário interagiu com o layout de carregar mais posts.
     */
    public static String SHOW_MORE_TIMESTAMP_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_SHOW_MORE_TIMESTAMP";

    /**
     * SharedPreferences chave que guarda a quantidade de novos itens para mostrar no layout de carregar mais
     */
    public static String FEED_NEW_ITEMS_COUNT_KEY = "SHARED_FEED_NEW_ITEMS_COUNT";


    /**
     * Guarda o status das mudanças do feed item
     */
    public static String FEED_UPDATE_STATUS_KEY = "SHARED_FEED_UPDATE_STATUS.{id}";

    /**
     * *******************************************************************************************
     * ********************************** COMPOSE MESSAGE ************************************
     * *******************************************************************************************
     */

    /**
     * Nome das preferencias que contem os dados Conversas realizadas
     */
    public static String CONVERSATION_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_CONVERSATION_DATA";

    /**
     * Chave que guarda o time stamp da ultima atualizacao das conversas
     */
    public static String CONVERSATION_LAST_UPDATE_KEY = "SHARED_CONVERSATION_LAST_UPDATE";

    /**
     * Built once when the class initialises, from the prefix with its {userName} placeholder still
     * in the text. Reassigning USER_PREFS_PREFIX afterwards does not change this name or any other
     * derived name.
     */
    public static String CALENDAR_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_CALENDAR_DATA";
    /**
     * {month} and {year} are filled in by callers, giving one entry per month inside
     * CALENDAR_DATA_PREFS_NAME.
     */
    public static String CALENDAR_KEY = "SHARED_CALENDAR_KEY.{month}.{year}";


    /**
     * Data do calendário criado.
     */
    public static String CALENDAR_CREATED_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_CALENDAR_CREATED_DATA";
    /**
     * Single key inside CALENDAR_CREATED_DATA_PREFS_NAME.
     */
    public static String CALENDAR_CREATED_KEY = "SHARED_CALENDAR_CREATED_KEY";

    public static String TYPE_EVENT_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_TYPE_EVENT_DATA";
    /**
     * Single key inside TYPE_EVENT_PREFS_NAME.
     */
    public static String TYPE_EVENT_KEY = "SHARED_TYPE_EVENT_KEY";

    /**
     * Nome das preferencias que contem os dados de pendencias
     */
    public static String PENDENCY_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_PENDENCY_DATA";

    /**
     * Keys inside PENDENCY_DATA_PREFS_NAME, alongside the last update date and unread count keys
     * below.
     */
    public static String ANSWERED_PENDENCY_KEY = "SHARED_ANSWERED_PENDENCY_KEY";
    public static String UNREAD_PENDENCIES_KEY = "SHARED_UNREAD_PENDENCIES_KEY";

    /**
     * SharedPreferences que guarda a última data sincronização com o web service
     */
    public static String PENDENCY_LAST_UPDATE_DATE_KEY = "SHARED_PENDENCY_LAST_UPDATE_DATE_KEY";

    /**
     * SharedPreferences que guarda a quantidade de pendencias nao leida
     */
    public static String PENDENCY_UNREAD_COUNT_KEY = "SHARED_PENDENCY_UNREAD_COUNT_KEY";

    /**
     * Per-user file, since it is built on USER_PREFS_PREFIX. The two keys below are stored in it.
     */
    public static String PERMISSION_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_PERMISSION_DATA";
    public static String PERMISSION_KEY = "SHARED_PERMISSION_KEY";
    public static String PERMISSION_CAN_ADD_USER_KEY = "SHARED_PERMISSION_CAN_ADD_USER";

    /**
     * Unlike most names here, these two are final and cannot be reassigned. They still contain the
     * {userName} placeholder.
     */
    public final static String STUDENT_CLASS_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_PREF_STUDENT_CLASS";
    public final static String STUDENTS_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_PREF_STUDENTS";

    /* ************************************************************************************
     * *********************************** REQUISITIONS *************************************
     * ************************************************************************************
     */

    /**
     * Nome das preferências que contem os dados de Requisições
     */
    public static String REQUISITIONS_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_REQUISITIONS_DATA";

    /**
     * Chave que guarda o time stamp da ultima atualizacao das Requisições
     */
    public static String REQUISITIONS_LAST_UPDATE_DATE_KEY = "SHARED_REQUISITIONS_LAST_UPDATE_DATE";

    /**
     * Chave que guarda o time stamp de cada atualizacao de comentario dos itens de Requisições
     */
    public static String REQUISITIONS_COMMENTS_LAST_UPDATE_DATE_KEY = "SHARED_REQUISITIONS_COMMENTS_LAST_UPDATE_DATE.{requisitionID}";

    /**
     * Nome das preferencias de controle de leitura das Requisições
     */
    public static String READ_REQUISITIONS_CONTROL_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_READ_REQUISITIONS_CONTROL";

    /**
     * Chave que guarda o time stamp do controle de leitura das Requisições
     */
    public static String READ_REQUISITIONS_CONTROL_TIMESTAMP_KEY = "SHARED_READ_REQUISITIONS_CONTROL_TIMESTAMP";

    /* ************************************************************************************
     * ************************************** DOCS ******************************************
     * ************************************************************************************
     */

    /**
     * Nome das preferências que contem o timestamp dos documentos
     */
    public static String DOCS_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_DOCS_DATA";

    /**
     * Chave que guarda o time stamp que o badge foi visto
     */
    public static String DOCS_BADGE_TIMESTAMP_KEY = "SHARED_DOCS_BADGE_TIMESTAMP_KEY";

    /* ************************************************************************************
     * ********************************** RESOURCES *************************************
     * ************************************************************************************
     */

    /**
     * Nome das preferências que contem os dados Resources realizadas
     */
    public static String RESOURCES_DATA_PREFS_NAME = USER_PREFS_PREFIX + "SHARED_RESOURCES_DATA";

    /**
     * Keys inside RESOURCES_DATA_PREFS_NAME.
     */
    public static String RESOURCES_KEY = "SHARED_RESOURCES_KEY";
    public static String RESOURCES_EXHIBITION_TYPE_KEY = "SHARED_RESOURCES_EXHIBITION_TYPE_KEY";
    public static String RESOURCES_GPS_PERMISSION_TYPE_KEY = "SHARED_RESOURCES_GPS_PERMISSION_TYPE_KEY";

    /* ************************************************************************************
     * ********************************** GPS ATTENDANCE *************************************
     * ************************************************************************************
     */

    /**
     * Nome das preferências que contem os dados GSP ATTENDANCE
     */
    public static String GPS_NOTIFICATION_PREFS_NAME = "SHARED_GPS_NOTIFICATION";

    /**
     * Keys inside GPS_NOTIFICATION_PREFS_NAME. That name has no USER_PREFS_PREFIX, so these values
     * are shared by every user on the device.
     */
    public static String GPS_NOTIFICATION_KEY = "SHARED_GPS_NOTIFICATION_KEY";
    public static String GPS_ENTRANCE_LOCATION_KEY = "SHARED_GPS_ENTRANCE_LOCATION_KEY";
    public static String GPS_CANCEL_MESSAGE_KEY = "SHARED_GPS_CANCEL_MESSAGE_KEY";
    public static String GPS_STACK_TIMESTAMP_KEY = "SHARED_GPS_STACK_TIMESTAMP_KEY";
    public static String INIT_GPS_KEY = "SHARED_INIT_GPS_KEY";
    /**
     * Paired with INIT_GPS_KEY in the same shared GPS file.
     */
    public static String INIT_GPS_EXPIRATION_KEY = "SHARED_INIT_GPS_EXPIRATION_KEY";

    /* ************************************************************************************
     * ************************************** CHAT ******************************************
     * ************************************************************************************
     */

    /**
     * Nome das preferências que salvará se há mensagens para envio de uma lista de mensagens pelo Chat
     */
    public static String SEND_MESSAGES_KEY = "SHARED_SEND_MESSAGES";

    /**
     * Nome das preferências que salvará se todas mensagens foram  de uma lista de mensagens pelo Chat
     */
    public static String IS_MESSAGE_SEND_KEY = "SHARED_IS_MESSAGE_SEND_KEY";
}
