/*
 * Kinds of move action: a move, an undo, a seizure, or none.
 */
package com.evtavio.checkersplayers;

public enum MoveAction {
    MOVE,
    UNDO,
    SEIZED,
    NULL
}
