package providers;

import android.database.sqlite.SQLiteOpenHelper;

import app.database.AttendanceDatabaseHelper;
import app.provider.contracts.RequisitionsContract;

/** The requests of RequisitionsContract, read with their channel, requester, attendant, client and team. */
public class RequisitionsProvider extends ContractProvider {

    public RequisitionsProvider() {
        super(RequisitionsContract.REQUESTS_URI, RequisitionsContract.TABLE_JOIN);
    }

    @Override
    protected SQLiteOpenHelper openHelper() {
        return AttendanceDatabaseHelper.getInstance(getContext());
    }
}
