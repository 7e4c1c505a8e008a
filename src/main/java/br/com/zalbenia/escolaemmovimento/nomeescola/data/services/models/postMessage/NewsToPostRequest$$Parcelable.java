/*
 * Carries a NewsToPostRequest across an Android Parcel by way of Parceler's ParcelWrapper. write
 * emits an identity key, then the token string, then each remaining field in a fixed order. Every
 * attachment and receiver is handed to its own wrapper's write with the same IdentityCollection,
 * so an object shared within the graph is written in full only once. read consumes exactly that
 * sequence, so the two methods must stay in step field by field. Null Integers and null lists are
 * marked with -1.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment$$Parcelable;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class NewsToPostRequest$$Parcelable
        implements Parcelable, ParcelWrapper<NewsToPostRequest> {

    private NewsToPostRequest newsToPostRequest;

    public NewsToPostRequest$$Parcelable(NewsToPostRequest newsToPostRequest) {
        this.newsToPostRequest = newsToPostRequest;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(newsToPostRequest, parcel, flags, new IdentityCollection());
    }

    public static void write(NewsToPostRequest request, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(request);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(request));
            // The token is written first because read needs it for the constructor before any
            // other field.
            parcel.writeString(request.token);
            // A nullable Integer is written as -1 for null, or as 1 followed by the value.
            if (request.daysWaitingAnswer == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(request.daysWaitingAnswer);
            }
            if (request.attachments == null) {
                parcel.writeInt(-1);
            } else {
                // A list writes its size in place of the 1 marker, followed by each element; an
                // empty list writes 0 and nothing more.
                parcel.writeInt(request.attachments.size());
                for (Attachment attachment : request.attachments) {
                    // Sharing identityMap means an attachment already written elsewhere in this
                    // pass is sent only as its key.
                    Attachment$$Parcelable.write(attachment, parcel, flags, identityMap);
                }
            }
            if (request.receivers == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(request.receivers.size());
                for (Receiver receiver : request.receivers) {
                    Receiver$$Parcelable.write(receiver, parcel, flags, identityMap);
                }
            }
            // Strings are written directly; Parcel.writeString encodes null as well.
            parcel.writeString(request.schedulingDate);
            parcel.writeString(request.link);
            if (request.daysUntilSend == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(request.daysUntilSend);
            }
            parcel.writeString(request.typeRecipients);
            parcel.writeString(request.title);
            parcel.writeString(request.body);
            parcel.writeString(request.typeMessage);
            parcel.writeString(request.typeAnswer);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NewsToPostRequest getParcel() {
        return newsToPostRequest;
    }

    public static final Creator<NewsToPostRequest$$Parcelable> CREATOR = new Creator<NewsToPostRequest$$Parcelable>() {
        @Override
        public NewsToPostRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsToPostRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public NewsToPostRequest$$Parcelable[] newArray(int size) {
            return new NewsToPostRequest$$Parcelable[size];
        }
    };

    public static NewsToPostRequest read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NewsToPostRequest) identityMap.get(identity);
        }
        // Reserve a slot while the instance is being built, so loops can be detected
        int key = identityMap.reserve();
        NewsToPostRequest request;
        // The first string is the token emitted by write, and it is passed to the String
        // constructor.
        request = new NewsToPostRequest(parcel.readString());
        identityMap.put(key, request);
        // The marker is read first, and the value only when the marker is not negative; for
        // example, 5 days arrives as 1 then 5.
        request.daysWaitingAnswer = parcel.readInt() < 0 ? null : parcel.readInt();
        // The count mirrors write: -1 restores a null list and 0 an empty one; for example, two
        // attachments arrive as 2 followed by two attachment records.
        int attachmentCount = parcel.readInt();
        List<Attachment> attachments = attachmentCount < 0 ? null : new ArrayList<Attachment>(attachmentCount);
        if (attachmentCount >= 0) {
            for (int i = 0; i < attachmentCount; i++) {
                // Each element read consumes its own identity key and fields, so every element
                // must be read, in order, before the next field.
                attachments.add(Attachment$$Parcelable.read(parcel, identityMap));
            }
        }
        request.attachments = attachments;
        // Receivers use the same count scheme and must follow attachments, matching the order in
        // write.
        int receiverCount = parcel.readInt();
        List<Receiver> receivers = receiverCount < 0 ? null : new ArrayList<Receiver>(receiverCount);
        if (receiverCount >= 0) {
            for (int i = 0; i < receiverCount; i++) {
                receivers.add(Receiver$$Parcelable.read(parcel, identityMap));
            }
        }
        request.receivers = receivers;
        request.schedulingDate = parcel.readString();
        request.link = parcel.readString();
        // This uses the same marker scheme as daysWaitingAnswer.
        request.daysUntilSend = parcel.readInt() < 0 ? null : parcel.readInt();
        request.typeRecipients = parcel.readString();
        request.title = parcel.readString();
        request.body = parcel.readString();
        request.typeMessage = parcel.readString();
        request.typeAnswer = parcel.readString();
        // The request is stored under the key read from the parcel so back-references carrying
        // that key resolve to it.
        identityMap.put(identity, request);
        return request;
    }
}
