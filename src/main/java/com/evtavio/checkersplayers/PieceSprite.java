/*
 * Draws one checkers piece as a scene2d actor that remembers its starting square, position and
 * type so it can be sent back there. setPieceType swaps the texture between the pawn and king
 * images with a short scale pop. The pop's sizes depend on the board size, and revert restores the
 * remembered state with an eased slide.
 */
package com.evtavio.checkersplayers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.evtavio.checkersplayers.interfaces.GameListener;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class PieceSprite extends AbstractActorLight {

  private Actions move;

  /**
   * Snapshot taken in the constructor and read by revert.
   */
  private float default_posX, default_posY;
  private int default_row, default_col;

  private MoveAction action = MoveAction.MOVE;

  private int row, col;

  private TextureRegion[][] textureRegions;

  private PieceType pieceType;
  private PieceType default_pieceType;

  private GameListener scene;

  public PieceSprite(GameListener scene, int row, int col, float pX, float pY, PieceType pieceType, TextureRegion[][] textureRegions) {
    // Starts with the pawn image, textureRegions[0][0], at 48 units scaled by the world size
    // ratio.
    super(textureRegions[0][0], true, pX, pY, 48f * AppSettings.getWorldSizeRatio(), 48f * AppSettings.getWorldSizeRatio());

    this.textureRegions = textureRegions;
    this.pieceType = pieceType;
    this.default_row = row;
    this.default_col = col;
    this.default_posX = pX;
    this.default_posY = pY;
    this.default_pieceType = pieceType;
    this.scene = scene;

  }

  public void setRow(int row) {
    this.row = row;
  }

  public int getRow() {
    return row;
  }

  public void setCol(int col) {
    this.col = col;
  }

  public int getCol() {
    return col;
  }

  public void setPieceType(PieceType pieceType) {

    // Repeating the current type or passing EMPTY_SQUARE leaves the sprite untouched, so the pop
    // runs only on a real change such as a crowning.
    if (pieceType != this.pieceType && pieceType != PieceType.EMPTY_SQUARE) {

      this.pieceType = pieceType;

      // The scale jumps to the larger from-scale and shrinks to the to-scale over 0.3 seconds: on
      // a TWELVE board from 0.9 to 0.75, otherwise from 1.2 to 1.
      setScale(getFromScale());
      addAction(Actions.scaleTo(getToScale(), getToScale(), 0.3f));

      if (pieceType == PieceType.PLAYER_1_NORMAL || pieceType == PieceType.PLAYER_2_NORMAL)
        setTextureRegion(textureRegions[0][0], true);
      else setTextureRegion(textureRegions[0][1], true);
    }
  }

  public PieceType getPieceType() {
    return pieceType;
  }

  public float getToScale() {
      return (Settings.boardSize == Settings.BoardSize.TWELVE) ? 0.75f : 1f;
  }

  public float getFromScale() {
    return (Settings.boardSize == Settings.BoardSize.TWELVE) ? 0.9f : 1.2f;
  }

  public float getFromScaleCPU() {
    return (Settings.boardSize == Settings.BoardSize.TWELVE) ? 0.85f : 1.1f;
  }

  public void revert() {
    // The duration must be computed before row and col are overwritten, because it depends on the
    // distance from the current square back to the start.
    float dt = Utility.getMotionDuration(row, default_row, col, default_col);

    this.row = default_row;
    this.col = default_col;
    this.pieceType = default_pieceType;
    if (pieceType == PieceType.PLAYER_1_NORMAL || pieceType == PieceType.PLAYER_2_NORMAL)
      setTextureRegion(textureRegions[0][0], true);
    else setTextureRegion(textureRegions[0][1], true);
    // A sprite hidden earlier becomes visible again before it slides back.
    setVisible(true);
    addAction(Actions.moveTo(default_posX, default_posY, dt, Interpolation.sineOut));
  }
}
