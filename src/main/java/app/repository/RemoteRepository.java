/*
 * Holds a Retrofit instance in a private final field and adds no methods of its own to the base
 * class.
 */
package app.repository;

import retrofit2.Retrofit;

public class RemoteRepository extends BaseRepository {

    private final Retrofit retrofit;

    public RemoteRepository(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

}
