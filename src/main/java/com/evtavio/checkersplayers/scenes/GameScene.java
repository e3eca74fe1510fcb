/*
 * Runs one checkers match on screen. It keeps a sprite for every piece in the Board model, turns
 * touches on an invisible area over the board into selections and moves, animates each move and
 * then syncs the sprites back to the board. After every landing, updatePieceSpriteAfterMove checks
 * for a follow-up jump. Only when the chain ends does it hide captured sprites, send the local
 * hops online and call changeTurn, which hands play to the other side and detects a side with no
 * legal moves. Computer and online moves reuse that same animate-then-update path, while undo and
 * reset have their own sync methods; the isMoving and isThinking flags shut out touches meanwhile.
 */
package com.evtavio.checkersplayers.scenes;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.evtavio.checkersplayers.Android;
import com.evtavio.checkersplayers.Board;
import com.evtavio.checkersplayers.BoardEight;
import com.evtavio.checkersplayers.BoardTwelve;
import com.evtavio.checkersplayers.CheckersGame;
import com.evtavio.checkersplayers.DialogType;
import com.evtavio.checkersplayers.Move;
import com.evtavio.checkersplayers.Oracle;
import com.evtavio.checkersplayers.PieceSprite;
import com.evtavio.checkersplayers.PieceType;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.Settings.GameType;
import com.evtavio.checkersplayers.Settings.Mode;
import com.evtavio.checkersplayers.Turn;
import com.evtavio.checkersplayers.Utility;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.interfaces.GameListener;
import com.evtavio.checkersplayers.interfaces.RealTimeGameListener;
import com.evtavio.checkersplayers.managers.GameManager;
import com.evtavio.checkersplayers.models.PlayerTurn;
import com.evtavio.checkersplayers.screens.MainMenuScreen;
import com.evtavio.checkersplayers.screens.helper.ChatDialog;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;
import com.moribitotech.mtx.utils.UtilsOrigin.Origin;

import java.util.ArrayList;

public class GameScene extends AbstractWorldScene2d implements GameListener,
		RealTimeGameListener {

	/**
	 * Built in setupBoard from Settings.boardSize; after every animation the sprites are re-synced
	 * to its squares.
	 */
	private Board board;

	/**
	 * Side to move. changeTurn flips it, and updateGameOver reads it as the side that ran out of
	 * moves or time.
	 */
	private Turn turn = (Settings.playerFirst) ? Turn.PLAYER_1 : Turn.PLAYER_2;

	/**
	 * Sprites still in play. Lookups by square match only visible ones.
	 */
	private ArrayList<PieceSprite> pieceSprites;
	/**
	 * Captured sprites are kept hidden here, so undo and reset can bring them back instead of
	 * building new ones.
	 */
	private ArrayList<PieceSprite> diedPieceSprites;
	/**
	 * The human's current piece. It is enlarged with getFromScale while selected and shrunk back
	 * with getToScale when another piece takes its place.
	 */
	private PieceSprite selectedPiece;

	/**
	 * Set by the first move. It gates the online countdown in changeTurn and chooses between the
	 * LEFT and ABANDON dialogs when the opponent leaves.
	 */
	private boolean isGameStarted = false;
	private boolean isUndoNotAllowed = false;
	/**
	 * True from the moment a move animation is queued until its completion action runs. While it
	 * is set, touches are refused and undo() does nothing.
	 */
	private boolean isMoving = false;
	private boolean isDialogShow = false;
	private boolean isGameOver = false;
	/**
	 * The countdown started in updateReady ticks only while this is true. It is cleared at
	 * timeout, when the opponent leaves or disconnects, or through setTimerOn.
	 */
	private boolean isTimerOn = true;
	/**
	 * True while the computer or the online opponent is to move. The touch handler refuses presses
	 * while it is set, and cpuMove clears it.
	 */
	boolean isThinking = false;

	/**
	 * Invisible actor covering the board. It receives every touch, and its local x,y are turned
	 * into board squares.
	 */
	Actor touchArea;

	private PlayerTurn playerOne;
	private PlayerTurn playerTwo;
	/**
	 * Seconds left in the online countdown. Each tick decrements it before the label is written.
	 */
	private int interval;
	/**
	 * Hops of the local player's current jump chain. They are collected on each landing and sent
	 * as one list once the chain ends.
	 */
	private ArrayList<Move> mBroadcastMoves = new ArrayList<Move>();
	/**
	 * Remaining hops of the opponent's chain. Each follow-up jump removes and plays the first one.
	 */
	private ArrayList<Move> mReceivedMoves = new ArrayList<Move>();

	Label timer;

	/**
	 * Shown in the opponent profile. setOpponentRank and setOpponentLevel overwrite these
	 * defaults.
	 */
	String rankStr = "Ranking: -";
	String levelStr = "Level: Rookie";

	Dialog dialogProfile;
	Oracle oracle = new Oracle();
	Label nameLbl,rankLbl,levelLbl;
	GameManager gameManager;
	/**
	 * Replaced only by a non-null image, so a missing picture keeps the previous one.
	 */
	TextureRegion opponentTexture;
	Image img;

	public GameScene(GameManager gameManager, float px, float py,
			float worldWidth, float worldHeight) {
		super(px, py, worldWidth, worldHeight);
		this.gameManager = gameManager;

		// The board must exist before updateReady, which asks it for legal moves or hands it to
		// the computer.
		setupBoard();
		setupHeader();
		// Passing false decides who opens without starting the online countdown; that countdown
		// starts later through the reset path.
		updateReady(false);
	}

	/**
	 * Lays out the header row: red piece, first turn indicator, optional info button, "vs",
	 * optional info button, second indicator, green piece. Info buttons and the timer appear only
	 * in online games.
	 */
	private void setupHeader() {
		Table header = new Table();

		// The last argument is whether that side opens, the same flag each indicator later
		// receives from changeTurn.
		playerOne = new PlayerTurn(80, 80, true, Settings.playerFirst);
		playerTwo = new PlayerTurn(80, 80, false, !Settings.playerFirst);

		Image firstPlayerPiece = new Image(Assets.piece_red[0][0]);
		Image secondPlayerPiece = new Image(Assets.piece_green[0][0]);

		Label versus = new Label("vs", Assets.skin);
		Image infoPlayer = new  Image(Assets.mInfoButton);
		infoPlayer.addListener(new ClickListener() {
			@Override
		    public void clicked(InputEvent event, float x, float y) {
				showOnlineProfileDialog(true);
			}
		});
		Image infoOpponent = new  Image(Assets.mInfoButton);
		infoOpponent.addListener(new ClickListener() {
			@Override
		    public void clicked(InputEvent event, float x, float y) {
				showOnlineProfileDialog(false);
			}
		});

		UtilsOrigin.setActorsOrigin(Origin.CENTER, firstPlayerPiece,
				secondPlayerPiece, versus);

		// Every size and pad is multiplied by the world size ratio, so the header scales with the
		// screen.
		header.add(firstPlayerPiece)
				.size(40f * AppSettings.getWorldSizeRatio(),
						40f * AppSettings.getWorldSizeRatio()).center();
		header.add(playerOne)
				.size(80f * AppSettings.getWorldSizeRatio(),
						 80f * AppSettings.getWorldSizeRatio())
				.center();
		if(Settings.gameType == GameType.ONLINE)
			header.add(infoPlayer)
			.size(32f * AppSettings.getWorldSizeRatio(),
					32f * AppSettings.getWorldSizeRatio()).center();
		header.add(versus).align(Align.center)
				.pad(5 * AppSettings.getWorldSizeRatio());
		if(Settings.gameType == GameType.ONLINE)
			header.add(infoOpponent)
			.size(32f * AppSettings.getWorldSizeRatio(),
					32f * AppSettings.getWorldSizeRatio()).center();
		header.add(playerTwo)
				.size(80f * AppSettings.getWorldSizeRatio(),
						 80f * AppSettings.getWorldSizeRatio())
				.center();
		header.add(secondPlayerPiece)
				.size(40f * AppSettings.getWorldSizeRatio(),
						40f * AppSettings.getWorldSizeRatio()).center();

		header.setPosition(AppSettings.SCREEN_W / 2,
				AppSettings.SCREEN_H - 100 * AppSettings.getWorldSizeRatio());

		addActor(header);

		// Placeholder text only. Each tick overwrites it, and the label stays hidden until a
		// countdown task shows it.
		timer = new Label("00:45", Assets.skin);

		timer.setPosition(AppSettings.getWorldSizeRatio() * 15,
				AppSettings.SCREEN_H - AppSettings.getWorldSizeRatio() * 115);
		timer.setVisible(false);

		if (Settings.gameType == GameType.ONLINE)
			addActor(timer);
	}

	/**
	 * If no visible sprite stands on the square, the previous selection is kept unchanged.
	 */
	private void setSelectedPiece(int row, int col) {
		PieceSprite pieceSprite = getPieceSprite(row, col);

		if (pieceSprite != null) {
			this.selectedPiece = pieceSprite;
			this.selectedPiece.setScale(this.selectedPiece.getFromScale());
		}
	}

	/**
	 * Linear scan. Hidden sprites are skipped, so a captured sprite that still holds its old row
	 * and column never matches.
	 */
	private PieceSprite getPieceSprite(int row, int col) {
		int size = pieceSprites.size();

		PieceSprite pieceSprite;

		for (int i = 0; i < size; i++) {
			pieceSprite = pieceSprites.get(i);
			if (pieceSprite.isVisible() && pieceSprite.getRow() == row
					&& pieceSprite.getCol() == col)
				return pieceSprite;
		}
		return null;
	}

	/**
	 * Returns the first captured sprite of exactly this type. Kings and normal pieces are
	 * different types, so a king square is matched only by a captured king.
	 */
	private PieceSprite getDiedPieceSprite(PieceType pieceType) {
		int size = diedPieceSprites.size();

		PieceSprite pieceSprite;

		for (int i = 0; i < size; i++) {
			pieceSprite = diedPieceSprites.get(i);
			if (pieceSprite.getPieceType() == pieceType)
				return pieceSprite;
		}
		return null;
	}

	/**
	 * Creates the board for the chosen size, one sprite per occupied square, and the touch area
	 * with all input handling.
	 */
	void setupBoard() {

		if (Settings.boardSize == Settings.BoardSize.EIGHT)
			board = new BoardEight();
		else if (Settings.boardSize == Settings.BoardSize.TWELVE)
			board = new BoardTwelve();

		pieceSprites = new ArrayList<PieceSprite>();
		diedPieceSprites = new ArrayList<PieceSprite>();

		// Row i maps to the x axis through board.getX and column j to the y axis through getY. The
		// touch handler keeps the same pairing with getRowCol(x) for rows and getRowCol(y) for
		// columns.
		for (int i = 0; i < board.ROWS; i++) {
			for (int j = 0; j < board.COLS; j++) {

				PieceType pieceType = board.pieceAt(i, j);

				switch (pieceType) {

				case PLAYER_2_NORMAL: {
					PieceSprite pieceSprite = new PieceSprite(this, i, j,
							board.getX(i), board.getY(j), pieceType,
							Assets.piece_green);

					UtilsOrigin.setActorOrigin(pieceSprite, Origin.CENTER);

					pieceSprite.setRow(i);
					pieceSprite.setCol(j);

					// On the twelve-square board the pieces are drawn at three quarters size to
					// fit the smaller squares.
					if (Settings.boardSize == Settings.BoardSize.TWELVE)
						pieceSprite.setScale(0.75f);

					addActor(pieceSprite);
					pieceSprites.add(pieceSprite);

				}
					break;

				case PLAYER_1_NORMAL: {
					PieceSprite pieceSprite = new PieceSprite(this, i, j,
							board.getX(i), board.getY(j), pieceType,
							Assets.piece_red);

					UtilsOrigin.setActorOrigin(pieceSprite, Origin.CENTER);

					pieceSprite.setRow(i);
					pieceSprite.setCol(j);

					if (Settings.boardSize == Settings.BoardSize.TWELVE)
						pieceSprite.setScale(0.75f);

					addActor(pieceSprite);
					pieceSprites.add(pieceSprite);
				}

					break;

				// Kings are built with the normal type and the player's texture set, then switched
				// to the king type.
				case PLAYER_1_KING: {
					PieceSprite pieceSprite = new PieceSprite(this, i, j,
							board.getX(i), board.getY(j),
							PieceType.PLAYER_1_NORMAL, Assets.piece_red);

					UtilsOrigin.setActorOrigin(pieceSprite, Origin.CENTER);

					pieceSprite.setRow(i);
					pieceSprite.setCol(j);
					pieceSprite.setPieceType(pieceType);

					if (Settings.boardSize == Settings.BoardSize.TWELVE)
						pieceSprite.setScale(0.75f);

					addActor(pieceSprite);
					pieceSprites.add(pieceSprite);
				}

					break;

				case PLAYER_2_KING: {
					PieceSprite pieceSprite = new PieceSprite(this, i, j,
							board.getX(i), board.getY(j),
							PieceType.PLAYER_2_NORMAL, Assets.piece_green);

					UtilsOrigin.setActorOrigin(pieceSprite, Origin.CENTER);

					pieceSprite.setRow(i);
					pieceSprite.setCol(j);
					pieceSprite.setPieceType(pieceType);

					if (Settings.boardSize == Settings.BoardSize.TWELVE)
						pieceSprite.setScale(0.75f);

					addActor(pieceSprite);
					pieceSprites.add(pieceSprite);
				}

					break;
				}
			}
		}

		// Sized to the board and placed at a fixed offset scaled by the world position ratios, so
		// the local touch coordinates line up with board.getRowCol.
		touchArea = new Actor();
		touchArea.setSize(board.BOARD_SIZE_X * AppSettings.getWorldSizeRatio(),
				board.BOARD_SIZE_Y * AppSettings.getWorldSizeRatio());
		touchArea.setPosition(
				AppSettings.getWorldPositionXRatio() * 20,
				AppSettings.getWorldPositionYRatio() * 189);
		// touchDown handles selection and touchUp handles the move. In scene2d, touchUp reaches
		// this listener only when touchDown returned true.
		touchArea.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Returning false also suppresses touchUp for this press, so no move can start
				// while a piece is in flight or the other side is to move.
				if (isMoving || isThinking) {
					return false;
				}

				int row = board.getRowCol(x);
				int col = board.getRowCol(y);

				PieceType pieceType = board.pieceAt(row, col);

				if (pieceType != PieceType.EMPTY_SQUARE
						&& pieceType != PieceType.NULL && !isMoving) {

					// isJumpCompleted runs isHadAnotherJump. When a jump is still pending, it also
					// re-selects the jumping piece on the board.
					if (!isJumpCompleted()) {
						selectedPiece.setScale(selectedPiece.getFromScale());
						// Shake: +5, -10, +5 scaled units, each over 0.1 s, repeated twice. The
						// net displacement is zero and the whole shake lasts 0.6 s.
						selectedPiece.addAction(Actions.repeat(
								2,
								Actions.sequence(
										Actions.moveBy(
												5 * AppSettings
														.getWorldSizeRatio(),
												0f, 0.1f),
										Actions.moveBy(
												-10 * AppSettings
														.getWorldSizeRatio(),
												0f, 0.1f),
										Actions.moveBy(
												5 * AppSettings
														.getWorldSizeRatio(),
												0f, 0.1f))));
						((CheckersGame) gameManager.getScreen().getGame())
								.getAdsListener().makeToast(
										"You must complete the jump !",0);
					} else {

						// When board.isMove accepts the square, the old selection shrinks back and
						// the touched piece becomes selected both in the board and as the sprite.
						if (board.isMove(row, col)) {

							if (selectedPiece != null)
								selectedPiece
										.setScale(selectedPiece.getToScale());

							board.selectPiece(row, col);

							setSelectedPiece(row, col);

						} else {
							// The touched piece cannot be selected. With force jump on, every
							// piece that has a capture shakes to point it out, and Android builds
							// also show a toast.
							ArrayList<Move> jumpMoves = board.getJumpMoves();
							if (Settings.forceJump) {
								if (Gdx.app.getType() == ApplicationType.Android) {
									if (!jumpMoves.isEmpty()) {
										((CheckersGame) gameManager.getScreen()
												.getGame())
												.getAdsListener()
												.makeToast(
														"Force Jump is enabled! You must capture.",0);
									}
								}
								for (int i = 0; i < jumpMoves.size(); i++) {
									Move m = jumpMoves.get(i);
									PieceSprite p = getPieceSprite(
											m.fromRow, m.fromCol);
									if (p != null)
										p.addAction(Actions
												.repeat(2,
														Actions.sequence(
																Actions.moveBy(
																		5 * AppSettings
																				.getWorldSizeRatio(),
																		0f,
																		0.1f),
																Actions.moveBy(
																		-10 * AppSettings
																				.getWorldSizeRatio(),
																		0f,
																		0.1f),
																Actions.moveBy(
																		5 * AppSettings
																				.getWorldSizeRatio(),
																		0f,
																		0.1f))));
								}
							}
							// Refusing the press here means the release that follows cannot try a
							// move.
							return false;
						}
					}
				}
				// Presses on empty squares are also accepted. So both tapping a piece then tapping
				// a square, and dragging from a piece to a square, reach the move check in
				// touchUp.
				return true;
			}

			// Uses the release position. A move is tried only when the release square is empty and
			// a piece is selected.
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				final int row = board.getRowCol(x);
				final int col = board.getRowCol(y);

				final PieceType pieceType = board.pieceAt(row, col);
				if (pieceType == PieceType.EMPTY_SQUARE
						&& board.hasPieceSelected) {
					// After a true result the code reads board.currentMove, both for the animation
					// length and for the broadcast list.
					if (board.checkMove(row, col)) {

						if (!isGameStarted) {
							isGameStarted = true;
						}

						// Drawn above the other pieces while in flight; its z-index drops back to
						// 0 on landing.
						selectedPiece.setZIndex(500);

						selectedPiece.setScale(selectedPiece.getFromScaleCPU());

						float dt = Utility
								.getMotionDuration(
										board.currentMove.fromRow,
										board.currentMove.toRow,
										board.currentMove.fromCol,
										board.currentMove.toCol);
						selectedPiece
								.addAction(Actions.sequence(
										Actions.moveTo(
												board.getX(row),
												board.getY(col),
												dt, Interpolation.sineOut),
										new Action() {
											@Override
											public boolean act(float delta) {

												// The sprite's row and column change only on
												// landing, so during the flight getPieceSprite still
												// finds it on its starting square.
												isMoving = false;

												selectedPiece.setZIndex(0);
												selectedPiece
														.setScale(selectedPiece
																.getToScale());
												selectedPiece.setRow(row);
												selectedPiece.setCol(col);

												// The hop is recorded before
												// updatePieceSpriteAfterMove, which may send the
												// whole list if this hop ends the chain.
												mBroadcastMoves
														.add(board.currentMove);
												updatePieceSpriteAfterMove(
														selectedPiece, row, col);
												gameManager
														.getScreen()
														.getGame()
														.getMusicManager()
														.getAudioManager()
														.playSound(
																Assets.moveFx,
																1.0f);
												return true;
											}
										}));

						// Set after the action is queued. The completion action clears it again.
						isMoving = true;
					} else {
						if (Gdx.app.getType() == ApplicationType.Android)
							((CheckersGame) gameManager.getScreen().getGame())
									.getAdsListener().makeToast(
											"Opps! illegal move!",0);

					}
				}

			}
		});
		touchArea.setZIndex(1000);
		addActor(touchArea);
	}

	/**
	 * Animates a move the computer or a jump chain has chosen. Row and column are set before the
	 * flight, unlike the human path, and landing goes through updatePieceSpriteAfterMove, which
	 * may continue the chain.
	 */
	@Override
	public void cpuMove(Move bestMove) {

		isThinking = false;

		final PieceSprite pieceSprite = getPieceSprite(bestMove.fromRow,
				bestMove.fromCol);

		if (pieceSprite != null) {

			// The sprite lookup uses the starting square, so it must run before setRow and setCol
			// below overwrite it.
			isUndoNotAllowed = true;

			pieceSprite.setRow(bestMove.toRow);
			pieceSprite.setCol(bestMove.toCol);

			pieceSprite.setZIndex(500);

			pieceSprite.setScale(pieceSprite.getFromScaleCPU());

			float dt = Utility.getMotionDuration(bestMove.fromRow,
					bestMove.toRow, bestMove.fromCol, bestMove.toCol);

			pieceSprite.addAction(Actions.sequence(Actions.moveTo(
					board.getX(bestMove.toRow), board.getY(bestMove.toCol), dt,
					Interpolation.sineOut), Actions.after(new Action() {
				@Override
				public boolean act(float delta) {

					isMoving = false;

					pieceSprite.setZIndex(0);

					pieceSprite.setScale(pieceSprite.getToScale());

					updatePieceSpriteAfterMove(pieceSprite, bestMove.toRow,
							bestMove.toCol);

					gameManager.getScreen().getGame().getMusicManager()
							.getAudioManager().playSound(Assets.moveFx, 1.0f);
					return true;
				}
			})));

			isMoving = true;

		}

	}

	/**
	 * Flips the turn and prepares the next side. It then runs the online countdown and ends the
	 * game when the new side has no legal move.
	 */
	private void changeTurn() {

		if (turn == Turn.PLAYER_1) {

			turn = Turn.PLAYER_2;

			// In a one-player game the second side is the computer. The Android object is started
			// with this scene and the board, and isThinking stays set until cpuMove clears it.
			if (Settings.gameType == GameType.ONE_PLAYER) {
				isThinking = true;
				new Android(this, board).start();

				if (!isGameStarted)
					isGameStarted = true;

			} else if (Settings.gameType == GameType.TWO_PLAYER) {
				board.getLegalMoves(turn, true);
			} else {
				// Online, the second side is the remote opponent, so local input stays blocked
				// until its move arrives.
				isThinking = true;
				board.getLegalMoves(turn, true);
			}
		} else {
			turn = Turn.PLAYER_1;
			if (Settings.gameType == GameType.ONE_PLAYER
					|| Settings.gameType == GameType.ONLINE) {
				isThinking = false;
				board.getLegalMoves(turn, true);
			} else if (Settings.gameType == GameType.TWO_PLAYER) {
				board.getLegalMoves(turn, true);
			}
		}
		if (Settings.gameType == GameType.ONLINE) {
			// The task below first runs at once and decrements before writing. So 46 shows "00:45"
			// on the opponent's first tick, and 45 shows "00:44" on the local player's.
			interval = (turn == Turn.PLAYER_1) ? 45 : 46;
			// The label sits at the top left for PLAYER_1 and at the top right for PLAYER_2,
			// offset by its own width.
			if (turn == Turn.PLAYER_1) {
				timer.setPosition(AppSettings.getWorldSizeRatio() * 15,
						AppSettings.SCREEN_H
								- AppSettings.getWorldSizeRatio() * 115);
				timer.invalidate();
			} else {
				timer.setPosition(AppSettings.SCREEN_W
						- AppSettings.getWorldSizeRatio() * 15 - timer.getWidth(),
						AppSettings.SCREEN_H
								- AppSettings.getWorldSizeRatio() * 115);
				timer.invalidate();
			}
			// Drops every task pending on the shared Timer instance, including the previous turn's
			// countdown, so only the new one ticks.
			Timer.instance().clear();
			Timer.schedule(new Task() {
				@Override
				public void run() {
					// The task ticks every second but keeps the label hidden until the first move
					// or after the game ends.
					if (isGameStarted && !isGameOver) {

						if (!timer.isVisible())
							timer.setVisible(true);

						interval--;
						if (interval < 10) {
							timer.setText("00:0" + interval);
						} else {
							timer.setText("00:" + interval);
						}
						// At zero, the side whose turn it is loses through updateGameOver, and the
						// task cancels itself.
						if (interval == 0) {
							isTimerOn = false;
							isGameOver = true;
							((CheckersGame) gameManager.getScreen().getGame())
									.getOnlineMenuListener().setOpponentReady(
											false);
							updateGameOver();
							cancel();
						}
					} else
						timer.setVisible(false);
				}
			}, 0, 1f);
		}

		playerOne.changeTurn(turn == Turn.PLAYER_1);
		playerTwo.changeTurn(turn != Turn.PLAYER_1);

		// Clearing it keeps isHadAnotherJump from treating the last jump as still pending.
		board.currentMove = null;

		boolean hasNoLegalMove = false;

		// A null list means the side now to move has no legal move, which ends the game with that
		// side as the loser.
		if (board.getLegalMoves(turn, false) == null) {
			hasNoLegalMove = true;
		}

		final float delay = 0.3f;
		if (hasNoLegalMove) {
			// The 0.3 s delay lets the last landing finish on screen before the result dialog
			// appears.
			Timer.schedule(new Task() {
				@Override
				public void run() {
					isGameOver = true;
					isTimerOn = false;
					if (Gdx.app.getType() == ApplicationType.Android) {
						((CheckersGame) gameManager.getScreen().getGame())
								.getOnlineMenuListener().setOpponentReady(
										false);
					}
					updateGameOver();
				}
			}, delay);
		}
	}

	/**
	 * Runs when any move animation lands. If a jump chain continues, it returns early with the
	 * same side still to move; otherwise it finalizes the board and passes the turn.
	 */
	@Override
	public void updatePieceSpriteAfterMove(PieceSprite movingPieceSprite,
			int row, int col) {
		movingPieceSprite.setPieceType(board.pieceAt(row, col));
		// A landing piece of the second side in a one-player or online game is driven
		// automatically, so its follow-up jumps are played without a touch.
		boolean isAutoMove = (movingPieceSprite.getPieceType() == PieceType.PLAYER_2_NORMAL || movingPieceSprite
				.getPieceType() == PieceType.PLAYER_2_KING) && (Settings.gameType != GameType.TWO_PLAYER);
		isMoving = false;

		if (!isHadAnotherJump(row, col, isAutoMove)) {

			// Only after board.update are captured squares empty, which the sweep below relies on.
			board.update();

			// Every visible sprite left on an empty square was captured. It is hidden and moved to
			// the captured list.
			for (int i = 0; i < board.ROWS; i++) {
				for (int j = 0; j < board.COLS; j++) {
					PieceType pt = board.pieceAt(i, j);

					if (pt == PieceType.EMPTY_SQUARE) {
						PieceSprite pieceSprite = getPieceSprite(i, j);
						if (pieceSprite != null) {
							pieceSprite.setVisible(false);
							pieceSprites.remove(pieceSprite);
							diedPieceSprites.add(pieceSprite);
						}
					}
				}
			}

			// In Polish checkers the type is read again, because isHadAnotherJump may have crowned
			// the piece at the end of its chain.
			if (Settings.isPolishCheckers && movingPieceSprite != null) {
				movingPieceSprite.setPieceType(board.pieceAt(row, col));
			}

			// Only moves that end with PLAYER_1 to move are sent, which are the local player's in
			// an online game. A fresh list then starts the next chain.
			if (Settings.gameType == GameType.ONLINE
					&& mBroadcastMoves.size() > 0) {
				if (turn == Turn.PLAYER_1) {
					((CheckersGame) gameManager.getScreen().getGame())
							.getBroadcastListener().broadcastMove(mBroadcastMoves);
					mBroadcastMoves = new ArrayList<Move>();

				}
			}
			changeTurn();

			isUndoNotAllowed = false;

		}
	}

	/**
	 * Returns true when the move just made is a jump, not flagged isJustKing or isUndo, and
	 * another jump is available from its landing square. In that case it also prepares the next
	 * hop; otherwise it returns false.
	 */
	private boolean isHadAnotherJump(final int row, int col, boolean isAutoMove) {
		final ArrayList<Move> moves;
		if (board.currentMove != null && board.currentMove.isJump
				&& !board.currentMove.isJustKing && !board.currentMove.isUndo) {
			moves = board.getLegalJumpsFrom(turn, board.currentMove, true);

			if (moves == null) {
				if (Settings.isPolishCheckers) {
					// Polish crowning happens only when the chain ends. PLAYER_2 is crowned on
					// column 0 and PLAYER_1 on the last column, and isJustKing keeps the new king
					// from continuing the chain.
					if (col == 0 && board.pieces[row][col]==PieceType.PLAYER_2_NORMAL){
						board.pieces[row][col] = PieceType.PLAYER_2_KING;
						board.currentMove.isJustKing = true;
					}
					if (col == (board.COLS-1) && board.pieces[row][col]==PieceType.PLAYER_1_NORMAL){
						board.pieces[row][col] = PieceType.PLAYER_1_KING;
						board.currentMove.isJustKing = true;
					}
				}
				return false;
			} else {

				// A human must continue by hand. The board selection moves to the first available
				// jump, and the sprite on the landing square stays selected.
				if (!isAutoMove) {
					Move m = moves.get(0);
					board.selectPiece(m.fromRow, m.fromCol);
					setSelectedPiece(row, col);
				} else if (Settings.gameType == GameType.ONE_PLAYER) {
					// The computer keeps the turn, and the board stays closed to taps, through the
					// pause before its next jump.
					isThinking = true;

					// When the computer planned the whole chain, the next hop is removed from the
					// front and given the rest of the list, so the following landing takes the hop
					// after it.
					if(!board.currentMove.listOfJump.isEmpty()){						
						addAction(Actions.sequence(
								Actions.delay(0.2f),
								Actions.after(new Action() {
									@Override
									public boolean act(float delta) {
										Move m = board.currentMove.listOfJump.remove(0);
										m.listOfJump = board.currentMove.listOfJump;
										board.makeMove(m,
												false);
										cpuMove(m);
										return true;
									}
								})));
						
					}else{
						
						addAction(Actions.sequence(
								Actions.delay(0.2f),
								Actions.after(new Action() {
									@Override
									public boolean act(float delta) {
										Move m = moves.get(0);
										board.makeMove(m,
												false);
										cpuMove(m);
										return true;
									}
								})));
						
						
					}
					
				} else if (Settings.gameType == GameType.ONLINE) {
					// Online, the next hop comes from the list the opponent sent, played after the
					// same 0.2 s pause.
					addAction(Actions.sequence(
							Actions.delay(0.2f),
							Actions.after(new Action() {
								@Override
								public boolean act(float delta) {
									Move m = mReceivedMoves.remove(0);
									if (m != null){
										opponentMove(
												m.fromRow, m.fromCol,
												m.toRow, m.toCol);
									}
									return true;
								}
							})));
				}
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Decides who opens after construction or reset. With isOnlineReady it also starts an online
	 * countdown.
	 */
	private void updateReady(boolean isOnlineReady) {
		// The local player or a two-player game opens: legal moves are computed and the touch
		// handler takes over.
		if (Settings.playerFirst || Settings.gameType == GameType.TWO_PLAYER) {
			board.getLegalMoves(turn, true);
		} else {

			// The computer opens after a 0.5 s pause, so the board is on screen first.
			if (Settings.gameType != GameType.ONLINE) {
				addAction(Actions.sequence(
						Actions.delay(0.5f),
						Actions.after(new Action() {
							@Override
							public boolean act(float delta) {
								isThinking = true;
								new Android(GameScene.this, board).start();

								if (!isGameStarted)
									isGameStarted = true;
								return true;
							}
						})));
			} else {
				// The online opponent opens, so input stays blocked until its move arrives.
				isThinking = true;
				board.getLegalMoves(turn, true);
			}
		}
		if (Settings.gameType == GameType.ONLINE && isOnlineReady) {
			// 46 shows "00:45" on the first immediate tick, as in changeTurn. This task checks
			// isTimerOn instead of isGameStarted.
			interval = 46;
			if (turn == Turn.PLAYER_1) {
				timer.setPosition(AppSettings.getWorldSizeRatio() * 15,
						AppSettings.SCREEN_H
								- AppSettings.getWorldSizeRatio() * 115);
				timer.invalidate();
			} else {
				timer.setPosition(AppSettings.SCREEN_W
						- AppSettings.getWorldSizeRatio() * 15 - timer.getWidth(),
						AppSettings.SCREEN_H
								- AppSettings.getWorldSizeRatio() * 115);
				timer.invalidate();
			}
			timer.setVisible(true);
			Timer.instance().clear();
			Timer.schedule(new Task() {
				@Override
				public void run() {
					if (isTimerOn) {
						interval--;
						if (interval < 10) {
							timer.setText("00:0" + interval);
						} else {
							timer.setText("00:" + interval);
						}
						if (interval == 0) {
							isTimerOn = false;
							isGameOver = true;
							((CheckersGame) gameManager.getScreen().getGame())
									.getOnlineMenuListener().setOpponentReady(
											false);
							updateGameOver();
							cancel();
						}
					}
				}
			}, 0, 1f);
		}
	}

	/**
	 * Runs when an undo animation lands. It restores captured sprites, then chains another undo,
	 * lets the computer's move be undone, or passes the turn.
	 */
	@Override
	public void updatePieceSpriteAfterUndo(PieceSprite movingPieceSprite,
			int row, int col) {
		movingPieceSprite.setPieceType(board.pieceAt(row, col));

		for (int i = 0; i < board.ROWS; i++) {
			for (int j = 0; j < board.COLS; j++) {
				PieceType pt = board.pieceAt(i, j);

				// Each square the board reports as occupied but that has no visible sprite gets
				// back a captured sprite of the same type.
				if (pt != PieceType.EMPTY_SQUARE && pt != PieceType.NULL) {
					if (getPieceSprite(i, j) == null) {
						PieceSprite pieceSprite = getDiedPieceSprite(pt);
						if (pieceSprite != null) {
							pieceSprite.setRow(i);
							pieceSprite.setCol(j);
							pieceSprite.setPosition(board.getX(i),
									board.getY(j));
							pieceSprite.setVisible(true);
							diedPieceSprites.remove(pieceSprite);
							pieceSprites.add(pieceSprite);
						}
					}
				}
			}
		}
		// The board asked for another step back, so undo runs again after 0.2 s.
		if (board.isUndoAgain) {
			addAction(Actions.sequence(Actions.delay(0.2f),
					Actions.after(new Action() {
						@Override
						public boolean act(float delta) {
							undo();
							return true;
						}
					})));

		} else if (Settings.gameType == GameType.ONE_PLAYER
				&& turn == Turn.PLAYER_1) {
			turn = Turn.PLAYER_2;

			addAction(Actions.sequence(Actions.delay(0.2f),
					Actions.after(new Action() {
						@Override
						public boolean act(float delta) {
							if (!undo()) {
								turn = Turn.PLAYER_1;
								changeTurn();

								isUndoNotAllowed = false;
								isMoving = false;
							}
							return true;
						}
					})));

		} else {
			changeTurn();
			isUndoNotAllowed = false;
			isMoving = false;
		}

	}

	/**
	 * Returns everything to the opening position. Flags are cleared, the board is rebuilt, every
	 * sprite goes back to its start, the turn is reset, and updateReady(true) runs one second
	 * later.
	 */
	@Override
	public void updatePieceSpriteAfterReset() {
		isThinking = false;
		isGameOver = false;
		isMoving = false;
		isGameStarted = false;
		board.currentMove = null;
		// Both cached move results are cleared before createBoard, so nothing from the old game
		// reaches the new one.
		board.legalMoves = null;
		board.createBoard();

		if (selectedPiece != null)
			selectedPiece.setScale(selectedPiece.getToScale());

		for (int i = 0; i < pieceSprites.size(); i++) {
			PieceSprite pieceSprite = pieceSprites.get(i);
			pieceSprite.revert();
		}
		// Captured sprites are reverted and rejoin the active list, so the sprite set is complete
		// again.
		for (int i = 0; i < diedPieceSprites.size(); i++) {
			PieceSprite pieceSprite = diedPieceSprites.get(i);
			pieceSprite.revert();
			pieceSprites.add(pieceSprite);
		}
		diedPieceSprites.clear();

		if (Settings.playerFirst)
			turn = Turn.PLAYER_1;
		else
			turn = Turn.PLAYER_2;

		playerOne.changeTurn(Settings.playerFirst);
		playerTwo.changeTurn(!Settings.playerFirst);

		addAction(Actions.sequence(Actions.delay(1f), Actions.after(new Action() {
			@Override
			public boolean act(float delta) {
				updateReady(true);
				return true;
			}
		})));
	}

	@Override
	public void updatePieceSpriteAfterSeized(PieceSprite movingPieceSprite,
			int row, int col) {
	}

	/**
	 * Starts animating one step back. It returns true when the board accepted the undo and
	 * produced a move, even if no sprite stood on its target square, and false otherwise.
	 */
	@Override
	public boolean undo() {
		if (!isMoving) {

			// The undone move's target square is where the sprite now stands, and its starting
			// square is where it returns.
			if (board.undo(turn)) {
				if (board.currentUndoMove != null) {
					final PieceSprite pieceSprite = getPieceSprite(
							board.currentUndoMove.toRow,
							board.currentUndoMove.toCol);

					if (pieceSprite != null) {

						float dt = Utility.getMotionDuration(
								board.currentUndoMove.fromRow,
								board.currentUndoMove.toRow,
								board.currentUndoMove.fromCol,
								board.currentUndoMove.toCol);

						// Row and column are set before the flight, so a nested lookup during the
						// animation already finds the sprite at its restored square.
						pieceSprite.setRow(board.currentUndoMove.fromRow);
						pieceSprite.setCol(board.currentUndoMove.fromCol);

						pieceSprite.addAction(Actions.sequence(Actions.moveTo(
								board.getX(board.currentUndoMove.fromRow),
								board.getY(board.currentUndoMove.fromCol), dt,
								Interpolation.sineOut), Actions
								.after(new Action() {
									@Override
									public boolean act(float delta) {
										isMoving = false;
										updatePieceSpriteAfterUndo(
												pieceSprite,
												board.currentUndoMove.fromRow,
												board.currentUndoMove.fromCol);
										return true;
									}
								})));

						isUndoNotAllowed = true;
						isMoving = true;
					}
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * turn is the side that ran out of moves or time. In STANDARD mode that side loses, and in the
	 * other mode it wins. For example, STANDARD in a one-player game with PLAYER_1 stuck shows
	 * YOU_LOSE.
	 */
	private void updateGameOver() {
		if (turn == Turn.PLAYER_1) {
			if (Settings.gameType == GameType.ONE_PLAYER
					|| Settings.gameType == GameType.ONLINE) {
				if (Settings.mode == Mode.STANDARD) {
					showDialog(DialogType.YOU_LOSE);
					if (Settings.gameType == GameType.ONLINE) {
						// Online, the local result is stored in Settings.playerFirst: the winner
						// opens the next game after a reset.
						Settings.playerFirst = false;
					}
				} else {
					showDialog(DialogType.YOU_WIN);
					if (Settings.gameType == GameType.ONLINE) {
						Settings.playerFirst = true;
					}
				}
			} else {
				if (Settings.mode == Mode.STANDARD) {
					showDialog(DialogType.PLAYER2_WIN);
				} else {
					showDialog(DialogType.PLAYER1_WIN);
				}
			}

		} else {
			if (Settings.gameType == GameType.ONE_PLAYER
					|| Settings.gameType == GameType.ONLINE) {
				if (Settings.mode == Mode.STANDARD) {
					showDialog(DialogType.YOU_WIN);
					if (Settings.gameType == GameType.ONLINE) {
						Settings.playerFirst = true;
					}
				} else {
					showDialog(DialogType.YOU_LOSE);
					if (Settings.gameType == GameType.ONLINE) {
						Settings.playerFirst = false;
					}
				}
			} else {
				if (Settings.mode == Mode.STANDARD) {
					showDialog(DialogType.PLAYER1_WIN);
				} else {
					showDialog(DialogType.PLAYER2_WIN);
				}
			}

		}
	}

	@Override
	public void showDialog(DialogType dialogType) {
		gameManager.showDialog(dialogType);

	}

	@Override
	public void setChatDialog(ChatDialog chatDialog) {
	}

	@Override
	public boolean isThinking() {
		return isThinking;
	}

	@Override
	public void addAnimation(Image animatedImg) {
		addActor(animatedImg);
	}

	@Override
	public void opponentMove(int fromRow, int fromCol, int toRow, int toCol) {
		// The opponent's coordinates are mirrored onto this side of the board
		int maxVal = board.COLS - 1;
		// For example, on a board with eight columns maxVal is 7, so a received move (2,3) to
		// (5,4) becomes (5,4) to (2,3).
		int mirroredFromRow = maxVal - fromRow;
		int mirroredFromCol = maxVal - fromCol;
		int mirroredToRow = maxVal - toRow;
		int mirroredToCol = maxVal - toCol;
		// A mirrored move that the board does not find among its moves returns null and is
		// ignored.
		final Move m = board.getMove(mirroredFromRow, mirroredFromCol, mirroredToRow, mirroredToCol);
		if (m != null) {
			final PieceSprite pieceSprite = getPieceSprite(m.fromRow, m.fromCol);
			if (pieceSprite != null) {
				// The board is updated before the flight, then landing goes through
				// updatePieceSpriteAfterMove as for any other move.
				board.makeMove(m, false);
				pieceSprite.setRow(m.toRow);
				pieceSprite.setCol(m.toCol);
				pieceSprite.setZIndex(500);
				pieceSprite.setScale(pieceSprite.getFromScaleCPU());
				float dt = Utility.getMotionDuration(m.fromRow, m.toRow,
						m.fromCol, m.toCol);
				pieceSprite.addAction(Actions.sequence(Actions.moveTo(
						board.getX(m.toRow), board.getY(m.toCol), dt,
						Interpolation.sineOut), Actions.after(new Action() {
					@Override
					public boolean act(float delta) {
						isMoving = false;
						pieceSprite.setScale(pieceSprite.getToScale());
						updatePieceSpriteAfterMove(pieceSprite, m.toRow, m.toCol);
						gameManager.getScreen().getGame().getMusicManager()
								.getAudioManager()
								.playSound(Assets.moveFx, 1.0f);
						return true;
					}
				})));
				isMoving = true;
				if (!isGameStarted)
					isGameStarted = true;
			}
		}
	}

	/**
	 * Plays the first hop of a received chain now. The remaining hops stay in mReceivedMoves for
	 * isHadAnotherJump to play on each landing.
	 */
	@Override
	public void opponentMove(ArrayList<Move> jumpMoves) {
		mReceivedMoves = jumpMoves;
		Move m = mReceivedMoves.remove(0);
		if (m != null)
			opponentMove(m.fromRow, m.fromCol, m.toRow, m.toCol);
	}

	/**
	 * Stops the countdown. The dialog depends on progress: LEFT mid-game, ABANDON before the first
	 * move, and none once the game is over.
	 */
	@Override
	public void onOpponentLeft() {
		isTimerOn = false;
		Timer.instance().clear();
		if (!isGameOver && isGameStarted)
			showDialog(DialogType.LEFT);
		else if (!isGameOver && !isGameStarted) {
			showDialog(DialogType.ABANDON);
		}
	}

	@Override
	public void onOpponentDisconnect() {
		isTimerOn = false;
		Timer.instance().clear();
		// Marks the game as over, so a second disconnect shows nothing more.
		if (!isGameOver) {
			isGameOver = true;
			showDialog(DialogType.DISCONNECT);
		}
	}

	@Override
	public void onUpdateReady() {
		updatePieceSpriteAfterReset();
	}

	@Override
	public void setOpponentImage(TextureRegion image) {
		if (image != null) {
			opponentTexture = image;
		}
	}

	@Override
	public void setOpponentRank(long rank) {
		rankStr = "Ranking: " + rank;
		// A rank of 0 is shown as "-".
		if (rank == 0)
			rankStr = "Ranking: -";
	}

	@Override
	public void setOpponentLevel(String level) {
		levelStr = "Level: " + level;

	}

	/**
	 * Asks the local player about the opponent's restart request. Accept (also Enter) sends an
	 * accept and resets the board 0.3 s later; Decline (also Escape) sends a reject.
	 */
	@Override
	public void showRequestDialog() {
		Label label = new Label("Opponent requesting\n for a restart?",
				Assets.skin);
		label.setWrap(true);
		label.setFontScale(AppSettings.getWorldSizeRatio());
		label.setAlignment(Align.center);
		Dialog dialog = new Dialog("", Assets.skin, "dialog") {
			public float getPrefWidth() {
				return 320f * AppSettings.getWorldPositionXRatio();
			}

			public float getPrefHeight() {
				return 200f * AppSettings.getWorldPositionYRatio();
			}

			// The button value arrives as a Boolean: true for Accept, false for Decline.
			protected void result(Object object) {
				boolean answer = (Boolean) object;
				if (answer) {
					((CheckersGame) gameManager.getScreen().getGame())
							.getBroadcastListener().broadcastAccept();
					final float delay = 0.3f;
					Timer.schedule(new Task() {
						@Override
						public void run() {
							updatePieceSpriteAfterReset();
						}
					}, delay);
				} else {
					((CheckersGame) gameManager.getScreen().getGame())
							.getBroadcastListener().broadcastReject();
				}

			}
		};
		dialog.getButtonTable().defaults()
				.width(100f * AppSettings.getWorldPositionXRatio());
		dialog.getButtonTable().defaults()
				.height(40f * AppSettings.getWorldPositionYRatio());
		dialog.padTop(15f * AppSettings.getWorldSizeRatio()).padBottom(
				25f * AppSettings.getWorldSizeRatio());
		dialog.getContentTable().add(label)
				.width(300f * AppSettings.getWorldSizeRatio()).row();

		dialog.getButtonTable().padTop(
				5f * AppSettings.getWorldSizeRatio());
		TextButton acceptButton = new TextButton("Accept", Assets.skin);
		acceptButton.getLabel()
				.setFontScale(AppSettings.getWorldSizeRatio());
		dialog.button(acceptButton, true);
		TextButton declineButton = new TextButton("Decline", Assets.skin);
		declineButton.getLabel()
				.setFontScale(AppSettings.getWorldSizeRatio());
		dialog.button(declineButton, false);

		dialog.key(Input.Keys.ENTER, true).key(Input.Keys.ESCAPE, false);

		dialog.invalidateHierarchy();
		dialog.invalidate();
		dialog.layout();

		dialog.show(this.getStage());

	}
	
	@Override
	public void updatePieceSpriteAfterResetOnline() {
		// The reset runs through the shared Timer after 0.3 s, the same pause used when accepting
		// a request locally.
		final float delay = 0.3f;
		Timer.schedule(new Task() {
			@Override
			public void run() {
				updatePieceSpriteAfterReset();
			}
		}, delay);		
	}
	
	/**
	 * Switches to the main menu. The work is posted to the render thread, and touches on this
	 * stage are disabled first so no move starts during the 0.5 s cross-fade.
	 */
	@Override
	public void leaveOnlineMatch() {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				getStage().getRoot().setTouchable(
						Touchable.disabled);
				AbstractScreen mainMenuScreen = new MainMenuScreen(
						gameManager.getScreen().getGame(), "MainMenu");
				// The new screen starts fully transparent so actionNext can fade it in.
				mainMenuScreen.getStage().addAction(
						Actions.fadeOut(0f));
				Action actionCurrent = Actions.fadeOut(0.5f);
				Action actionNext = Actions.fadeIn(0.5f);
				gameManager
						.getScreen()
						.getGame()
						.setScreenWithTransition(
								gameManager.getScreen(),
								actionCurrent, mainMenuScreen,
								actionNext, true);
			}

		});
	}
	
	@Override
	public void setTimerOn(boolean isTimerOn){
		this.isTimerOn = isTimerOn;
	}


	@Override
	public void addChat(String chatStr,boolean player) {
		gameManager.getChatDialog().addChat(chatStr,player);
		gameManager.getChatDialog().showCreditDialog();
		
	}
	
	/**
	 * Builds a new profile dialog on each call: name, picture, level and rank, for the local
	 * player when player is true and for the opponent otherwise.
	 */
	public void showOnlineProfileDialog(boolean player){
		 dialogProfile = new Dialog("", Assets.skin, "dialog") {
				protected void result(Object object) {
						dialogProfile.hide();
				}
				@Override
				public float getPrefWidth() {
					return 300f * AppSettings.getWorldPositionXRatio();
				}
				@Override
				public float getPrefHeight() {
					return 300f * AppSettings.getWorldPositionYRatio();
				}
		 };
		
		// The local name is always built, then replaced by the opponent's name when the opponent
		// is shown.
		nameLbl = new Label(((CheckersGame) gameManager.getScreen().getGame()).DisplayName, Assets.skin);
		if(!player)
			nameLbl = new Label(((CheckersGame) gameManager.getScreen().getGame()).getOnlineMenuListener().getOpponentDisplayName(), Assets.skin);
		// The local rank follows the same rule as setOpponentRank: 0 is shown as "-".
		String rank = "Ranking: "+ ((CheckersGame) gameManager.getScreen().getGame()).Rank;
		if(((CheckersGame) gameManager.getScreen().getGame()).Rank == 0)
			rank = "Ranking: -";
		rankLbl = new Label(rank, Assets.skin);
		String level = "Level: "+((CheckersGame) gameManager.getScreen().getGame()).PlayerLevel;
		levelLbl = new Label(level, Assets.skin);
		img = new Image();
		if (((CheckersGame) gameManager.getScreen().getGame()).ProfilePicture != null) {
			img.setDrawable(new TextureRegionDrawable(((CheckersGame) gameManager.getScreen().getGame()).ProfilePicture));
			img.setSize(65f * AppSettings.getWorldSizeRatio(), 63f * AppSettings.getWorldSizeRatio());
		}
		Label rankOpponentLbl = new Label(rankStr, Assets.skin);
		Label levelOpponentLbl = new Label(levelStr, Assets.skin);
		Image imgOpponent = new Image();
		if (opponentTexture != null) {
			imgOpponent.setDrawable(new TextureRegionDrawable(opponentTexture));
			imgOpponent.setSize(65f * AppSettings.getWorldSizeRatio(), 63f * AppSettings.getWorldSizeRatio());
		}
		
		// A 72-unit back plate with the 65 by 63 picture placed on top of it, inset 3.5 and 6
		// units.
		Group profileImage = new Group();
		profileImage.setSize(72f * AppSettings.getWorldSizeRatio(), 72f * AppSettings.getWorldSizeRatio());
		Image bg = new Image(Assets.mImgProfileBack);
		bg.setSize(72f * AppSettings.getWorldSizeRatio(), 72f * AppSettings.getWorldSizeRatio());
		profileImage.addActor(bg);
		img.setPosition(3.5f * AppSettings.getWorldSizeRatio(), 6f * AppSettings.getWorldSizeRatio());
		imgOpponent.setPosition(3.5f * AppSettings.getWorldSizeRatio(), 6f * AppSettings.getWorldSizeRatio());
		if(player)
			profileImage.addActor(img);
		else
			profileImage.addActor(imgOpponent);

			dialogProfile.padTop(25f * AppSettings.getWorldSizeRatio()).padBottom(20f * AppSettings.getWorldSizeRatio());
		 dialogProfile.getContentTable().add(nameLbl).row();
		 dialogProfile.getContentTable().add(profileImage).size(72f * AppSettings.getWorldSizeRatio(), 72f * AppSettings.getWorldSizeRatio()).row();
		 if(player)
			dialogProfile.getContentTable().add(levelLbl).row();
		else
			dialogProfile.getContentTable().add(levelOpponentLbl).row();
		 if(player)
			dialogProfile.getContentTable().add(rankLbl).row();
		else
			dialogProfile.getContentTable().add(rankOpponentLbl).row();

		 dialogProfile.getButtonTable().defaults()
			.width(75f * AppSettings.getWorldPositionXRatio());
		 dialogProfile.getButtonTable().defaults()
		 	.height(40f * AppSettings.getWorldPositionYRatio());
		 dialogProfile.getButtonTable().padBottom(20f * AppSettings.getWorldSizeRatio());

		TextButton okButton=new TextButton("Ok", Assets.skin);
		okButton.getLabel().setFontScale(AppSettings.getWorldSizeRatio());
		dialogProfile.button(okButton,true);
		 dialogProfile.key(Input.Keys.ENTER, true);
		 dialogProfile.invalidateHierarchy();
		 dialogProfile.invalidate();
		 dialogProfile.layout();
		 dialogProfile.show(gameManager.getScreen().getStage());


	}

	/**
	 * True when no piece is selected or when the selected piece has no pending follow-up jump. A
	 * false result also leaves that piece re-selected on the board.
	 */
	private boolean isJumpCompleted() {

		if (selectedPiece == null)
			return true;
		return !isHadAnotherJump(selectedPiece.getRow(),
				selectedPiece.getCol(), false);
	}

	
}
