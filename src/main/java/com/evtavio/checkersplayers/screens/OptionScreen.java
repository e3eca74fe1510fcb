/*
 * Builds a full-screen table of choices from the current Settings: three single-choice rows, four
 * rule toggles and a first-move switch, plus info, menu and start buttons placed at the stage
 * corners. Nothing is written while the player clicks; the buttons and the local playerFirst copy
 * hold the choices until saveSettings copies them into Settings and saves them. Both the menu and
 * the start button call saveSettings before changing screen, so a choice survives either way out.
 * Each chosen row index is turned back into an enum by ordinal, which ties the order of the labels
 * to the order of the enum constants.
 */
package com.evtavio.checkersplayers.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evtavio.checkersplayers.Settings;
import com.evtavio.checkersplayers.assets.Assets;
import com.evtavio.checkersplayers.managers.EffectManager;
import com.evtavio.checkersplayers.screens.helper.InfoDialog;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Lets the player choose the mode, board size, level, the four rules and who moves first. The
 * choices are written to Settings and saved when the game starts or the menu is opened again.
 */
public class OptionScreen extends AbstractScreen {

	/**
	 * Each group keeps exactly one button checked, so its checked index is always a valid enum
	 * ordinal.
	 */
	private ButtonGroup<TextButton> modeGroup, boardGroup, levelGroup;
	private TextButton btnForceJump, btnLongMove, btnGreedyJump, btnBackwardJump;
	/**
	 * A copy of Settings.playerFirst that the first-move button flips; it reaches Settings only in
	 * saveSettings.
	 */
	private boolean playerFirst = Settings.playerFirst;
	private InfoDialog infoDialog;

	public OptionScreen(AbstractGame game, String screenName) {
		super(game, screenName);
		float ratio = AppSettings.getWorldSizeRatio();

		Image background = new Image(Assets.mOptions);
		background.setSize(getStage().getWidth(), getStage().getHeight());
		getStage().addActor(background);

		Table table = new Table();
		table.setFillParent(true);
		// The checked button is the setting's ordinal, so "Standard"/"Giveaway" and the other
		// labels must follow their enum's declaration order.
		modeGroup = addChoices(table, "Game Mode", Settings.mode.ordinal(), "Standard", "Giveaway");
		boardGroup = addChoices(table, "Board Size", Settings.boardSize.ordinal(), "8 x 8", "12 x 12");
		levelGroup = addChoices(table, "Game Level", Settings.level.ordinal(), "Newbie", "Amateur", "Seasoned");

		table.add(new Label("Game Rule", Assets.skin)).padTop(10f * ratio).row();
		Table rules = new Table();
		btnForceJump = addToggle(rules, "Forced Jump", Settings.forceJump);
		btnLongMove = addToggle(rules, "Long Move", Settings.longMove);
		rules.row();
		btnGreedyJump = addToggle(rules, "Greedy Jump", Settings.greedyJump);
		btnBackwardJump = addToggle(rules, "Backward Jump", Settings.backwardMove);
		table.add(rules).row();

		table.add(new Label("First Move", Assets.skin)).padTop(10f * ratio).row();
		// The button's image, not its text, shows who moves first and is swapped on each click.
		final ButtonLight btnFirst = new ButtonLight(128f, 64f, playerFirst ? Assets.playerFirst : Assets.androidFirst, true);
		btnFirst.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				playerFirst = !playerFirst;
				btnFirst.setTextureRegion(playerFirst ? Assets.playerFirst : Assets.androidFirst, true);
				playClick();
			}
		});
		table.add(btnFirst).size(128f * ratio, 64f * ratio).row();
		getStage().addActor(table);

		infoDialog = new InfoDialog(this);

		final ButtonLight btnInfo = new ButtonLight(48f, 48f, Assets.mInfoButton, true);
		// 58 is the 48 button plus a 10 margin, putting it in the top-right corner.
		btnInfo.setPosition(getStage().getWidth() - 58f * ratio, getStage().getHeight() - 58f * ratio);
		btnInfo.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnInfo);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				infoDialog.showCreditDialog();
				playClick();
			}
		});
		getStage().addActor(btnInfo);

		final ButtonLight btnMenu = new ButtonLight(200f, 72f, Assets.mMenu_button, true);
		// Bottom-left corner, 20 in from each edge.
		btnMenu.setPosition(20f * ratio, 20f * ratio);
		btnMenu.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnMenu);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Saved before leaving so the menu and any later game read the new choices.
				saveSettings();
				getGame().setScreenWithTransition(OptionScreen.this, Actions.fadeOut(.5f), new MainMenuScreen(getGame(), "MainMenu"), Actions.fadeIn(.5f), true);
				playClick();
			}
		});
		getStage().addActor(btnMenu);

		final ButtonLight btnStart = new ButtonLight(200f, 72f, Assets.mStart_button, true);
		// 220 is the 200 button width plus a 20 margin, mirroring the menu button in the
		// bottom-right corner.
		btnStart.setPosition(getStage().getWidth() - 220f * ratio, 20f * ratio);
		btnStart.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnStart);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Settings are written before the game screen is built, since its board reads them.
				saveSettings();
				getGame().setScreenWithTransition(OptionScreen.this, Actions.fadeOut(.5f), new GameScreen(getGame(), "GameScreen"), Actions.fadeIn(.5f), true);
				playClick();
			}
		});
		getStage().addActor(btnStart);
	}

	/**
	 * A title and one toggle button per choice, of which only one is checked. The choices are in
	 * the order of the Settings enum they stand for.
	 */
	private ButtonGroup<TextButton> addChoices(Table table, String title, int checkedIndex, String... choices) {
		float ratio = AppSettings.getWorldSizeRatio();
		table.add(new Label(title, Assets.skin)).padTop(10f * ratio).row();
		Table row = new Table();
		ButtonGroup<TextButton> group = new ButtonGroup<TextButton>();
		for (String choice : choices) {
			TextButton button = new TextButton(choice, Assets.skin, "toggle");
			group.add(button);
			row.add(button).size(130f * ratio, 40f * ratio).pad(3f * ratio);
		}
		group.getButtons().get(checkedIndex).setChecked(true);
		table.add(row).row();
		return group;
	}

	private TextButton addToggle(Table table, String text, boolean checked) {
		float ratio = AppSettings.getWorldSizeRatio();
		TextButton button = new TextButton(text, Assets.skin, "toggle");
		button.setChecked(checked);
		table.add(button).size(180f * ratio, 40f * ratio).pad(3f * ratio);
		return button;
	}

	private void saveSettings() {
		// values()[index] maps the checked button back by ordinal; for example "Amateur" at index
		// 1 becomes Level.values()[1].
		Settings.mode = Settings.Mode.values()[modeGroup.getCheckedIndex()];
		Settings.boardSize = Settings.BoardSize.values()[boardGroup.getCheckedIndex()];
		Settings.level = Settings.Level.values()[levelGroup.getCheckedIndex()];
		// Capture is not optional in Giveaway, as InfoDialog tells.
		Settings.forceJump = btnForceJump.isChecked() || Settings.mode == Settings.Mode.GIVEAWAY;
		Settings.longMove = btnLongMove.isChecked();
		Settings.greedyJump = btnGreedyJump.isChecked();
		Settings.backwardMove = btnBackwardJump.isChecked();
		// Only now does the first-move choice leave the screen.
		Settings.playerFirst = playerFirst;
		Settings.save();
	}

	private void playClick() {
		getGame().getMusicManager().getAudioManager().playSound(Assets.clickFx, 1.0f);
	}
}
