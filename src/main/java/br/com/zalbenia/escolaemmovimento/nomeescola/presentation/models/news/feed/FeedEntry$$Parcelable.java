/*
 * Converts a FeedEntry to and from an Android Parcel by writing its fields in one fixed order and
 * reading them back in exactly that order. The Parcelable wrapper holds one entry, and
 * writeToParcel and CREATOR each start a fresh IdentityCollection. They hand that collection to
 * the static write and read, which pass it on to the FeedInteractions, Event and FileDescriptor
 * converters. The shared collection gives each object a key as it is written, so an object reached
 * twice is stored once and comes back as one shared instance. Nullable Boolean and Integer values
 * are written as a marker int: -1 for null, or 1 followed by the value.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor$$Parcelable;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event$$Parcelable;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions$$Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FeedEntry$$Parcelable
        implements Parcelable, ParcelWrapper<FeedEntry> {
    private FeedEntry feedEntry;
    /**
     * Each createFromParcel call uses a new IdentityCollection, so identity keys only link objects
     * within one parcelled entry and never across separate parcels.
     */
    public static final Parcelable.Creator<FeedEntry$$Parcelable> CREATOR = new Parcelable.Creator<FeedEntry$$Parcelable>() {
        @Override
        public FeedEntry$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedEntry$$Parcelable(FeedEntry$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FeedEntry$$Parcelable[] newArray(int size) {
            return new FeedEntry$$Parcelable[size];
        }
    };

    public FeedEntry$$Parcelable(FeedEntry feedEntry) {
        this.feedEntry = feedEntry;
    }

    /**
     * Returns 0, which leaves the CONTENTS_FILE_DESCRIPTOR bit clear: nothing in this parcel is
     * flagged as needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.feedEntry, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes the identity key first. If the entry was already written earlier in this parcel, only
     * its existing key is written and the fields are skipped, which is how read recognises a
     * repeat. Otherwise put assigns a new key, that key is written, and all fields follow. Any
     * change to the field order here must be mirrored in read, because read consumes values by
     * position and a single shift misaligns every later field.
     */
    public static void write(FeedEntry entry, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(entry);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(entry));
            parcel.writeString(entry.getUpdateDate());
            // isDirectDownload() already maps a stored null to false, so for this field the 1
            // marker and the value 0 are written rather than -1. The getters used below for
            // hasAttach, useHtml, sentToAllUsers, enableDetail and isUnread behave the same way.
            if (entry.isDirectDownload() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.isDirectDownload().booleanValue() ? 1 : 0);
            }
            parcel.writeString(entry.getDescription());
            parcel.writeString(entry.getTitle());
            // getType() boxes a primitive int field, so it is never null and this always takes the
            // 1-marker branch.
            if (entry.getType() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getType());
            }
            if (entry.getIsMarked() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getIsMarked() ? 1 : 0);
            }
            // The nested object is written inline at this position by its own converter using the
            // shared identity collection, so an interactions object already written in this parcel
            // appears here only as its key.
            FeedInteractions$$Parcelable.write(entry.getInteractions(), parcel, flags, identityCollection);
            // isApproved() derives its answer from the statusApproved text and never returns null,
            // so the marker is 1 and the boolean written is that derived value.
            if (entry.isApproved() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.isApproved() ? 1 : 0);
            }
            parcel.writeString(entry.getUserSessionKey());
            parcel.writeString(entry.getImageUrl());
            // The id is a primitive int, so it is written directly with no null marker.
            parcel.writeInt(entry.getId());
            Event$$Parcelable.write(entry.getEvent(), parcel, flags, identityCollection);
            // The list is written as its size followed by each element, where -1 would mean null.
            // getListFiles() replaces a null list with a new empty one, so an absent list is
            // written as size 0.
            if (entry.getListFiles() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(entry.getListFiles().size());
                for (FileDescriptor listFile : entry.getListFiles()) {
                    FileDescriptor$$Parcelable.write(listFile, parcel, flags, identityCollection);
                }
            }
            parcel.writeString(entry.getIdStudent());
            // Both dates go through Java serialization rather than as millisecond numbers, and
            // read casts them back to Date.
            parcel.writeSerializable(entry.getEntryDateLocalSearch());
            parcel.writeSerializable(entry.getExpirationDate());
            parcel.writeString(entry.getEntryDate());
            if (entry.getIsFiled() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getIsFiled() ? 1 : 0);
            }
            parcel.writeString(entry.getIdEvent());
            parcel.writeString(entry.getHtmlDescription());
            if (entry.getIsUnread() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getIsUnread() ? 1 : 0);
            }
            if (entry.getHasAttach() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getHasAttach() ? 1 : 0);
            }
            if (entry.getEnableDetail() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getEnableDetail() ? 1 : 0);
            }
            if (entry.getSentToAllUsers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getSentToAllUsers() ? 1 : 0);
            }
            parcel.writeString(entry.getAnswer());
            if (entry.getPendency() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getPendency() ? 1 : 0);
            }
            parcel.writeString(entry.getSender());
            // videoDescriptor uses the same FileDescriptor converter and identity collection as
            // listFiles, so if it is the very object held in the list, only its key is written
            // here.
            FileDescriptor$$Parcelable.write(entry.getVideoDescriptor(), parcel, flags, identityCollection);
            parcel.writeString(entry.getSendStatus());
            if (entry.getUseHtml() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getUseHtml() ? 1 : 0);
            }
            // position is an Integer with no default, so unlike most flags here it can really be
            // written as -1.
            if (entry.getPosition() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(entry.getPosition());
            }
            parcel.writeString(entry.getTypeAnswer());
        }
    }

    /**
     * Reverses write. The first int is the identity key. A key already in the collection means the
     * object appeared earlier in this parcel, so the stored instance is returned and no more
     * fields are read. A new key means the fields follow in the exact order write emitted them.
     */
    public static FeedEntry read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to an instance that is still being built; returning it would
            // hand back an unfinished object, so deserialization stops with an exception.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (FeedEntry) identityCollection.get(identity);
            }
        } else {
            int reservedIdentity = identityCollection.reserve();
            // The no-arg constructor presets defaults such as enableDetail true and
            // entryDateLocalSearch set to the current time; each field read below then overwrites
            // its default.
            FeedEntry entry = new FeedEntry();
            identityCollection.put(reservedIdentity, entry);
            entry.setUpdateDate(parcel.readString());
            // Mirrors the write markers: a negative flag yields null without consuming a value;
            // otherwise the next int is the value, with 1 meaning true and any other number false.
            int directDownloadFlag = parcel.readInt();
            Boolean directDownload;
            if (directDownloadFlag < 0) {
                directDownload = null;
            } else {
                directDownload = parcel.readInt() == 1;
            }
            entry.setDirectDownload(directDownload);
            entry.setDescription(parcel.readString());
            entry.setTitle(parcel.readString());
            int typeFlag = parcel.readInt();
            Integer type;
            if (typeFlag < 0) {
                type = null;
            } else {
                type = parcel.readInt();
            }
            // setType stores into a primitive int, so a null here would fail on unboxing. write
            // never emits -1 for type, so a parcel produced by write does not reach that case.
            entry.setType(type);
            int isMarkedFlag = parcel.readInt();
            Boolean isMarked;
            if (isMarkedFlag < 0) {
                isMarked = null;
            } else {
                isMarked = parcel.readInt() == 1;
            }
            entry.setIsMarked(isMarked);
            entry.setInteractions(FeedInteractions$$Parcelable.read(parcel, identityCollection));
            int approvedFlag = parcel.readInt();
            Boolean approved;
            if (approvedFlag < 0) {
                approved = null;
            } else {
                approved = parcel.readInt() == 1;
            }
            entry.setApproved(approved);
            entry.setUserSessionKey(parcel.readString());
            entry.setImageUrl(parcel.readString());
            entry.setId(parcel.readInt());
            entry.setEvent(Event$$Parcelable.read(parcel, identityCollection));
            // A negative size stands for a null list; otherwise exactly that many FileDescriptors
            // are read in order into a list presized to fit.
            int listFilesSize = parcel.readInt();
            ArrayList<FileDescriptor> listFiles;
            if (listFilesSize < 0) {
                listFiles = null;
            } else {
                listFiles = new ArrayList<>(listFilesSize);
                for (int index = 0; index < listFilesSize; ++index) {
                    listFiles.add(FileDescriptor$$Parcelable.read(parcel, identityCollection));
                }
            }
            entry.setListFiles(listFiles);
            entry.setIdStudent(parcel.readString());
            // readSerializable returns Object, so the cast relies on this slot holding a Date as
            // write put it there.
            entry.setEntryDateLocalSearch((Date) parcel.readSerializable());
            entry.setExpirationDate((Date) parcel.readSerializable());
            entry.setEntryDate(parcel.readString());
            int isFiledFlag = parcel.readInt();
            Boolean isFiled;
            if (isFiledFlag < 0) {
                isFiled = null;
            } else {
                isFiled = parcel.readInt() == 1;
            }
            entry.setIsFiled(isFiled);
            entry.setIdEvent(parcel.readString());
            entry.setHtmlDescription(parcel.readString());
            int isUnreadFlag = parcel.readInt();
            Boolean isUnread;
            if (isUnreadFlag < 0) {
                isUnread = null;
            } else {
                isUnread = parcel.readInt() == 1;
            }
            entry.setIsUnread(isUnread);
            int hasAttachFlag = parcel.readInt();
            Boolean hasAttach;
            if (hasAttachFlag < 0) {
                hasAttach = null;
            } else {
                hasAttach = parcel.readInt() == 1;
            }
            entry.setHasAttach(hasAttach);
            int enableDetailFlag = parcel.readInt();
            Boolean enableDetail;
            if (enableDetailFlag < 0) {
                enableDetail = null;
            } else {
                enableDetail = parcel.readInt() == 1;
            }
            entry.setEnableDetail(enableDetail);
            int sentToAllUsersFlag = parcel.readInt();
            Boolean sentToAllUsers;
            if (sentToAllUsersFlag < 0) {
                sentToAllUsers = null;
            } else {
                sentToAllUsers = parcel.readInt() == 1;
            }
            entry.setSentToAllUsers(sentToAllUsers);
            entry.setAnswer(parcel.readString());
            int pendencyFlag = parcel.readInt();
            Boolean pendency;
            if (pendencyFlag < 0) {
                pendency = null;
            } else {
                pendency = parcel.readInt() == 1;
            }
            entry.setPendency(pendency);
            entry.setSender(parcel.readString());
            entry.setVideoDescriptor(FileDescriptor$$Parcelable.read(parcel, identityCollection));
            entry.setSendStatus(parcel.readString());
            int useHtmlFlag = parcel.readInt();
            Boolean useHtml;
            if (useHtmlFlag < 0) {
                useHtml = null;
            } else {
                useHtml = parcel.readInt() == 1;
            }
            entry.setUseHtml(useHtml);
            int positionFlag = parcel.readInt();
            Integer position;
            if (positionFlag < 0) {
                position = null;
            } else {
                position = parcel.readInt();
            }
            entry.setPosition(position);
            entry.setTypeAnswer(parcel.readString());
            // Also records the entry under the key read from the parcel, so a later occurrence of
            // that key in the same parcel returns this instance.
            identityCollection.put(identity, entry);
            return entry;
        }
    }

    /**
     * Returns the wrapped entry; for a wrapper built by CREATOR this is the freshly read entry.
     */
    @Override
    public FeedEntry getParcel() {
        return this.feedEntry;
    }
}
