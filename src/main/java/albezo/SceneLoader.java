/*
 * Copies the chosen section and chapter into StoryScene and loads its assets with status at 3, so
 * StoryGame paints the loading bar until status returns to 1.
 */
package albezo;

/**
 * Loads the story scene of the section and chapter set here, with the loading bar up meanwhile.
 */
public final class SceneLoader {

    public static int section;
    public static int chapter;

    public static void load() {
        SceneDirector.status = 3;
        StoryScene.section = section;
        StoryScene.chapter = chapter;
        SceneDirector.game.scene.loadAssets();
        SceneDirector.status = 1;
    }
}
