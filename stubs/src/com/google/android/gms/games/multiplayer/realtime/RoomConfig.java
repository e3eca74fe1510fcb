// Plain stand-in for Google Play games services: RoomConfig, how to create or join a room.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/** Auto-match criteria and the variant are not kept: RemotePeer is every room's other player. */
public final class RoomConfig {

    final RoomUpdateListener updateListener;
    RoomStatusUpdateListener statusListener;
    RealTimeMessageReceivedListener messageListener;
    String invitationId;
    final ArrayList<String> invitees = new ArrayList<>();

    private RoomConfig(RoomUpdateListener listener) {
        updateListener = listener;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        // The bundle is empty here, while the service stores the minimum, the maximum and the bit
        // mask in it.
        return new Bundle();
    }

    public static final class Builder {

        private final RoomConfig config;

        /**
         * A null listener is accepted here, unlike the service's builder, which rejects it.
         */
        private Builder(RoomUpdateListener listener) {
            config = new RoomConfig(listener);
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            config.statusListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            config.messageListener = listener;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            config.invitationId = invitationId;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            config.invitees.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            return this;
        }

        public Builder setVariant(int variant) {
            return this;
        }

        public RoomConfig build() {
            return config;
        }
    }
}
