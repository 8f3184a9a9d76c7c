/*
 * Draws the in-game arrow-selection bar and turns touches on it into arrow-type changes. render
 * lays out the five arrow selection sprites, packs the unlocked ones into consecutive slots, moves
 * the locked ones aside, and writes the bar's extent into GameScreen.selectionBounds. checkHit
 * tests the sprites and the pause sprite through btnCallback, which is built with this instance as
 * its ButtonCallback; onPressed handles the resulting ButtonType. Positions live on shared static
 * Assets sprites, so onPressed places the glow at whatever coordinates render last assigned.
 */
package com.ia.free.apple.shooter.archery.games.usage;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonCallback;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonType;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow.ARROW_TYPE;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool.AnimType;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Inventory.ARROW;

public class HudItems implements ButtonCallback {
    private CustomButtomCallBack btnCallback;
    /**
     * Shared with the caller: onPressed changes its type, and render reads its type and shot state
     * to decide whether the glow is drawn.
     */
    private Arrow arrow;

    /**
     * The glow starts at x -200, left of the bar, so nothing is highlighted until a type is
     * chosen.
     */
    public HudItems(Camera cam, Arrow arrow) {
        this.arrow = arrow;
        btnCallback = new CustomButtomCallBack(cam, this);
        Assets.btnBase.setPosition(0, 0);
        Assets.storeBase.setPosition(0, Assets.storeBase.getRegionHeight());
        Assets.selectionGlow.setPosition(-200, Assets.automaticArrowSelection.getY());
    }

    public void render(SpriteBatch batch) {
        float startPos = 0.0f;
        float yPos = 400f;
        // Slot spacing is 80% of the automatic sprite's width, so neighbouring icons overlap; a
        // width of 100 gives slots at x 0, 80, 160, 240 and 320.
        float arrowSelectionOffset = Assets.automaticArrowSelection.getWidth() * .8f;
        // These fixed-order positions are overwritten below: unlocked sprites are repacked and
        // locked ones are moved to (-200, 100).
        Assets.automaticArrowSelection.setPosition(startPos, yPos);
        Assets.bombArrowSelection.setPosition(startPos + arrowSelectionOffset, yPos);
        Assets.iceArrowSelection.setPosition(startPos + (2 * arrowSelectionOffset), yPos);
        Assets.fireArrowSelection.setPosition(startPos + (3 * arrowSelectionOffset), yPos);
        Assets.zeroGravityArrowSelection.setPosition(startPos + (4 * arrowSelectionOffset), yPos);

        // Unlock state is stored as a string and counts only when it equals "true"; the count
        // controls glow visibility and the width of selectionBounds.
        int unlockedArrows = 0;
        if (Settings.getInstance().getIsUnlocked(ARROW.A1.name()).equals("true")) {
            unlockedArrows++;
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A2.name()).equals("true")) {
            unlockedArrows++;
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A3.name()).equals("true")) {
            unlockedArrows++;
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A4.name()).equals("true")) {
            unlockedArrows++;
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A5.name()).equals("true")) {
            unlockedArrows++;
        }
        // The glow is drawn before the icons so it sits beneath them, and only while a non-normal
        // type is selected and the arrow has not been shot.
        if (unlockedArrows > 0 && arrow.getType() != ARROW_TYPE.normal && !arrow.getIsShooted()) {
            Assets.selectionGlow.draw(batch);
        }

        // count is the next free slot, so unlocked sprites pack left with no gaps; with only A2
        // and A4 unlocked, the bomb sprite lands at x 0 and the fire sprite at one offset.
        int count = 0;
        if (Settings.getInstance().getIsUnlocked(ARROW.A1.name()).equals("true")) {
            Assets.automaticArrowSelection.setPosition(startPos + count * arrowSelectionOffset, yPos);
            count++;
            Assets.automaticArrowSelection.draw(batch);
        } else {
            // A locked sprite is not drawn and is moved left of the bar, away from the slots the
            // unlocked sprites occupy.
            Assets.automaticArrowSelection.setPosition(-200, 100);
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A2.name()).equals("true")) {
            Assets.bombArrowSelection.setPosition(startPos + count * arrowSelectionOffset, yPos);
            count++;
            Assets.bombArrowSelection.draw(batch);
        } else {
            Assets.bombArrowSelection.setPosition(-200, 100);
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A3.name()).equals("true")) {
            Assets.iceArrowSelection.setPosition(startPos + count * arrowSelectionOffset, yPos);
            count++;
            Assets.iceArrowSelection.draw(batch);
        } else {
            Assets.iceArrowSelection.setPosition(-200, 100);
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A4.name()).equals("true")) {
            Assets.fireArrowSelection.setPosition(startPos + count * arrowSelectionOffset, yPos);
            count++;
            Assets.fireArrowSelection.draw(batch);
        } else {
            Assets.fireArrowSelection.setPosition(-200, 100);
        }
        if (Settings.getInstance().getIsUnlocked(ARROW.A5.name()).equals("true")) {
            Assets.zeroGravityArrowSelection.setPosition(startPos + count * arrowSelectionOffset, yPos);
            count++;
            Assets.zeroGravityArrowSelection.draw(batch);
        } else {
            Assets.zeroGravityArrowSelection.setPosition(-200, 100);
        }

        // Width is the unlocked count times the slot spacing plus 10; three unlocked with an 80
        // spacing gives 250, and none unlocked gives 10.
        GameScreen.selectionBounds.set(startPos, 400, unlockedArrows * arrowSelectionOffset + 10, 90);
    }

    /**
     * Short-circuit evaluation stops at the first sprite reporting a hit, and pause is tested
     * last; the result is true when any of the six reports a hit.
     */
    public boolean checkHit(Vector3 touchPoints) {
        return btnCallback.checkHit(Assets.automaticArrowSelection, ButtonType.arrow_automatic, touchPoints) || btnCallback.checkHit(Assets.zeroGravityArrowSelection, ButtonType.arrow_zero_gravity, touchPoints)
                || btnCallback.checkHit(Assets.bombArrowSelection, ButtonType.arrow_bomb, touchPoints) || btnCallback.checkHit(Assets.fireArrowSelection, ButtonType.arrow_fire, touchPoints)
                || btnCallback.checkHit(Assets.iceArrowSelection, ButtonType.arrow_ice, touchPoints) || btnCallback.checkHit(Assets.pause, ButtonType.pause, touchPoints);
    }

    @Override
    public void onPressed(ButtonType buttonType) {
        // Runs for every button type, including pause, before the switch handles the type.
        AnimationPool.getInstance().setType(AnimType.NO_ANIMATION);
        switch (buttonType) {
            // Pressing the active type returns the arrow to normal and moves the glow to (-200,
            // 0); otherwise that type is selected and the glow moves onto its sprite's current
            // position.
            case arrow_automatic:
                if (arrow.getType() == ARROW_TYPE.automatic) {
                    arrow.setType(ARROW_TYPE.normal);
                    Assets.selectionGlow.setPosition(-200, 0);
                } else {
                    arrow.setType(ARROW_TYPE.automatic);
                    Assets.selectionGlow.setPosition(Assets.automaticArrowSelection.getX(), Assets.automaticArrowSelection.getY());
                }
                break;
            case arrow_bomb:
                if (arrow.getType() == ARROW_TYPE.bomb) {
                    arrow.setType(ARROW_TYPE.normal);
                    Assets.selectionGlow.setPosition(-200, 0);
                } else {
                    arrow.setType(ARROW_TYPE.bomb);
                    Assets.selectionGlow.setPosition(Assets.bombArrowSelection.getX(), Assets.bombArrowSelection.getY());
                }
                break;
            case arrow_fire:
                if (arrow.getType() == ARROW_TYPE.fire) {
                    arrow.setType(ARROW_TYPE.normal);
                    Assets.selectionGlow.setPosition(-200, 0);
                } else {
                    arrow.setType(ARROW_TYPE.fire);
                    Assets.selectionGlow.setPosition(Assets.fireArrowSelection.getX(), Assets.fireArrowSelection.getY());
                }
                break;
            case arrow_ice:
                if (arrow.getType() == ARROW_TYPE.ice) {
                    arrow.setType(ARROW_TYPE.normal);
                    Assets.selectionGlow.setPosition(-200, 0);
                } else {
                    arrow.setType(ARROW_TYPE.ice);
                    Assets.selectionGlow.setPosition(Assets.iceArrowSelection.getX(), Assets.iceArrowSelection.getY());
                }
                break;
            case arrow_zero_gravity:
                if (arrow.getType() == ARROW_TYPE.zero_gravity) {
                    arrow.setType(ARROW_TYPE.normal);
                    Assets.selectionGlow.setPosition(-200, 0);
                } else {
                    arrow.setType(ARROW_TYPE.zero_gravity);
                    Assets.selectionGlow.setPosition(Assets.zeroGravityArrowSelection.getX(), Assets.zeroGravityArrowSelection.getY());
                }
                break;
            // pause and any other type change nothing here beyond the animation reset above.
            default:
                break;
        }
    }
}
