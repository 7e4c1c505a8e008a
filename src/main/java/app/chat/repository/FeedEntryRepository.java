/*
 * Stores and queries FeedEntry rows in the default Realm, each row tied to a session key, and
 * serves them through the FeedStore contract. Writes share one shape: a default instance is opened
 * on the calling thread, the change runs in executeTransactionAsync on a background instance, and
 * the outer instance and the callback go to closeAndNotifySuccess or closeAndReportError when the
 * transaction ends or when opening throws. Single-row reads open their own instance, copy the
 * match out with copyFromRealm and close before returning. List and count queries instead call
 * close() and store a fresh instance in the inherited realm field, filtering by
 * getSelectedUserKey, so the collections they return stay bound to that field's instance until a
 * later call replaces it.
 */
package app.chat.repository;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.MenuItem;

import app.models.Interaction;
import app.sync.FeedStore;
import app.sync.SyncCallback;
import message.model.MessageSearch;
import util.FeedType;
import util.StringUtils;

import io.realm.Case;
import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows are told apart by id plus session key, and some writes also use idStudent, so one id can
 * exist several times: once per session and student.
 */
public class FeedEntryRepository extends BaseRealmRepository<FeedEntry> implements FeedStore {

    @Override
    public void saveEntry(final FeedEntry feedEntry, final String userSessionKey, final SyncCallback callback) {
        // opened stays null until getDefaultInstance returns, so the catch passes null when
        // opening itself failed and the real instance otherwise.
        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            // The outer instance is not closed inside the try because the OnSuccess and OnError
            // callbacks are delivered through it; Realm requires the calling thread to have a
            // Looper for this async form.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The lookup runs on the background instance passed to execute, not the outer
                    // one, and matches id, session key and idStudent together.
                    FeedEntry feedEntryExisting = realm.where(FeedEntry.class)
                            .equalTo("id", feedEntry.getId())
                            .equalTo("userSessionToken", userSessionKey)
                            .equalTo("idStudent", feedEntry.getIdStudent())
                            .findFirst();
                    // Deleting and then inserting replaces the row whole, so filed, marked and
                    // pending state from the old copy is lost here, unlike in insertAll.
                    if (feedEntryExisting != null) {
                        feedEntryExisting.deleteFromRealm();
                    }

                    // The key is set before insert so the stored row carries the session that
                    // later lookups filter on.
                    feedEntry.setUserSessionKey(userSessionKey);

                    // insert copies the unmanaged feedEntry into the Realm without returning a
                    // managed object, so the caller's object stays unmanaged.
                    realm.insert(feedEntry);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // Both callbacks receive the outer instance captured as realm, never the
                    // background one from execute.
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }

    /**
     * Bulk replace that keeps the local state the incoming copy does not carry: filed, marked and
     * pending are taken from any existing row, and an unread existing row keeps the new copy unread.
     */
    @Override
    public void insertAll(final List<FeedEntry> feedEntries, final String userSessionKey, final SyncCallback callback) {
        // A null list returns at once without calling the callback, so a caller waiting on it gets
        // no signal; an empty list still runs an empty transaction and reports success.
        if (feedEntries == null) {
            return;
        }

        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Every entry goes through one transaction, so an exception on any entry rolls
                    // back the whole list and reaches OnError.
                    for (FeedEntry feedEntry : feedEntries) {

                        Boolean unread = false;

                        FeedEntry quickFairExisting = realm.where(FeedEntry.class)
                                .equalTo("id", feedEntry.getId())
                                .equalTo("idStudent", feedEntry.getIdStudent())
                                .equalTo("userSessionToken", userSessionKey)
                                .findFirst();

                        // The flags are copied before deleteFromRealm because a deleted managed
                        // object can no longer be read.
                        if (quickFairExisting != null) {
                            unread = quickFairExisting.getIsUnread();

                            feedEntry.setIsFiled(quickFairExisting.getIsFiled());
                            feedEntry.setIsMarked(quickFairExisting.getIsMarked());
                            feedEntry.setPendency(quickFairExisting.getPendency());

                            quickFairExisting.deleteFromRealm();
                        }


                        // unread can only switch the new copy's flag on: existing unread with
                        // incoming read gives unread; existing read with incoming unread stays
                        // unread, since nothing clears it.
                        if (unread) {
                            feedEntry.setIsUnread(true);
                        }

                        feedEntry.setUserSessionKey(userSessionKey);

                        // The loop both deletes and inserts per entry, so two entries with the
                        // same id, student and session leave only the later one.
                        realm.insert(feedEntry);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }


    @Override
    public FeedEntry findEntry(final Integer id, User user, final SyncCallback callback) {
        // A null id or user throws inside the try and yields null, the same as no match.
        try {
            Realm realm = Realm.getDefaultInstance();

            String session = user.getUserInternalKey();

            // Unlike findEntryLocal, this matches idEvent as a string rather than the numeric id:
            // an id of 42 is compared with "42".
            FeedEntry feed = realm.where(FeedEntry.class)
                    .equalTo("idEvent", id.toString())
                    .equalTo("userSessionToken", session)
                    .findFirst();

            // copyFromRealm detaches the row so it stays readable after realm.close() on the next
            // step.
            FeedEntry copied = feed == null ? null : realm.copyFromRealm(feed);

            realm.close();

            return copied;
        }catch(Exception ex){
            return null;
        }
    }

    /**
     * The instance is closed before returning, so only the value produced by copyFromRealm leaves
     * this method. The result is null when no row matches or when any exception occurs.
     */
    @Override
    public FeedEntry findEntryLocal(Integer id, User user) {
        try {
            Realm realm = Realm.getDefaultInstance();

            String session = user.getUserInternalKey();

            // idStudent is not part of the match, so when several students hold the same id in
            // this session the first matching row is returned.
            FeedEntry feed = realm.where(FeedEntry.class)
                    .equalTo("id", id)
                    .equalTo("userSessionToken", session)
                    .findFirst();

            FeedEntry copied = feed == null ? null : realm.copyFromRealm(feed);

            realm.close();

            return copied;
        }catch(Exception ex){
            return null;
        }
    }

    @Override
    public void markRead(final Integer id, final Boolean isMarked, final SyncCallback callback) {
        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // No session filter here: every row with this id in any session is updated.
                    RealmResults<FeedEntry> rsInteractions = realm.where(FeedEntry.class)
                            .equalTo("id", id)
                            .findAll();

                    for (FeedEntry itemInteractions : rsInteractions) {
                        // Only rows with an interactions object receive the flag; the others keep
                        // their current pendency.
                        if (itemInteractions != null && itemInteractions.getInteractions() != null) {
                            // The isMarked argument is written through setPendency, the same
                            // setter insertEntry uses, not through setIsMarked.
                            itemInteractions.setPendency(isMarked);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }

    @Override
    public void updateOrder(final String userSessionToken, final Integer id, final Integer idSupport, final SyncCallback callback) {
        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Matching by id and session only, so every student's copy of the entry in
                    // that session changes.
                    RealmResults<FeedEntry> rsInteractions = realm.where(FeedEntry.class)
                            .equalTo("id", id)
                            .equalTo("userSessionToken", userSessionToken)
                            .findAll();

                    for (FeedEntry itemInteractions : rsInteractions) {

                        if (itemInteractions != null && itemInteractions.getInteractions() != null) {
                            // interactions is a managed child of the row, so setting sentReply and
                            // idSupport on it is persisted when the transaction commits.
                            FeedInteractions interactions = itemInteractions.getInteractions();
                            interactions.setSentReply(true);
                            interactions.setIdSupport(idSupport);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }

    /**
     * Takes isMarked before isFiled, the reverse of updateEntry's argument order, though both
     * write the same two flags on the same rows.
     */
    @Override
    public void updateFiledAndMarked(final String userSessionToken, final Integer id, final Boolean isMarked, final Boolean isFiled, final SyncCallback callback) {
        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<FeedEntry> rsInteractions = realm.where(FeedEntry.class)
                            .equalTo("id", id)
                            .equalTo("userSessionToken", userSessionToken)
                            .findAll();

                    for (FeedEntry itemInteractions : rsInteractions) {

                        // Rows whose interactions is null keep their old filed and marked flags.
                        if (itemInteractions != null && itemInteractions.getInteractions() != null) {
                            itemInteractions.setIsFiled(isFiled);
                            itemInteractions.setIsMarked(isMarked);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }

    @Override
    public void saveReferences(final List<Interaction> item, final SyncCallback callback) {
        // A null list returns without calling the callback.
        if (item == null) {
            return;
        }
        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (Interaction itemInteractions : item) {

                        // Only interactions whose type name equals CURTIDA_APP are applied and all
                        // other types are skipped; a null type name throws here and rolls back the
                        // whole batch.
                        if (itemInteractions.getTypeName().contentEquals("CURTIDA_APP")) {

                            // Each interaction supplies its own session through its user, so one
                            // call can update rows in several sessions.
                            RealmResults<FeedEntry> rsInteractions = realm.where(FeedEntry.class)
                                    .equalTo("id", itemInteractions.getMessageIdValue())
                                    .equalTo("userSessionToken", itemInteractions.getUser().getUserInternalKey())
                                    .findAll();

                            for (FeedEntry interactions : rsInteractions) {

                                if (interactions != null && interactions.getInteractions() != null) {
                                    // isActive is copied as is, so an inactive interaction clears
                                    // a like flag set earlier.
                                    interactions.getInteractions().setSentLike(itemInteractions.isActive());
                                }

                            }
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }

    @Override
    public void updateEntry(final String userSessionToken, final Integer id, final Boolean isFiled, final Boolean isMarked, final SyncCallback callback) {
        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<FeedEntry> rsInteractions = realm.where(FeedEntry.class)
                            .equalTo("id", id)
                            .equalTo("userSessionToken", userSessionToken)
                            .findAll();

                    for (FeedEntry itemInteractions : rsInteractions) {

                        // Same null-interactions rule as updateFiledAndMarked: such rows keep
                        // their flags.
                        if (itemInteractions != null && itemInteractions.getInteractions() != null) {
                            itemInteractions.setIsMarked(isMarked);
                            itemInteractions.setIsFiled(isFiled);
                        }
                    }

                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }

    @Override
    public void updateFeedEntry(final FeedEntry feedEntry, final String userSessionToken, final SyncCallback callback) {
        Realm opened = null;
        try{
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Only the id of feedEntry is read; none of its other fields are written back.
                    RealmResults<FeedEntry> rsInteractions = realm.where(FeedEntry.class)
                            .equalTo("id", feedEntry.getId())
                            .equalTo("userSessionToken", userSessionToken)
                            .findAll();

                    for (FeedEntry itemInteractions : rsInteractions) {

                        FeedEntry interactions = (FeedEntry) itemInteractions;
                        // Unlike the flag updates above, every matching row is set read, even one
                        // whose interactions is null.
                        interactions.setIsUnread(false);
                    }

                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        }catch (Exception ex){
            closeAndReportError(opened, ex, callback);
        }
    }

    @Override
    public void deleteForUser(final User user, final SyncCallback callback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes every row of the user's session, across all students and regardless
                    // of filed, marked or pending state.
                    realm.where(FeedEntry.class).equalTo("userSessionToken", user.getUserInternalKey()).findAll().deleteAllFromRealm();
                    timber.log.Timber.d("Clear Feed database");
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        } catch (Exception ex) {
            closeAndReportError(opened, ex, callback);
        }
    }

    @Override
    public int countForMenuItem(User user, MenuItem menuItem) {
        // Delegates unchanged to the base repository.
        return super.countForMenuItem(user, menuItem);
    }

    @Override
    public OrderedRealmCollection<FeedEntry> findByReference(MessageSearch filters) {
        // Both bounds default to the current time and keep it if their string fails to parse; with
        // both at now no entry can be strictly after the start and before the end, so the result
        // is empty.
        Date periodoInicio = new Date();
        Date periodoFim = new Date();

        // getTypes() is called outside the try blocks, so a null type list throws to the caller
        // instead of returning null.
        String[] convertedTypes = filters.getTypes().toArray(new String[0]);
        // The filter object is changed in place, so the caller sees a null text replaced.
        if (filters.getText() == null || filters.getText().equals("")) {
            filters.setText("");
        }

        // One slot per requested name, in the same order; a name matching no FeedType constant
        // leaves its slot null, e.g. FOTO and UNKNOWN give FOTO.code in slot 0 and null in slot 1.
        final Integer FEED_TYPES[] = new Integer[convertedTypes.length];

        // Names are compared exactly and case-sensitively with each constant's name(), so "foto"
        // matches nothing.
        for (int i = 0; i < convertedTypes.length; i++) {
            String type = convertedTypes[i];
            if (type.equals(FeedType.COMUNICADO.name())) {
                FEED_TYPES[i] = FeedType.COMUNICADO.code;
            }
            if (type.equals(FeedType.ENQUETE.name())) {
                FEED_TYPES[i] = FeedType.ENQUETE.code;
            }
            if (type.equals(FeedType.FOTO.name())) {
                FEED_TYPES[i] = FeedType.FOTO.code;
            }
            if (type.equals(FeedType.NOTICIA.name())) {
                FEED_TYPES[i] = FeedType.NOTICIA.code;
            }
            if (type.equals(FeedType.OCORRENCIA.name())) {
                FEED_TYPES[i] = FeedType.OCORRENCIA.code;
            }
            if (type.equals(FeedType.PORTIFOLIO.name())) {
                FEED_TYPES[i] = FeedType.PORTIFOLIO.code;
            }
            if (type.equals(FeedType.VIDEO.name())) {
                FEED_TYPES[i] = FeedType.VIDEO.code;
            }
            if (type.equals(FeedType.ALIMENTACAO.name())) {
                FEED_TYPES[i] = FeedType.ALIMENTACAO.code;
            }
            if (type.equals(FeedType.BANHEIRO.name())) {
                FEED_TYPES[i] = FeedType.BANHEIRO.code;
            }
            if (type.equals(FeedType.SONO.name())) {
                FEED_TYPES[i] = FeedType.SONO.code;
            }
            if (type.equals(FeedType.CHAT.name())) {
                FEED_TYPES[i] = FeedType.CHAT.code;
            }
            if (type.equals(FeedType.MEDICACAO.name())) {
                FEED_TYPES[i] = FeedType.MEDICACAO.code;
            }
            if (type.equals(FeedType.EVENTO.name())) {
                FEED_TYPES[i] = FeedType.EVENTO.code;
            }
            if (type.equals(FeedType.BRINCADEIRAS.name())) {
                FEED_TYPES[i] = FeedType.BRINCADEIRAS.code;
            }
            if (type.equals(FeedType.PRESENCA.name())) {
                FEED_TYPES[i] = FeedType.PRESENCA.code;
            }
            if (type.equals(FeedType.AUSENCIA.name())) {
                FEED_TYPES[i] = FeedType.AUSENCIA.code;
            }
            if (type.equals(FeedType.LEMBRETE.name())) {
                FEED_TYPES[i] = FeedType.LEMBRETE.code;
            }
            if (type.equals(FeedType.EVENTO_ALTERADO.name())) {
                FEED_TYPES[i] = FeedType.EVENTO_ALTERADO.code;
            }
            if (type.equals(FeedType.EVENTO_EXCLUIDO.name())) {
                FEED_TYPES[i] = FeedType.EVENTO_EXCLUIDO.code;
            }
            if (type.equals(FeedType.REL_DIARIO.name())) {
                FEED_TYPES[i] = FeedType.REL_DIARIO.code;
            }
            if (type.equals(FeedType.REL_DIARIO_MASC.name())) {
                FEED_TYPES[i] = FeedType.REL_DIARIO_MASC.code;
            }
            if (type.equals(FeedType.BANHO.name())) {
                FEED_TYPES[i] = FeedType.BANHO.code;
            }
            if (type.equals(FeedType.BANHO_SOL.name())) {
                FEED_TYPES[i] = FeedType.BANHO_SOL.code;
            }
            if (type.equals(FeedType.ENTRADA.name())) {
                FEED_TYPES[i] = FeedType.ENTRADA.code;
            }
            if (type.equals(FeedType.SAIDA.name())) {
                FEED_TYPES[i] = FeedType.SAIDA.code;
            }
            if (type.equals(FeedType.MATERIA_LECIONADA.name())) {
                FEED_TYPES[i] = FeedType.MATERIA_LECIONADA.code;
            }
            if (type.equals(FeedType.DEVER_CASA.name())) {
                FEED_TYPES[i] = FeedType.DEVER_CASA.code;
            }
        }

        // The period strings use a space between date and time, while entryDate below is parsed
        // with a literal T, so the two formats are not interchangeable.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            periodoInicio = dateFormat.parse(filters.getPeriodStart());
            periodoFim = dateFormat.parse(filters.getPeriodEnd());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try{
            // Replaces the inherited realm instance; findAll() on the next step does the same
            // again before building its query.
            close();
            realm = Realm.getDefaultInstance();
            // Built on findAll(), so the selected-user, non-REPROVADA and non-filed conditions
            // also apply; text must equal or be contained in description or title ignoring case,
            // type must be in FEED_TYPES, and distinct keeps one row per id.
            OrderedRealmCollection<FeedEntry> entries = findAll()
                    .where()
                    .distinct("id")
                    .beginGroup()
                    .equalTo("description", filters.getText(), Case.INSENSITIVE).or()
                    .equalTo("title", filters.getText(), Case.INSENSITIVE).or()
                    .contains("description", filters.getText(), Case.INSENSITIVE).or()
                    .contains("title", filters.getText(), Case.INSENSITIVE)
                    .endGroup()
                    .in("type", FEED_TYPES)
                    .sort("entryDate", Sort.DESCENDING)
                    .findAll();

            // Matches go into an unmanaged RealmList of managed rows, so the result is a fixed
            // snapshot of the filter rather than a live query and does not update when rows
            // change.
            OrderedRealmCollection<FeedEntry> finalEntries = new RealmList<>();

            for (FeedEntry entry: entries) {
                SimpleDateFormat dateFormatParse = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // Every entryDate must parse with the T format; a single row that fails ends the
                // loop and the method returns null.
                Date date = dateFormatParse.parse(entry.getEntryDate());
                // Both comparisons are strict: with bounds 10:00:00 and 11:00:00 on the same day,
                // an entry at 10:00:00 is dropped and one at 10:00:01 kept.
                if (date.after(periodoInicio) && date.before(periodoFim)) {
                    finalEntries.add(entry);
                }
            }

            return finalEntries;
        }catch(NullPointerException ex){
            ex.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void insertEntry(final Integer id, final String userSessionKey, final Boolean isPendente, final SyncCallback callback) {
        Realm opened = null;
        try {
            final Realm realm = Realm.getDefaultInstance();
            opened = realm;

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Sets pendency on every row with this id in the session, without the
                    // interactions check that markRead applies.
                    RealmResults<FeedEntry> rsInteractions = realm.where(FeedEntry.class)
                            .equalTo("userSessionToken", userSessionKey)
                            .equalTo("id", id)
                            .findAll();

                    for (FeedEntry itemInteractions : rsInteractions) {

                        if (itemInteractions != null ) {
                            itemInteractions.setPendency(isPendente);
                        }
                    }

                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    closeAndNotifySuccess(realm, callback);
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    closeAndReportError(realm, error, callback);
                }
            });
        } catch (Exception ex) {
            closeAndReportError(opened, ex, callback);
        }
    }

    @Override
    public void close() {
        // Base cleanup runs before the log line.
        super.close();

        timber.log.Timber.d("ConnectionClosed");
    }

    @Override
    public Long getLastSyncId() {
        // Stays 0 when a NullPointerException is thrown inside the try.
        Long id = 0L;
        try {
            close();
            realm = Realm.getDefaultInstance();
            // The result is a row count over the session's filed rows, not a stored id value.
            id =  realm.where(FeedEntry.class)
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .distinct("id")
                    .equalTo("isFiled", Boolean.TRUE)
                    .count();
        }catch(NullPointerException ex){
        }
        return id;
    }

    @Override
    public OrderedRealmCollection<FeedEntry> findFiled() {
        try {
            close();
            realm = Realm.getDefaultInstance();
            // Returns only filed rows, the set findAll() leaves out; a NullPointerException gives
            // null rather than an empty collection.
            return realm.where(FeedEntry.class)
                    .distinct("id")
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .equalTo("isFiled", Boolean.TRUE)
                    .sort("entryDate", Sort.DESCENDING)
                    .findAll();
        }catch(NullPointerException ex){
            return null;
        }
    }

    /**
     * Filters on isPendency for the selected user, newest first.
     */
    @Override
    public OrderedRealmCollection<FeedEntry> findPending() {
        try {
            close();
            realm = Realm.getDefaultInstance();
            return realm.where(FeedEntry.class)
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .distinct("id")
                    .equalTo("isPendency", Boolean.TRUE)
                    .sort("entryDate", Sort.DESCENDING)
                    .findAll();
        }catch(NullPointerException ex){
            return null;
        }
    }

    @Override
    public Long getMarkedCount() {
        Long count = 0L;
        try {
            close();
            realm = Realm.getDefaultInstance();
            // Counts marked rows for the selected session; a NullPointerException leaves the count
            // at 0.
            count =  realm.where(FeedEntry.class)
                    .distinct("id")
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .equalTo("isMarked", Boolean.TRUE)
                    .count();
        }catch(NullPointerException ex){
        }
        return count;
    }

    @Override
    public Long getCountSince(Long syncId) {
        Long id = 0L;
        try {
            close();
            realm = Realm.getDefaultInstance();
            // greaterThan is strict: with syncId 10, marked rows with id 11 and up are counted and
            // id 10 is not.
            id =  realm.where(FeedEntry.class)
                    .distinct("id")
                    .greaterThan("id", syncId)
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .equalTo("isMarked", Boolean.TRUE)
                    .count();
        }catch(NullPointerException ex){
        }
        return id;
    }

    @Override
    public OrderedRealmCollection<FeedEntry> findMarked() {
        try {
            close();
            realm = Realm.getDefaultInstance();
            return realm.where(FeedEntry.class)
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .distinct("id")
                    .equalTo("isMarked", Boolean.TRUE)
                    .sort("entryDate", Sort.DESCENDING)
                    .findAll();
        }catch(NullPointerException ex){
            return null;
        }
    }

    /**
     * A null collection, or one for which isValid() is false, is replaced by findAll(). A student id
     * other than null, empty or "0" keeps rows sent to all users plus rows whose idStudent
     * matches, ignoring case. Otherwise only the id condition applies.
     */
    @Override
    public OrderedRealmCollection<FeedEntry> findByFilter(String id, OrderedRealmCollection<FeedEntry> entrys) {
        String[] sortFields = {"entryDate"};
        Sort[] sortOrder = {Sort.DESCENDING};

        // isValid() turns false once the Realm behind the collection is closed, so a stale
        // collection falls back to findAll().
        if(entrys == null || !entrys.isValid()){
            entrys = findAll();
        }

        RealmQuery<FeedEntry> query;
        if((!StringUtils.isNullOrEmpty(id) && !id.equalsIgnoreCase("0"))){
            // This branch does not apply distinct, so one id can appear several times, e.g. one
            // row per student when sentToAllUsers is true.
            query = entrys.where()
                    .beginGroup()
                    .equalTo("sentToAllUsers", Boolean.TRUE)
                    .or()
                    .equalTo("idStudent", id, Case.INSENSITIVE).endGroup();
        }else{
            query = entrys.where()
                    .distinct("id");
        }

        // findAllAsync returns at once with an empty, not yet loaded collection that fills later
        // on this thread's Looper, so callers must observe changes rather than read it right away.
        return query.sort(sortFields, sortOrder).findAllAsync();
    }

    @Override
    public OrderedRealmCollection<FeedEntry> findAll() {
        try {
            close();
            realm = Realm.getDefaultInstance();
            // Rows with statusApproved REPROVADA and filed rows are left out, so filed entries are
            // reachable only through findFiled; the query is async and the collection starts
            // unloaded.
            return realm.where(FeedEntry.class)
                    .equalTo("userSessionToken", getSelectedUserKey(realm))
                    .notEqualTo("statusApproved", "REPROVADA")
                    .notEqualTo("isFiled", Boolean.TRUE)
                    .sort("entryDate", Sort.DESCENDING)
                    .findAllAsync();
        }catch(NullPointerException ex){
            return null;
        }
    }
}
