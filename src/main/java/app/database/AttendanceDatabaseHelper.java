/*
 * Owns the local SQLite file for attendance data. A single shared helper, created with the
 * application context, builds seven tables on first open. Whenever the stored schema version
 * differs from the one here, in either direction, it drops all of them and builds them again.
 * Requests sit in solicitacoes, with comentarios pointing at them through idRequisition, while
 * requester, attendant, client, channel and class data each get their own table. Callers must go
 * through getInstance, since the constructor is private.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AttendanceDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static AttendanceDatabaseHelper instance;
    private Context context;
    /**
     * Schema version passed to SQLiteOpenHelper. Changing it to any other value makes the next
     * open run onUpgrade or onDowngrade, and both of those erase the rows of every table.
     */
    private static int version = 2;

    /**
     * Synchronized so that two threads opening the database at once still create only one helper.
     * Only the first call's context is used; later calls ignore their argument and return the same
     * object.
     */
    public static synchronized AttendanceDatabaseHelper getInstance(Context context)
    {

        if (instance == null)
            instance = new AttendanceDatabaseHelper(context.getApplicationContext());
        return instance;
    }



    private AttendanceDatabaseHelper(Context context) {
        // SQLiteOpenHelper defers opening the file until the first getReadableDatabase or
        // getWritableDatabase call, and that is when onCreate or the version handlers run.
        super(context, "AttendanceEEM.db", null, version);
        this.context = context;

    }

    /**
     * Runs when the file has no schema yet, and again from the upgrade and downgrade paths after
     * dropTables. None of the statements use IF NOT EXISTS, so calling this while any of these
     * tables exists makes execSQL throw.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(
                " create table solicitante" +
                        "(_id integer primary key, " +
                        "nome text, " +
                        "openFotoUsuario text " +
                        ");");

        db.execSQL(
                " create table atendente" +
                        "(_id integer primary key, " +
                        "nome text, " +
                        "openFotoUsuario text " +
                        ");");
        db.execSQL(
                " create table clientes" +
                        "(_id integer primary key, " +
                        "nome text, " +
                        "sexo text, " +
                        "openUrlFoto text " +
                        ");");
        db.execSQL(
                " CREATE TABLE canais " +
                        "( _id integer primary key, " +
                        "ordem integer, " +
                        "permitirSolicitacaoParaAcessoAluno integer, " +
                        "nome text, " +
                        "descricao text, " +
                        "instrucoes text, " +
                        "tipo text, " +
                        "permiteEnviarAnexo integer, " +
                        "openImagemRepresentativa text " +
                        "); "
        );

        // Holds each request. idChannel and the requester, attendant, client and team id columns
        // are plain integers with no declared foreign key, so SQLite does not check them against
        // other tables.
        db.execSQL(
                " create table solicitacoes" +
                        "(_id integer primary key, " +
                        "idChannel integer, " +
                        "descricao text, " +
                        "dataCriacao text, " +
                        "dataUltimaAlteracao text, " +
                        "status text, " +
                        "usuarioSolicitante integer, " +
                        "usuarioPodeAtender integer, " +
                        "podeSerCanceladaPeloSolicitante integer, " +
                        "permiteComentariosPeloSolicitante integer, " +
                        "existemRespostasPadroes integer, " +
                        "usarSomenteRespostasPadroes integer, " +
                        "requesterId integer, " +
                        "attendantId integer, " +
                        "clientId integer, " +
                        "teamId integer, " +
                        "arquivado integer, " +
                        "naoVisualizado integer, " +
                        "souAtendente integer, " +
                        "urlAnexo text " +
                        ");");

        // This is the only declared foreign key: idRequisition points at solicitacoes._id. SQLite
        // enforces it only when foreign key support is switched on for the connection, and this
        // class never switches it on.
        db.execSQL(
                "create table comentarios" +
                        "(_id integer primary key, " +
                        "dataCriacao text, " +
                        "idRequisition integer, " +
                        "texto text, " +
                        "usuarioCriouComentario integer, " +
                        "idUser integer, " +
                        "nome text, " +
                        "openFotoUsuario text, " +
                        "tipo text, " +
                        "urlAnexo text, " +
                        " FOREIGN KEY(idRequisition) REFERENCES solicitacoes(_id) " +
                        ");");

        db.execSQL(
                " create table turma " +
                        "( _id integer primary key, " +
                        "nome text, " +
                        "unidade text, " +
                        "turno text " +
                        " );"
        );


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both version numbers are only logged. Any upgrade, for example from 1 to 2, discards
        // every stored row and starts again from an empty schema.
        Log.d(AttendanceDatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all data");

        dropTables(db);

        onCreate(db);
    }

    //- Calls when downgrade will be performed
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper would throw when the stored version is higher
        // than 2. Here it runs the same wipe-and-rebuild as onUpgrade instead.
        Log.d(AttendanceDatabaseHelper.class.getName(),
                "Downgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all data");

        dropTables(db);

        onCreate(db);
    }

    /**
     * Drops the seven tables that onCreate builds, and IF EXISTS lets it run even when a table was
     * never created. comentarios goes first, ahead of the solicitacoes table its foreign key
     * references. Any table added to onCreate must be added here too, or onCreate will fail on the
     * next version change.
     */
    private void dropTables( SQLiteDatabase db ){

        db.execSQL("DROP TABLE IF EXISTS " + "comentarios");
        db.execSQL("DROP TABLE IF EXISTS " + "solicitacoes");
        db.execSQL("DROP TABLE IF EXISTS " + "solicitante");
        db.execSQL("DROP TABLE IF EXISTS " + "atendente");
        db.execSQL("DROP TABLE IF EXISTS " + "clientes");
        db.execSQL("DROP TABLE IF EXISTS " + "canais");
        db.execSQL("DROP TABLE IF EXISTS " + "turma");

    }

}
