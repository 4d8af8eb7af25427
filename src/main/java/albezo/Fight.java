/*
 * Draws the fight screen and turns keys into the fight's start and outcome, while StoryGame.phase
 * is not 0. In phase 1 a key sets state 2, resets the stage scroll and moves to phase 2. In phase
 * 2 the next key sets the story branch to the winner's fighter index, returns to phase 0 and
 * reloads the story scene through SceneLoader.
 */
package albezo;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Stand-in for the fight, which is not part of this project: it shows both fighters on the stage
 * and lets one key decide the winner, FIRE for the player and any other key for the enemy. Then
 * it hands the winner to the story as StoryScene expects it.
 */
final class Fight {

    /** The stage with both fighters' sheets standing on it, the enemy mirrored. */
    static void paint(Graphics gfx, Stage stage) {
        stage.paint(gfx);
        try {
            Image player = SpriteIndex.get(ProgressLoader.playerIndex);
            Image enemy = SpriteIndex.get(ProgressLoader.enemyIndex);
            // Both fighters are anchored by their bottom centre on the stage's lower edge, at x 60
            // and x 180, so the player stands left and the mirrored enemy right.
            gfx.drawImage(player, 60, stage.viewHeight, Graphics.HCENTER | Graphics.BOTTOM);
            gfx.drawRegion(enemy, 0, 0, enemy.getWidth(), enemy.getHeight(), Sprite.TRANS_MIRROR,
                    180, stage.viewHeight, Graphics.HCENTER | Graphics.BOTTOM);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /** Phase 1: a key starts the fight. Phase 2: the key decides it and the story goes on. */
    static void keyPressed(StoryGame game, int keyCode) {
        if (StoryGame.phase == 1) {
            StoryGame.state = 2;
            game.loader.stage.reset();
            StoryGame.phase = 2;
        } else {
            StoryGame.phase = 0;
            game.scene.textMode = false;
            game.scene.branch = game.getGameAction(keyCode) == Canvas.FIRE
                    ? ProgressLoader.playerIndex : ProgressLoader.enemyIndex;
            // The story's reset() dropped the chapter's art: load it again and show the first line.
            SceneLoader.load();
        }
    }
}
