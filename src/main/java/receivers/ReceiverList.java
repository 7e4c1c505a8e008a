/*
 * Gson model wrapping a list of Receiver under the key internal_recypients. The no-argument
 * constructor passes mask 1 to the marker constructor, which swaps in a new empty ArrayList. The
 * one-list constructor stores whatever it is given, null included.
 */
package receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReceiverList {
    @Expose	@SerializedName("internal_recypients")
    private final List<Receiver> recipients;

    public ReceiverList(List<? extends Receiver> recipients) {
        super();
        // Unchecked cast that stores the caller's list itself, so later changes to it show through
        // getRecipients.
        this.recipients = (List<Receiver>) recipients;
    }

    public ReceiverList() {
        this(null, 1, null);
    }
    public final List<Receiver> getRecipients() {
        return this.recipients;
    }

    public ReceiverList(List list, int i, DefaultConstructorMarker defaultConstructorMarker) {
    // The 1 bit of the mask chooses the default: i = 1 gives a new ArrayList whatever list is,
    // while i = 0 keeps list.
    this((i & 1) != 0 ? (List) (new ArrayList()) : list);
  }

}
