/*
 * Narrows a list of GPS notifications with a chain of RxJava filters and returns the sorted
 * matches, their count, or the distinct team grade names, each as a Single subscribed on the io
 * scheduler and observed on the Android main thread. filterNotifications builds the pipeline that
 * filter and count both reuse, checking status, presence of a user or client, modal, team grade
 * and name in that order. The status check reads the entrances map filled by setEntrances, so
 * entrances should be set before filtering for finished notifications to be recognised. Nothing
 * runs until the returned Single is subscribed.
 */
package tracker.filter;

import android.util.SparseArray;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import kotlin.text.StringsKt;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.presenters.ControllerHolder;

import comparators.NotificationResultComparator;

import util.StringUtils;

public final class GpsNotificationFilter extends ControllerHolder implements NotificationFilter {

    /**
     * Entrances keyed by int id for lookup by a notification's idEntrance; null until setEntrances
     * is called, and while null every status check passes a null entrance to showAsFinished.
     */
    private SparseArray<Entrance> entrances;

    /**
     * @return comparator used to sort the filtered notifications
     */
    private Comparator<GpsNotification> getComparator(String filter) {
        // The filter argument is not consulted; every call returns a fresh
        // NotificationResultComparator.
        return new NotificationResultComparator();
    }

    /**
     * @return the observable which emits the notifications that pass all filters
     */

    private Flowable<GpsNotification> filterNotifications(List<? extends GpsNotification> notifications, String modal, String status, String
            teamGradeName, String name) {
        // Each filter below wraps the previous Flowable, so a notification must pass every
        // predicate in order and the first failing one drops it without evaluating the rest.
        Flowable<GpsNotification> obs = Flowable.fromIterable(notifications);

        // Declared locally rather than as a static nested class because it reads both the
        // entrances field and the status argument of the enclosing call.
        final class StatusMatchPredicate extends Lambda<Boolean> implements Function1<GpsNotification, Boolean> {

            StatusMatchPredicate() {
                super(1);
            }

            @Override
            public final Boolean invoke(GpsNotification gpsNotification) {
                Intrinsics.checkNotNullParameter(gpsNotification, "gpsNotification");
                Entrance entrance;
                // A null idEntrance makes the check below throw; an id with no entry in the map
                // yields a null entrance, just like an unset map.
                if (entrances != null) {
                    Number idEntrance = gpsNotification.getIdEntrance();
                    Intrinsics.checkNotNullExpressionValue(idEntrance, "gpsNotification.idEntrance");
                    entrance = (Entrance)entrances.get(idEntrance.intValue());
                } else {
                    entrance = null;
                }
                // notifications shown as finished only match the "FINALIZADO" status
                String notificationStatus = gpsNotification.showAsFinished(entrance)
                        ? "FINALIZADO" : gpsNotification.getStatus();
                // A null status from getStatus makes this check throw instead of simply rejecting
                // the notification.
                Intrinsics.checkNotNull(notificationStatus);
                // Exact, case-sensitive comparison with the requested status.
                return notificationStatus.contentEquals(status);

            }
        }

        final Function1 statusPredicate = new StatusMatchPredicate();
        Flowable<GpsNotification> obs1 = obs.filter(o -> applyStatusPredicate(statusPredicate, o));

        // Notifications with neither a user nor a client are dropped here, before the name check
        // that falls back from the client to the user.
        final Function1 hasRecipientPredicate = HasRecipientPredicate.INSTANCE;
        Flowable<GpsNotification> obs2 = obs1.filter(o -> applyHasRecipientPredicate(hasRecipientPredicate, o));

        // Modal is required non-null by filter and count, so every notification is compared
        // against a concrete value.
        final Function1 modalPredicate = new ModalMatchPredicate(modal);
        Flowable<GpsNotification> obs3 = obs2.filter(o -> applyModalPredicate(modalPredicate, o));

        // A null teamGradeName or name lets every notification through its step, so callers can
        // leave those filters out.
        final Function1 teamGradePredicate = new TeamGradeMatchPredicate(teamGradeName);
        Flowable<GpsNotification> obs4 = obs3.filter(o -> applyTeamGradePredicate(teamGradePredicate, o));

        final Function1 namePredicate = new NameMatchPredicate(name);
        Flowable<GpsNotification> obs5 = obs4.filter(o -> applyNamePredicate(namePredicate, o));
        Intrinsics.checkNotNullExpressionValue(obs5, "private fun getFilterObs\u2026}\n                }\n    }");

        return obs5;
    }

    /**
     * @return the observable which returns the team grade name of the notification
     */
    private static Flowable teamGradeObservable(GpsNotification notification) {
        // Maps one notification to a one-element Flowable holding its team grade name, or an empty
        // string when there is no client, so the flatMap in teamGradeNames gets exactly one value
        // per notification.
        Intrinsics.checkNotNullParameter((Object)notification, "t");
        String teamGradeName;
        if (notification.getClient() != null) {
            teamGradeName = notification.getClient().getTeamGradeName();
            // A client whose team grade name is null yields an empty string and adds no entry.
            if (teamGradeName == null) {
                teamGradeName = "";
            }
        } else {
            teamGradeName = "";
        }

        return Flowable.just(teamGradeName);
    }

    @Override
    public Single<List<GpsNotification>> filter(List<? extends GpsNotification>
                                                     notifications,
                                                    String modal,
                                                    String status,
                                                    String teamGradeName,
                                                    String name) {
        // notifications, modal and status must be non-null or these checks throw before any
        // Flowable is built; teamGradeName and name may be null.
        Intrinsics.checkNotNullParameter(notifications, "notifications");
        Intrinsics.checkNotNullParameter(modal, "modal");
        Intrinsics.checkNotNullParameter(status, "status");
        // Matches are collected and sorted into one list; subscribeOn moves filtering and sorting
        // onto the io scheduler and observeOn delivers the list on the main thread.
        Single<List<GpsNotification>> result = this.filterNotifications(notifications, modal, status, teamGradeName, name)
                .toSortedList(this.getComparator(modal))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "getFilterObservable(noti\u2026dSchedulers.mainThread())");

        return result;
    }

    @Override
    public void setEntrances(List<? extends Entrance> entrances) {
        Intrinsics.checkNotNullParameter((Object)entrances, "entrances");
        // A new SparseArray is built and then assigned, so earlier entrances are discarded rather
        // than merged.
        SparseArray array = (SparseArray)(new SparseArray<Entrance>());
        Iterator iterator = entrances.iterator();

        while(iterator.hasNext()) {
            Entrance e = (Entrance)iterator.next();
            Integer id = e.getId();
            // An entrance with a null id makes this check throw; when two entrances share an id,
            // put keeps the later one.
            Intrinsics.checkNotNull(id);
            array.put(id, e);
        }

        // The field is swapped only after the whole list is processed, so a failure partway leaves
        // the previous map in place.
        this.entrances = (SparseArray)array;
    }

    @Override
    public Single<List<String>> teamGradeNames(List<? extends GpsNotification> notifications) {
        Intrinsics.checkNotNullParameter((Object)notifications, "notifications");
        Flowable no_pred = Flowable.fromIterable(notifications)
                .flatMap(o -> teamGradeObservable((GpsNotification)o));
        final Function1 notBlankPredicate = NotBlankPredicate.INSTANCE;
        // Blank names are removed and duplicates collapsed in first-seen order, so grades 5A,
        // empty, 5A, 6B give [5A, 6B].
        Flowable set_maybe = no_pred.filter(o -> applyNotBlankPredicate(notBlankPredicate, o)).distinct();
        Single list_single = set_maybe.toList();

        // Same threading as filter: work on the io scheduler, result on the main thread.
        Single result = list_single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(result, "fromIterable(notificatio\u2026dSchedulers.mainThread())");
        return (Single)result;
    }

    @Override
    public Single<Long> count(List<? extends GpsNotification>
                                   notifications, String modal, String status, String teamGradeName, String name) {
        Intrinsics.checkNotNullParameter((Object)notifications, "notifications");
        Intrinsics.checkNotNullParameter((Object)modal, "modal");
        Intrinsics.checkNotNullParameter((Object)status, "status");
        // Reuses the filtering pipeline without sorting, so the count equals the size of the list
        // filter would return for the same arguments and entrances.
        Single single_observable = this.filterNotifications(notifications, modal, status, teamGradeName, name).count();
        Single revert = single_observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Intrinsics.checkNotNullExpressionValue(revert, "getFilterObservable(noti\u2026dSchedulers.mainThread())");
        return (Single)revert;
    }

    /**
     * Shared stateless instance used by teamGradeNames to drop empty or blank grade names; what
     * counts as blank is decided by StringUtils.isNotBlank.
     */
    static final class NotBlankPredicate extends Lambda<Boolean> implements Function1<String, Boolean> {
        public static final NotBlankPredicate INSTANCE = new NotBlankPredicate();

        NotBlankPredicate() {
            super(1);
        }

        @Override
        public final Boolean invoke(String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return StringUtils.isNotBlank(it);
        }
    }

    /**
     * Case-insensitive substring match on the notification's display name; a null nameFilter
     * accepts everything.
     */
    static final class NameMatchPredicate extends Lambda<Boolean> implements Function1<GpsNotification, Boolean> {
        final String nameFilter;

        NameMatchPredicate(String nameFilter) {
            super(1);
            this.nameFilter = nameFilter;
        }

        @Override
        public final Boolean invoke(GpsNotification gpsNotification) {
            String name;
            Intrinsics.checkNotNullParameter(gpsNotification, "gpsNotification");
            boolean flag = true;
            if (this.nameFilter != null) {
                Client client = gpsNotification.getClient();
                // The client's name wins; the user's name is used when there is no client or the
                // client's name is null.
                if (client == null || (name = client.getName()) == null) {
                    Client user = gpsNotification.getUser();
                    name = user != null ? user.getName() : null;
                }


                // Both sides are lower-cased with the default locale before a plain contains, so
                // the filter ana matches a name such as Mariana.
                if (name != null) {
                    String lowerString = name.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerString, "this as java.lang.String).toLowerCase()");
                    if (lowerString != null) {
                        name = this.nameFilter;
                        name = name.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String).toLowerCase()");

                        flag = StringsKt.contains(lowerString, name, false);

                        return flag;
                    }
                }
                // Reached when neither client nor user supplies a name, so such a notification is
                // rejected once a name filter is set.
                flag = false;
            }

            return flag;
        }
    }

    /**
     * Exact, case-sensitive match of the client's team grade name; a null filter accepts
     * everything, while a notification without a client or grade name is rejected.
     */
    static final class TeamGradeMatchPredicate extends Lambda<Boolean> implements Function1<GpsNotification, Boolean> {
        final String teamGrade;

        TeamGradeMatchPredicate(String teamGrade) {
            super(1);
            this.teamGrade = teamGrade;
        }

        @Override
        public final Boolean invoke(GpsNotification gpsNotification) {
            boolean flag = true;
            Intrinsics.checkNotNullParameter(gpsNotification, "gpsNotification");
            // Reads the teamGradeName field directly, whereas teamGradeObservable goes through
            // getTeamGradeName.
            if (this.teamGrade != null) {
                EntranceClient client = gpsNotification.getClient();
                flag = false;
                if (client != null) {
                    String teamGradeName = client.teamGradeName;
                    if (teamGradeName != null) {
                        flag = teamGradeName.contentEquals(this.teamGrade);
                        return flag;
                    }


                    return flag;
                }
            }

            return flag;
        }
    }

    /**
     * Exact, case-sensitive match of the notification's modal; a null getModal makes the check
     * throw, which errors the whole stream rather than skipping the item.
     */
    static final class ModalMatchPredicate extends Lambda<Boolean> implements Function1<GpsNotification, Boolean> {
        final String modal;

        ModalMatchPredicate(String _modal) {
            super(1);
            this.modal = _modal;
        }

        @Override
        public final Boolean invoke(GpsNotification gpsNotification) {
            Intrinsics.checkNotNullParameter(gpsNotification, "gpsNotification");
            String notificationModal = gpsNotification.getModal();
            Intrinsics.checkNotNull(notificationModal);

            return notificationModal.contentEquals(this.modal);
        }
    }

    /**
     * Stateless singleton that keeps notifications having a user, a client, or both.
     */
    static final class HasRecipientPredicate extends Lambda<Boolean> implements Function1<GpsNotification, Boolean> {

        static final HasRecipientPredicate INSTANCE = new HasRecipientPredicate();

        HasRecipientPredicate() {
            super(1);
        }

        @Override
        public final Boolean invoke(GpsNotification gpsNotification) {
            Intrinsics.checkNotNullParameter(gpsNotification, "gpsNotification");

            return (gpsNotification.getUser() != null || gpsNotification.getClient() != null);
        }
    }

    /**
     * The apply helpers are identical: each checks that the predicate is non-null, calls it and
     * unboxes the Boolean result for RxJava's filter.
     */
    private static boolean applyNotBlankPredicate(Function1 predicate, Object o) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (boolean)predicate.invoke(o);
    }
    private static final boolean applyHasRecipientPredicate(Function1 predicate, Object o) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (boolean)predicate.invoke(o);
    }
    private static final boolean applyModalPredicate(Function1 predicate, Object o) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (boolean)predicate.invoke(o);
    }
    private static final boolean applyTeamGradePredicate(Function1 predicate, Object o) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (boolean)predicate.invoke(o);
    }
    private static final boolean applyNamePredicate(Function1 predicate, Object o) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");
        return (boolean)predicate.invoke(o);
    }
    private static final boolean applyStatusPredicate(Function1 predicate, Object o) {
        Intrinsics.checkNotNullParameter(predicate, "$tmp0");

        return (boolean)predicate.invoke(o);
    }


}
