/*
 * Static helpers for animation timing, long-to-byte conversion, and packing the rule settings into
 * one variant number and back. getVariant reads Settings to build the number, and decodeVariant
 * writes Settings from one. Both keep the same four-flag bit order through getGameRulesVariant,
 * decodeGameRules and toBinary.
 */
package com.evtavio.checkersplayers;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class Utility {

    /**
     * Uses the row distance, or the column distance when rows are equal, and maps it to seconds: 0
     * or 1 squares take 0.4, 2 take 0.5 and 3 take 0.7, then 0.1 more per square up to 1.4 at 10.
     * Anything larger falls back to 0.4. For example, row 2 to row 5 takes 0.7.
     */
    public static float getMotionDuration(int srcRow, int dstRow, int srcCol, int dstCol) {
        float dt = 0.4f;

        int delta = Math.abs(srcRow - dstRow);
        if (delta == 0) {
            delta = Math.abs(srcCol - dstCol);
        }
        switch (delta) {
            case 0:
                return dt;
            case 1:
                return dt;
            case 2:
                return 0.5f;
            case 3:
                return 0.7f;
            case 4:
                return 0.8f;
            case 5:
                return 0.9f;
            case 6:
                return 1f;
            case 7:
                return 1.1f;
            case 8:
                return 1.2f;
            case 9:
                return 1.3f;
            case 10:
                return 1.4f;
            default:
                return dt;
        }
    }

    /**
     * Returns the eight big-endian bytes of x, since a new ByteBuffer uses big-endian order.
     */
    public static byte[] longToBytes(long x) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.putLong(0, x);
        return buffer.array();
    }

    /**
     * Expects exactly eight bytes: more overflow the buffer, and fewer leave too little for
     * getLong, each throwing a buffer exception.
     */
    public static long bytesToLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);
        buffer.put(bytes, 0, bytes.length);
        ((Buffer) buffer).flip();//need flip
        return buffer.getLong();
    }

    /**
     * Rule code 1 to 16 for STANDARD or 33 to 48 for GIVEAWAY, plus 100 for a TWELVE board.
     * Example: with only forceJump set the result is 9, 41 in GIVEAWAY and 141 on a twelve board.
     */
    public static int getVariant() {
        int variant = 1;
        int mode = 1; //1 - STANDARD, 2 - GIVEAWAY

        int board = 1; // 0 - TWELVE , 1 - EIGHT

        if (Settings.mode == Settings.Mode.STANDARD) mode = 1;
        else if (Settings.mode == Settings.Mode.GIVEAWAY) mode = 2;

        if (mode == 1) {

            if (board == 1) {
                if (variant == 1) variant = getGameRulesVariant();
            }
            else {
                if (variant == 1) variant = getGameRulesVariant()+16;
            }
        }
        else if (mode == 2) {

            if (board == 1) {
                if (variant == 1) variant = getGameRulesVariant() + 32;
            }
            else {
                if (variant == 1) variant = getGameRulesVariant() + 48;
            }
        }

        if (Settings.boardSize == Settings.BoardSize.TWELVE) variant += 100;

        return variant;
    }

    /**
     * Packs forceJump, longMove, greedyJump and backwardMove into four bits with forceJump
     * highest, then adds 1 so the result is 1 to 16.
     */
    private static int getGameRulesVariant() {
        boolean forceJump = true, longMove = false, greedyJump = true, backMove = false;

        forceJump = Settings.forceJump;
        longMove = Settings.longMove;
        greedyJump = Settings.greedyJump;
        backMove = Settings.backwardMove;

        boolean bits[] = {forceJump, longMove, greedyJump, backMove};

        int value = 0;
        for (boolean bit : bits)
            value = value * 2 + (bit ? 1 : 0);

        return value + 1;
    }

    /**
     * Undoes getVariant: 141 drops the 100 and marks TWELVE, 41 selects GIVEAWAY and decodes rules
     * 9. The size is first set to EIGHT and then overridden by TWELVE when flagged.
     */
    public static void decodeVariant(int variant) {
        boolean boardIsTwelve = false;

        if (variant > 100) {
            boardIsTwelve = true;
            variant -= 100;
        }

        if (variant > 0 && variant <= 32) {

            Settings.mode = Settings.Mode.STANDARD;

            if (variant > 0 && variant <= 16) {

                Settings.boardSize = Settings.BoardSize.EIGHT;

                decodeGameRules(variant);
            }
        }
        else if (variant > 32 && variant <= 64) {
            Settings.mode = Settings.Mode.GIVEAWAY;

            if (variant > 32 && variant <= 48) {

                Settings.boardSize = Settings.BoardSize.EIGHT;

                decodeGameRules(variant - 32);
            }
        }

        if (boardIsTwelve) Settings.boardSize = Settings.BoardSize.TWELVE;
    }

    private static void decodeGameRules(int variant) {
        boolean forceJump = true, longMove = false, greedyJump = true, backMove = false;
        // Shifts back to 0–15 before splitting into flags, reversing the +1 in
        // getGameRulesVariant.
        variant = variant - 1;

        boolean bits[] = toBinary(variant, 4);
        forceJump = bits[0];
        longMove = bits[1];
        greedyJump = bits[2];
        backMove = bits[3];

        Settings.forceJump = forceJump;
        Settings.longMove = longMove;
        Settings.greedyJump = greedyJump;
        Settings.backwardMove = backMove;
    }

    /**
     * Most significant bit first: bit j of x lands at index len-1-j, so toBinary(8, 4) gives true,
     * false, false, false.
     */
    private static boolean[] toBinary(int x, int len) {
        boolean[] ret = new boolean[len];
        for (int j = 0; j < len; j++) {
            ret[len - 1 - j] = (x & (1 << j)) != 0;
        }
        return ret;
    }

    /**
     * Points per level: 3 for INTERMEDIATE, 5 for EXPERT, and 1 otherwise.
     */
    public static int getScore() {
        int score = 1;
        if (Settings.level == Settings.Level.INTERMEDIATE) score = 3;
        else if (Settings.level == Settings.Level.EXPERT) score = 5;
        return score;
    }

}
