// Plain stand-in for Google Play games services: RoomConfig, how to create or join a room.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings for creating a room (players to invite, auto-match criteria, variant) or for joining
 * one (the invitation to accept), with the listeners that hear about the room.
 */
public final class RoomConfig {

    private final RoomUpdateListener roomUpdateListener;
    private final RoomStatusUpdateListener roomStatusUpdateListener;
    private final RealTimeMessageReceivedListener messageReceivedListener;
    private final String invitationId;
    private final String[] invitedPlayerIds;
    private final Bundle autoMatchCriteria;
    private final int variant;

    private RoomConfig(Builder builder) {
        roomUpdateListener = builder.roomUpdateListener;
        roomStatusUpdateListener = builder.roomStatusUpdateListener;
        messageReceivedListener = builder.messageReceivedListener;
        invitationId = builder.invitationId;
        invitedPlayerIds = builder.invitedPlayerIds.toArray(new String[0]);
        autoMatchCriteria = builder.autoMatchCriteria;
        variant = builder.variant;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * Auto-match criteria: between minAutoMatchPlayers and maxAutoMatchPlayers opponents, with
     * an exclusive role mask (0 for none).
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        if (minAutoMatchPlayers < 0 || maxAutoMatchPlayers < minAutoMatchPlayers) {
            throw new IllegalArgumentException("Invalid auto-match player counts: min "
                    + minAutoMatchPlayers + ", max " + maxAutoMatchPlayers);
        }
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        criteria.putLong(Multiplayer.EXTRA_EXCLUSIVE_BIT_MASK, exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return roomUpdateListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return roomStatusUpdateListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return messageReceivedListener;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String[] getInvitedPlayerIds() {
        return invitedPlayerIds.clone();
    }

    public Bundle getAutoMatchCriteria() {
        return autoMatchCriteria;
    }

    public int getVariant() {
        return variant;
    }

    public static final class Builder {

        private final RoomUpdateListener roomUpdateListener;
        private RoomStatusUpdateListener roomStatusUpdateListener;
        private RealTimeMessageReceivedListener messageReceivedListener;
        private String invitationId;
        private final List<String> invitedPlayerIds = new ArrayList<String>();
        private Bundle autoMatchCriteria;
        private int variant = Room.ROOM_VARIANT_DEFAULT;

        private Builder(RoomUpdateListener listener) {
            if (listener == null) {
                throw new NullPointerException("Must provide a RoomUpdateListener");
            }
            roomUpdateListener = listener;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            if (invitationId == null) {
                throw new NullPointerException("invitationId");
            }
            this.invitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(String... playerIds) {
            if (playerIds == null) {
                throw new NullPointerException("playerIds");
            }
            for (String id : playerIds) {
                invitedPlayerIds.add(id);
            }
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            if (playerIds == null) {
                throw new NullPointerException("playerIds");
            }
            invitedPlayerIds.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            this.autoMatchCriteria = autoMatchCriteria;
            return this;
        }

        /** ROOM_VARIANT_DEFAULT or a number from 1 to 1023. */
        public Builder setVariant(int variant) {
            if (variant != Room.ROOM_VARIANT_DEFAULT && (variant < 1 || variant > 1023)) {
                throw new IllegalArgumentException("Variant must be ROOM_VARIANT_DEFAULT or 1 to 1023: "
                        + variant);
            }
            this.variant = variant;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
