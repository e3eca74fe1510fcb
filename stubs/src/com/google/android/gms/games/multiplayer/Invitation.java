// Plain stand-in for Google Play games services: Invitation, an invitation to a real-time room.
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An invitation to play in a room, sent by its inviter. It can travel in an Intent extra
 * (Multiplayer.EXTRA_INVITATION).
 */
public final class Invitation implements Parcelable {

    private final String invitationId;
    private final Participant inviter;
    private final int variant;

    public Invitation(String invitationId, Participant inviter, int variant) {
        this.invitationId = invitationId;
        this.inviter = inviter;
        this.variant = variant;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }

    public int getVariant() {
        return variant;
    }

    @Override
    public String toString() {
        return "Invitation{" + invitationId + " from " + inviter + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeInt(variant);
        dest.writeInt(inviter != null ? 1 : 0);
        if (inviter != null) {
            inviter.writeToParcel(dest, flags);
        }
    }

    public static final Parcelable.Creator<Invitation> CREATOR =
            new Parcelable.Creator<Invitation>() {
                @Override
                public Invitation createFromParcel(Parcel source) {
                    String id = source.readString();
                    int variant = source.readInt();
                    Participant inviter = source.readInt() != 0
                            ? Participant.CREATOR.createFromParcel(source) : null;
                    return new Invitation(id, inviter, variant);
                }

                @Override
                public Invitation[] newArray(int size) {
                    return new Invitation[size];
                }
            };
}
