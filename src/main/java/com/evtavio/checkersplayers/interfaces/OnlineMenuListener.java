package com.evtavio.checkersplayers.interfaces;

/**
 * Sign-in, matchmaking, invitations, leaderboard and social links for the online menu. One
 * isSignedIn overload takes a listener and what to open once signed in: the online menu when
 * isOpenOnlineMenu is true, the leaderboards otherwise.
 */
public interface OnlineMenuListener {
		
		boolean isSignedIn(StartOnlineGameListener listener, boolean isOpenOnlineMenu);
		boolean isSignedIn();
		void startQuickMatch(StartOnlineGameListener listener);
		void openSeeInvitation(StartOnlineGameListener listener);
		void openTwitter();
		void openFacebook();
		void showLeaderboard();
		void loadPlayerProfile();
		void setRealTimeListener(RealTimeGameListener gameListener);
		void acceptInvitation();
		void startInvitationMatch(StartOnlineGameListener listener);
		void declineInvitation();
		void leaveRoom(boolean isShowProgress);
		void setOpponentReady(boolean ready);
		String getOpponentDisplayName();
		String getPlayerDisplayName();
		void submitScoreGPGS(boolean isOnline);
}
