/*
 * Builds a full-screen help panel for the options screen: five headed sections of fixed text
 * stacked in a scrolling table over an overlay image, all held in one group that waits one stage
 * height below the visible area. The constructor builds everything once, and the two public
 * methods only move it. showCreditDialog slides the group up and adds the close button to the
 * stage when the slide ends. hideCreditDialog removes the button at once, slides the group down,
 * then detaches it. The flag records which of the two was called last.
 */
package com.evtavio.checkersplayers.screens.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.screens.OptionScreen;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.settings.AppSettings;

public class InfoDialog {

    /**
     * Each heading pairs with a body string; most bodies start with a newline, which leaves an
     * empty line between the heading label and its text.
     */
    private static final String Board = "Board Size";
    private static final String Board_Text = "\n8 x 8\n- a normal board size that\n contains a total of 24 pieces ";

    private static final String Level = "Game Level";
    private static final String Level_Text = "\nNewbie\n- the easiest difficulty.\n CPU thinking is faster and\n only three undos are allowed.\n" +
            "\nAmatuer\n- a normal difficulty that is\n suitable for a relaxing yet enjoying game.\n Only one undo are allowed in this level.\n" +
            "\nSeasoned\n- CPU thinking is noticeably\n much longer, so be patient.\n No undo is allowed in this level.";

    private static final String Rule = "Game Rule";
    private static final String Rule_Text = "\nForced Jump\n- is an optional rule to make\n capture movement become mandatory\n (but not an optional in Giveaway mode).\n" +
            "\nLong Move & Jump\n- is an optional rule to allow\n the promoted piece for making\n a long-range move & capture (flying king).\n" +
            "\nGreedy Jump\n- is an optional rule to force\n the promoted piece making\n a capture first.\n" +
            "\nBackward Jump\n- is an optional rule to allow\n the normal piece capture backward.";

    private static final String Mode = "Game Mode";
    private static final String Mode_Text = "\nStandard\n- a normal game which you can win\n by capturing all opponent's pieces\n or force the opponent to have\n no more legal moves.\n" +
            "\nGiveaway\n- a reverse of the Standard mode\n where you need to give away\n all you pieces to win the game.";

    private static final String Move = "First Move";
    private static final String Move_Text = "Choose who will make the first move.";

    private Group group;
    private Table table;
    private ButtonLight btnBack;
    /**
     * Set true by showCreditDialog and false by hideCreditDialog; it has package access, so
     * classes in this package can read it.
     */
    boolean isCreditDialogShownUp;
    private OptionScreen optionScreen;

    public InfoDialog(OptionScreen optionScreen) {
        this.optionScreen = optionScreen;
        setUp();
    }

    private void setUp() {
        BitmapFont font = Assets.font;
        // This scales the shared Assets.font data, so every later user of that font draws at this
        // size too; at a world ratio of 2 the scale becomes 1.8.
        font.getData().setScale(0.9f * AppSettings.getWorldSizeRatio());
        // With no font colour in the style, each label draws in its own actor colour, which is how
        // the headings below turn orange while the bodies keep the default.
        Label.LabelStyle style = new Label.LabelStyle(font, null);

        Label labelMode = new Label(Mode, style);
        labelMode.setAlignment(Align.center);
        labelMode.setWrap(true);

        Label labelModeText = new Label(Mode_Text, style);
        labelModeText.setAlignment(Align.center);
        labelModeText.setWrap(true);
        labelMode.setColor(Color.ORANGE);

        Label labelBoard = new Label(Board, style);
        labelBoard.setAlignment(Align.center);
        labelBoard.setWrap(true);

        Label labelBoardText = new Label(Board_Text, style);
        labelBoardText.setAlignment(Align.center);
        labelBoardText.setWrap(true);
        labelBoard.setColor(Color.ORANGE);

        Label labelLevel = new Label(Level, style);
        labelLevel.setAlignment(Align.center);
        labelLevel.setWrap(true);

        Label labelLevelText = new Label(Level_Text, style);
        labelLevelText.setAlignment(Align.center);
        labelLevelText.setWrap(true);
        labelLevel.setColor(Color.ORANGE);

        Label labelMove = new Label(Move, style);
        labelMove.setAlignment(Align.center);
        labelMove.setWrap(true);

        Label labelMoveText = new Label(Move_Text, style);
        labelMoveText.setAlignment(Align.center);
        labelMoveText.setWrap(true);
        labelMove.setColor(Color.ORANGE);

        Label labelRule = new Label(Rule, style);
        labelRule.setAlignment(Align.center);
        labelRule.setWrap(true);

        Label labelRuleText = new Label(Rule_Text, style);
        labelRuleText.setAlignment(Align.center);
        labelRuleText.setWrap(true);

        labelRule.setColor(Color.ORANGE);

        Table dialogTable = new Table();
        // A wrapped label takes its cell's width, so each cell gets the stage's width less the
        // headings' side pads, and the help lines show as written.
        dialogTable.defaults().width(optionScreen.getStage().getWidth() - 80f * AppSettings.getWorldSizeRatio());

        // Headings get 40 units of pad on the top and sides, but the bottom is cut to 5 so each
        // heading sits close to its own body and far from the section above.
        dialogTable.add(labelMode).pad(40f * AppSettings.getWorldSizeRatio()).padBottom(5f * AppSettings.getWorldSizeRatio()).row();
        dialogTable.add(labelModeText).row();
        dialogTable.add(labelBoard).pad(40f * AppSettings.getWorldSizeRatio()).padBottom(5f * AppSettings.getWorldSizeRatio()).row();
        dialogTable.add(labelBoardText).row();
        dialogTable.add(labelLevel).pad(40f * AppSettings.getWorldSizeRatio()).padBottom(5f * AppSettings.getWorldSizeRatio()).row();
        dialogTable.add(labelLevelText).row();
        dialogTable.add(labelRule).pad(40f * AppSettings.getWorldSizeRatio()).padBottom(5f * AppSettings.getWorldSizeRatio()).row();
        dialogTable.add(labelRuleText).row();
        dialogTable.add(labelMove).pad(40f * AppSettings.getWorldSizeRatio()).padBottom(5f * AppSettings.getWorldSizeRatio()).row();
        // The extra 90 units below the last body make the scroll area end that far below the final
        // line.
        dialogTable.add(labelMoveText).padBottom(90f * AppSettings.getWorldSizeRatio()).row();

        ScrollPane scrollPane = new ScrollPane(dialogTable);

        table = new Table();
        table.setFillParent(true);
        // The table fills its parent group, and fill plus expand let the scroll pane take the
        // whole of that area.
        table.add(scrollPane).fill().expand();

        group = new Group();
        group.setSize(optionScreen.getStage().getWidth(), optionScreen.getStage().getHeight());
        // Starting one full height below the origin keeps the panel out of view until the first
        // show.
        group.setPosition(0, -group.getHeight());

        Image backgroundOverlay = new Image(Assets.skin.getDrawable("overlay"));
        backgroundOverlay.setSize(optionScreen.getStage().getWidth(), optionScreen.getStage().getHeight());

        // The overlay goes in first so it draws behind the text table.
        group.addActor(backgroundOverlay);

        group.addActor(table);

        // The close button is never put in the group; it sits straight on the stage in the
        // top-right corner, 5 scaled units from each edge, so it does not slide with the panel.
        btnBack = new ButtonLight(36f, 36f, Assets.mCloseButton, true);
        btnBack.setPosition(optionScreen.getStage().getWidth() - btnBack.getWidth() - (5f * AppSettings.getWorldPositionXRatio()),
                optionScreen.getStage().getHeight() - btnBack.getHeight() - (5f * AppSettings.getWorldPositionXRatio()));

        btnBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hideCreditDialog();
            }
        });
    }

    public void showCreditDialog() {
        Action onFinishShow = new Action() {
            @Override
            public boolean act(float delta) {
                optionScreen.getStage().addActor(btnBack);
                return true;
            }
        };

        // Clearing first drops an unfinished hide, whose removeActor step would otherwise detach
        // the panel just after it was shown again.
        group.clearActions();
        // The group moves from y = -height to y = 0 over 0.3 seconds, and only then does the
        // button join the stage, above the panel.
        group.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.3f, Interpolation.fade), Actions.after(onFinishShow)));
        optionScreen.getStage().addActor(group);

        isCreditDialogShownUp = true;
    }

    public void hideCreditDialog() {
        // The button goes first so it cannot be clicked again during the slide down.
        btnBack.remove();

        // Clearing cancels an unfinished show, so its last step cannot add the button back after
        // this call.
        group.clearActions();
        // Once the group is back at y = -height, removeActor takes it off the stage, and the next
        // show adds it again on top.
        group.addAction(Actions.sequence(Actions.moveTo(0, -group.getHeight(), 0.3f, Interpolation.fade), Actions.removeActor()));

        isCreditDialogShownUp = false;
    }

}
