/*
 * Plays scripted dialogue scenes around each fight of section 0, chapters 0 to 6. loadAssets loads
 * a background and up to three actor animations for the current chapter, then calls advance, which
 * bumps step and puts that step's line into textBox. render reads the same step to pick what sits
 * above the text band: the background, the stage with sliding actors, or plain black. The slide
 * helpers and scrollCamera keep offsets and timers that persist across steps until reset. When a
 * script runs out, advance resets the scene and either sets up the chapter's fight through
 * prepareNextScene or moves on through nextChapter.
 */
package albezo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * chapter and section are static, so nextChapter and other classes can read and change them
 * without holding this instance. Every other field is per-instance and cleared by reset, apart
 * from canvas, loader and textBox, which reset keeps so the same instance can be reused for the
 * next chapter.
 */
public final class StoryScene implements Scene {

    /**
     * The owning game object; it is used for playEffect, start and setState, and to zero lastTick
     * when a script ends.
     */
    public StoryGame canvas;
    public Image background;
    public Animation leftActor;
    public Animation rightActor;
    public Animation extraActor;
    /**
     * Created once in the constructor and reused; reset only clears its contents, so this one box
     * shows every line of every chapter.
     */
    public TextBox textBox;
    /**
     * Index of the current script line. It starts at -1 so that the first advance, made from
     * loadAssets, lands on 0. render draws nothing for -1 because no case matches it.
     */
    public int step = -1;
    /**
     * Compared in the post-fight script against one value per chapter: 0, 3, 4, 2, 6, 5 and 7 for
     * chapters 0 to 6. Any other value, including the initial -1, selects the longer lines that
     * end in nextChapter. Only the initializer and reset assign it here.
     */
    public int branch = -1;
    /**
     * True plays a chapter's opening script and false plays the post-fight lines picked by branch.
     * Only the initializer and reset assign it here, and both set it to true.
     */
    public boolean textMode = true;
    /**
     * Chapter within the section, 0 to 6. loadAssets, render, advance and prepareNextScene all
     * switch on it; nextChapter increments it, and after chapter 6 it ends the story instead.
     */
    public static int chapter = 0;
    /**
     * Only section 0 has content. For any other value loadAssets loads nothing, advance only moves
     * step, and render paints nothing.
     */
    public static int section;
    /**
     * Shared with the game. Its stage supplies viewHeight, width, scrollX and paint, and its
     * progress value is driven while assets load.
     */
    ProgressLoader loader;
    /**
     * The time at which each slide last moved its offset. A value of 0 means that slide has not
     * started, and the next call only records the time.
     */
    private long leftTimer;
    private long rightTimer;
    private long extraTimer;
    private long cameraTimer;
    /**
     * Scratch copy of Clock.currentTime. Every slide helper and scrollCamera writes it before
     * comparing it with their own timer.
     */
    private long now;
    /**
     * Slide positions counted in 15-pixel units. Each In/Out pair shares one offset, so an Out
     * call starts from wherever the In call left the actor, and the reverse.
     */
    private int leftOffset;
    private int rightOffset;
    private int extraOffset;
    /**
     * Remaining 5-pixel scroll steps. It is set from the stage width on the first scrollCamera
     * call and counted down to 0.
     */
    private int cameraStep;

    /**
     * Reads game.loader once, here. Because the field is never reassigned, a loader set on the
     * game after construction is not picked up.
     */
    public StoryScene(StoryGame game) {
        canvas = game;
        loader = game.loader;
        textBox = new TextBox();
    }

    /**
     * Loads the background and actors for the current section and chapter, reporting progress
     * through the loader, then shows the first line by calling advance. An exception, such as
     * Image.createImage failing on a missing resource, is printed and skips the rest of the block,
     * advance included, so step stays where it was.
     */
    public final void loadAssets() {
        try {
            // Section values other than 0 load nothing but still fall through to advance below.
            switch (section) {
                case 0: // 剧情0
                    switch (chapter) {
                        case 0:
                            // Progress values are fixed per chapter. The two-actor chapters report
                            // 50, 80 (70 in chapter 4) and 100; the three-actor chapters report
                            // 40, 60, 80 and 100.
                            background = Image.createImage("/talkbg.png");
                            loader.setProgress(50);
                            // In chapters 0, 1, 2, 4, 5 and 6 the SpriteIndex numbers given to
                            // leftActor and rightActor equal the playerIndex and enemyIndex that
                            // prepareNextScene sets for the same chapter. Chapter 3 pairs sprite 6
                            // on the right with enemyIndex 2.
                            leftActor = new Animation("/wufantk.tes",
                                    SpriteIndex.get(1));
                            loader.setProgress(80);
                            rightActor = new Animation("/wukongtk.tes",
                                    SpriteIndex.get(0));
                            loader.setProgress(100);
                            break;
                        case 1:
                            background = Image.createImage("/talkbg.png");
                            loader.setProgress(50);
                            leftActor = new Animation("/wukongtk.tes",
                                    SpriteIndex.get(0));
                            loader.setProgress(80);
                            rightActor = new Animation("/frisatk.tes",
                                    SpriteIndex.get(3));
                            loader.setProgress(100);
                            break;
                        // Chapters 2, 3, 5 and 6 also load extraActor. Chapters 0, 1 and 4 leave
                        // it as it was (null after reset), and render never touches extraActor in
                        // those chapters.
                        case 2:
                            background = Image.createImage("/talkbg.png");
                            loader.setProgress(40);
                            leftActor = new Animation("/wukongtk.tes",
                                    SpriteIndex.get(0));
                            loader.setProgress(60);
                            rightActor = new Animation("/terankestk.tes",
                                    SpriteIndex.get(4));
                            loader.setProgress(80);
                            extraActor = new Animation("/frisatk.tes",
                                    SpriteIndex.get(3));
                            loader.setProgress(100);
                            break;
                        case 3:
                            background = Image.createImage("/talkbg.png");
                            loader.setProgress(40);
                            leftActor = new Animation("/wufantk.tes",
                                    SpriteIndex.get(1));
                            loader.setProgress(60);
                            rightActor = new Animation("/gerotk.tes",
                                    SpriteIndex.get(6));
                            loader.setProgress(80);
                            extraActor = new Animation("/wukongtk.tes",
                                    SpriteIndex.get(0));
                            loader.setProgress(100);
                            break;
                        case 4:
                            background = Image.createImage("/talkbg.png");
                            loader.setProgress(50);
                            leftActor = new Animation("/wufantk.tes",
                                    SpriteIndex.get(1));
                            loader.setProgress(70);
                            rightActor = new Animation("/gerotk.tes",
                                    SpriteIndex.get(6));
                            loader.setProgress(100);
                            break;
                        case 5:
                            background = Image.createImage("/talkbg.png");
                            loader.setProgress(40);
                            leftActor = new Animation("/wufantk.tes",
                                    SpriteIndex.get(1));
                            loader.setProgress(60);
                            rightActor = new Animation("/duanditk.tes",
                                    SpriteIndex.get(5));
                            loader.setProgress(80);
                            extraActor = new Animation("/shalutk.tes",
                                    SpriteIndex.get(7));
                            loader.setProgress(100);
                            break;
                        case 6:
                            // Chapter 6 is the only chapter with a different background image;
                            // every other chapter loads the same one.
                            background = Image.createImage("/last.png");
                            loader.setProgress(40);
                            leftActor = new Animation("/wufantk.tes",
                                    SpriteIndex.get(1));
                            loader.setProgress(60);
                            rightActor = new Animation("/shalutk.tes",
                                    SpriteIndex.get(7));
                            loader.setProgress(80);
                            extraActor = new Animation("/duanditk.tes",
                                    SpriteIndex.get(5));
                            loader.setProgress(100);
                            break;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when every load above succeeded. It raises step by one (from -1 to 0
            // after a reset) and sets the opening line.
            advance();

        } catch (Exception error) {
            // Errors are only printed. Fields loaded before the failure stay set, and those after
            // it keep their earlier values.
            error.printStackTrace();
        }
    }

    /**
     * Chooses the player and enemy indices for the fight that follows the current chapter, then
     * loads that fight's stage. advance calls it right after reset, so this scene's images and
     * animations are already released when the load starts.
     */
    private void prepareNextScene() {
        switch (section) {
            case 0: { // 剧情0
                switch (chapter) {
                    case 0:
                        // Chapter 0 sets playerIndex 1 and enemyIndex 0. Later chapters use player
                        // 0 for chapters 1 and 2 and player 1 for chapters 3 to 6, each with its
                        // own enemy. A section other than 0 leaves both statics unchanged.
                        ProgressLoader.playerIndex = 1;
                        ProgressLoader.enemyIndex = 0;
                        break;
                    case 1:
                        ProgressLoader.playerIndex = 0;
                        ProgressLoader.enemyIndex = 3;
                        break;
                    case 2: {
                        ProgressLoader.playerIndex = 0;
                        ProgressLoader.enemyIndex = 4;
                        break;
                    }
                    case 3:
                        ProgressLoader.playerIndex = 1;
                        ProgressLoader.enemyIndex = 2;
                        break;
                    case 4:
                        ProgressLoader.playerIndex = 1;
                        ProgressLoader.enemyIndex = 6;
                        break;
                    case 5:
                        ProgressLoader.playerIndex = 1;
                        ProgressLoader.enemyIndex = 5;
                        break;
                    case 6:
                        ProgressLoader.playerIndex = 1;
                        ProgressLoader.enemyIndex = 7;
                        break;
                }
                break;
            }
        }
        // status is 3 while load and init run and is set to 1 afterwards. A runtime exception from
        // either call leaves it at 3 and passes to the caller.
        SceneDirector.status = 3;
        loader.load();
        // init runs on the stage that load has just set up. In gameMode 0, advance then calls
        // stage.reset once this method returns.
        loader.stage.init();
        SceneDirector.status = 1;
    }

    /**
     * Paints one frame for the current step. Each case paints a backdrop (the background image,
     * the stage, or a full black fill), then any actors, then, unless the whole area is already
     * black, a black band from viewHeight down to 320. Last comes the text in white. Painting the
     * band after the actors hides any part of an actor that reaches below viewHeight. Actor calls
     * made later are drawn over earlier ones.
     */
    public final void render(Graphics gfx) {
        switch (section) {
            case 0: { // 剧情0
                switch (chapter) {
                    case 0: { // 剧情0-0
                        // Scrolling runs only from step 4 onward. cameraTimer is cleared only by
                        // reset, so the sweep happens once per loaded chapter and then keeps its
                        // end position for the later steps.
                        if (step > 3)
                            scrollCamera();
                        switch (step) {
                            case 0:
                                // Steps 0, 2 and 3 of this chapter show the static background; the
                                // stage is painted on step 1 and from step 4 on.
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                // The band height is 320 - viewHeight. For a viewHeight of 260,
                                // the text area is 60 pixels tall and starts at y 260.
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                // Switches to white (0xFFFFFF) for the text drawn over the black
                                // band.
                                gfx.setColor(16777215);
                                // Text sits one pixel below viewHeight at x 10, inside the band
                                // just painted. Every case in render uses this same spot.
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 1:
                                // Step 1 shows the stage before scrolling has started, so scrollX
                                // is whatever value the stage already holds.
                                loader.stage
                                        .paint(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 2: {
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            }
                            case 3:
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 4:
                                loader.stage
                                        .paint(gfx);
                                // setAction and setMode are called on every frame of this step,
                                // not once. They come before the slide call because that call is
                                // what paints the actor.
                                leftActor.setAction(2);
                                leftActor.setMode(2);
                                // leftActor enters from the right screen edge. Its x starts at 240
                                // plus half its width and moves 15 pixels left per tick.
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 5:
                                loader.stage
                                        .paint(gfx);
                                // Both actors move rightward in this step: leftActor retreats
                                // toward the right edge, and rightActor enters from the left and
                                // is drawn over it.
                                slideLeftActorOut(gfx);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 6:
                                loader.stage
                                        .paint(gfx);
                                // leftOffset keeps the value it reached on step 5. leftActor
                                // therefore slides back in from where it stopped, or from the edge
                                // if step 5 drove it fully out.
                                slideRightActorOut(gfx);
                                leftActor.setAction(0);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 7:
                            // Steps 7 and 8 share one picture: rightActor stays in and leftActor
                            // stays out, each call holding its end position once the slide is
                            // done.
                            case 8:
                                loader.stage
                                        .paint(gfx);
                                slideRightActorIn(gfx);
                                slideLeftActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                        }
                        break;
                    }
                    // Chapter 1 shows the background on steps 0 and 2 and the stage on step 1 and
                    // from step 3 on.
                    case 1: { // 剧情0-1
                        if (step > 3)
                            scrollCamera();
                        switch (step) {
                            case 0:
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 1: {
                                loader.stage
                                        .paint(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            }
                            case 2:
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 3:
                                loader.stage
                                        .paint(gfx);
                                // rightActor is set to action 0 and slides in from the left edge.
                                // Step 4 slides it out again on the same rightOffset.
                                rightActor.setAction(0);
                                rightActor.setMode(2);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 4:
                                loader.stage
                                        .paint(gfx);
                                slideRightActorOut(gfx);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 5:
                                loader.stage
                                        .paint(gfx);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                // playEffect is called on every frame while step is 5, after the
                                // text has been painted, not once per step.
                                canvas.playEffect(0, 4, 5);
                                break;

                            case 6:
                                loader.stage
                                        .paint(gfx);
                                leftActor.setAction(3);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 7:
                                loader.stage.paint(gfx);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 8:
                                loader.stage
                                        .paint(gfx);
                                // rightActor switches to action 1 just before it re-enters, while
                                // leftActor leaves toward the right edge.
                                rightActor.setAction(1);
                                rightActor.setMode(2);
                                slideRightActorIn(gfx);
                                slideLeftActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                        }
                        break;
                    }
                    // Chapter 2 keeps the background for its first three narration steps.
                    case 2: { // 剧情0-2
                        if (step > 3)
                            scrollCamera();
                        switch (step) {
                            case 0:
                            case 1:
                            case 2:
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 3:
                                loader.stage
                                        .paint(gfx);
                                // extraActor uses the same right-edge entry as leftActor but has
                                // its own offset and timer, so the two never disturb each other's
                                // slide.
                                extraActor.setAction(0);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 4:
                                loader.stage
                                        .paint(gfx);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 5:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(1);
                                slideRightActorIn(gfx);
                                // Two actors change in one frame: rightActor comes in from the
                                // left with action 1 while extraActor, set to action 1, leaves
                                // toward the right.
                                extraActor.setAction(1);
                                slideExtraOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 6:
                                loader.stage
                                        .paint(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 7:
                                // Step 7 blanks the whole area so only the text shows. The actor
                                // offsets are untouched, so step 8 resumes the slides from where
                                // they were.
                                gfx.setColor(0);
                                gfx.fillRect(0, 0, 240, 320);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 8:
                                loader.stage
                                        .paint(gfx);
                                leftActor.setAction(0);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 9:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(0);
                                slideRightActorIn(gfx);
                                slideLeftActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            // Steps 9 to 11 alternate the two actors. Each In or Out call resumes
                            // from the shared offset left by the previous step, so no actor jumps
                            // back to an edge.
                            case 10:
                                loader.stage
                                        .paint(gfx);
                                slideRightActorOut(gfx);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 11:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(0);
                                slideRightActorIn(gfx);
                                slideLeftActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                        }
                        break;
                    }
                    // Chapter 3 paints the stage on step 1 but the background on steps 0, 2 and 3.
                    case 3: { // 剧情0-3
                        if (step > 3)
                            scrollCamera();
                        switch (step) {
                            case 0:
                            case 2:
                            case 3:
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 1: {

                                loader.stage
                                        .paint(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            }
                            case 4: {

                                loader.stage
                                        .paint(gfx);
                                // Chapters 2 and 5 never call setMode on extraActor. Here and in
                                // chapter 6 it is set to mode 2 alongside the action.
                                extraActor.setAction(1);
                                extraActor.setMode(2);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            }

                            case 5:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(0);
                                rightActor.setMode(2);
                                // rightActor enters over extraActor's exit, because it is drawn
                                // after it.
                                slideRightActorIn(gfx);
                                slideExtraOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 6:
                                loader.stage
                                        .paint(gfx);
                                leftActor.setAction(0);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                // Both actors move leftward during this step: leftActor comes in
                                // from the right edge while rightActor leaves past the left edge.
                                slideRightActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 7:
                                loader.stage
                                        .paint(gfx);
                                // rightActor returns with action 2 while leftActor moves back out
                                // to the right.
                                rightActor.setAction(2);
                                rightActor.setMode(2);
                                slideRightActorIn(gfx);
                                slideLeftActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 8:
                                loader.stage
                                        .paint(gfx);
                                slideLeftActorIn(gfx);
                                slideRightActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                // The same per-frame effect call as chapter 1 step 5, made here on
                                // step 8.
                                canvas.playEffect(0, 4, 5);
                                break;

                            case 9:
                                loader.stage
                                        .paint(gfx);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 10:
                                loader.stage
                                        .paint(gfx);
                                // extraActor exits before rightActor is drawn, so the entering
                                // actor is painted on top.
                                slideExtraOut(gfx);
                                rightActor.setAction(0);
                                rightActor.setMode(2);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                        }
                        break;
                    }
                    // Chapter 4 has no background steps. Its opening steps 0 and 1 are plain black
                    // with text.
                    case 4: { // 剧情0-4
                        if (step > 3)
                            scrollCamera();
                        switch (step) {
                            case 0:
                            case 1:
                            case 5: // Reached only by the lines after a won fight.
                            case 6:
                            case 7:
                                gfx.setColor(0);
                                gfx.fillRect(0, 0, 240, 320);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 2:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(0);
                                rightActor.setMode(2);
                                // Step 2 sets action 0 and mode 2 on every frame; step 3 keeps
                                // calling the slide without them, so the slide continues or holds
                                // its end position with the same action.
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 3:
                                loader.stage
                                        .paint(gfx);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 4:
                                loader.stage
                                        .paint(gfx);
                                // Again both actors move leftward: rightActor leaves past the left
                                // edge as leftActor enters from the right.
                                slideRightActorOut(gfx);
                                leftActor.setAction(0);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                        }
                        break;
                    }
                    // Chapter 5 shows the background on step 0, black screens on steps 1 to 6
                    // (with extraActor on 1, 5 and 6), and the stage from step 7.
                    case 5: { // 剧情0-5
                        if (step > 3)
                            scrollCamera();
                        switch (step) {
                            case 0:
                                gfx.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            // The black fill comes before extraActor so the actor is visible on
                            // it. No band fill is needed because the whole area is already black.
                            case 1:
                                gfx.setColor(0);
                                gfx.fillRect(0, 0, 240, 320);
                                // extraActor's action is set to 0, but its mode is never set in
                                // this chapter.
                                extraActor.setAction(0);
                                slideExtraIn(gfx);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            // extraActor is not drawn on steps 2 to 4, but its offset is kept, so
                            // step 5 continues from where step 1 left it.
                            case 2:
                            case 3:
                            case 4:
                                gfx.setColor(0);
                                gfx.fillRect(0, 0, 240, 320);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 5:
                                gfx.setColor(0);
                                gfx.fillRect(0, 0, 240, 320);
                                slideExtraIn(gfx);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 6:
                                gfx.setColor(0);
                                gfx.fillRect(0, 0, 240, 320);
                                slideExtraOut(gfx);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            // step is above 3 here, so scrollCamera is already moving the view
                            // while the stage shows with no actors.
                            case 7:
                                loader.stage
                                        .paint(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 8:
                                loader.stage
                                        .paint(gfx);
                                // rightActor takes action 0 here and action 1 on step 9; the slide
                                // itself carries on across both steps on the same offset.
                                rightActor.setAction(0);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 9:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(1);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 10:
                                loader.stage
                                        .paint(gfx);
                                // leftActor enters with action 2 while rightActor leaves;
                                // rightOffset keeps its value for the re-entry on step 11.
                                leftActor.setAction(2);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                slideRightActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 11:
                                loader.stage
                                        .paint(gfx);
                                // Across steps 11 and 12, rightActor's action changes from 0 to 1
                                // while its slide continues or holds.
                                rightActor.setAction(0);
                                slideRightActorIn(gfx);
                                slideLeftActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 12:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(1);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;

                            case 13:
                                loader.stage
                                        .paint(gfx);
                                // Last opening line for this chapter: rightActor leaves and
                                // leftActor returns, and the next advance hands off to the fight.
                                slideRightActorOut(gfx);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                        }
                        break;
                    }
                    // Chapter 6 opens and closes on black (steps 0, 1, 17 and 18) and uses the
                    // stage with all three actors in between.
                    case 6: { // 剧情0-6
                        if (step > 3)
                            scrollCamera();
                        switch (step) {
                            case 0:
                            case 1:
                            case 17: // Reached only by the lines after a won fight.
                            case 18:
                                gfx.setColor(0);
                                gfx.fillRect(0, 0, 240, 320);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 2:
                                loader.stage
                                        .paint(gfx);
                                rightActor.setAction(0);
                                rightActor.setMode(2);
                                slideRightActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 3:
                                loader.stage
                                        .paint(gfx);
                                // rightActor leaves on step 3 with no new action; it re-enters on
                                // step 8 with the action set on step 2.
                                slideRightActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 4:
                                loader.stage
                                        .paint(gfx);
                                // extraActor is brought in with action 2 on steps 4 and 7 and with
                                // action 1 on steps 9 and 12. Each entry continues from the shared
                                // extraOffset instead of restarting at the edge.
                                extraActor.setAction(2);
                                extraActor.setMode(2);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 5:
                                loader.stage
                                        .paint(gfx);
                                leftActor.setAction(1);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 6:
                                loader.stage
                                        .paint(gfx);
                                // Steps 6 and 13 show the stage alone. No slide call runs, so
                                // every actor offset stays as it was.
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 7:
                                loader.stage
                                        .paint(gfx);
                                extraActor.setAction(2);
                                extraActor.setMode(2);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 8:
                                loader.stage
                                        .paint(gfx);
                                slideRightActorIn(gfx);
                                slideExtraOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 9:
                                loader.stage
                                        .paint(gfx);
                                // extraActor re-enters with action 1 after leaving on step 8.
                                extraActor.setAction(1);
                                extraActor.setMode(2);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 10:
                                loader.stage
                                        .paint(gfx);
                                leftActor.setAction(0);
                                leftActor.setMode(2);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 11:
                                loader.stage
                                        .paint(gfx);
                                // Steps 11, 14 and 16 call slideLeftActorIn with no action change,
                                // so leftActor keeps entering or holds at x 240 - width/2 once
                                // fully in.
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 12:
                                loader.stage
                                        .paint(gfx);
                                extraActor.setAction(1);
                                slideExtraIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 13:
                                loader.stage
                                        .paint(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 14:
                                loader.stage
                                        .paint(gfx);
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 15:
                                loader.stage
                                        .paint(gfx);
                                // rightActor is set to action 2 on every frame of step 15 and
                                // slides in while leftActor leaves.
                                rightActor.setAction(2);
                                rightActor.setMode(2);
                                slideRightActorIn(gfx);
                                slideLeftActorOut(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                            case 16:
                                loader.stage
                                        .paint(gfx);
                                // After leaving on step 15, leftActor re-enters from its reduced
                                // offset for the last opening line.
                                slideLeftActorIn(gfx);
                                gfx.setColor(0);
                                gfx.fillRect(0, loader.stage.viewHeight, 240,
                                        320 - loader.stage.viewHeight);
                                gfx.setColor(16777215);
                                textBox.paint(gfx, 10, loader.stage.viewHeight + 1);
                                break;
                        }
                    }
                }
                break;
            }
        }
    }

    public final void reset() {
        step = -1;
        leftOffset = 0;
        rightOffset = 0;
        extraOffset = 0;
        leftTimer = 0L;
        rightTimer = 0L;
        extraTimer = 0L;
        now = 0L;
        cameraTimer = 0L;
        cameraStep = 0;
        branch = -1;
        textMode = true;
        // Nulling the images and animations lets the collection below reclaim them. render paints
        // nothing while step is -1, so these nulls are not read before the next load.
        background = null;
        leftActor = null;
        rightActor = null;
        extraActor = null;
        textBox.clear();
        // Requests a collection right after the references are dropped, before prepareNextScene or
        // nextChapter loads the next assets.
        System.gc();
    }

    /**
     * Moves to the next script line. In textMode it picks the chapter's opening lines by step;
     * otherwise it picks the post-fight lines by branch. Each script ends at a step past its last
     * line, which resets the scene and hands off either to a fight through prepareNextScene or to
     * the next chapter through nextChapter.
     */
    public final void advance() {
        // Incremented before any lookup, so the step render sees matches the line just set.
        step++;
        // textMode is read once here. A reset inside a terminal step sets it back to true, but
        // that does not change the path already taken.
        if (textMode) {
            switch (section) {
                case 0: { // 剧情0
                    switch (chapter) {
                        case 0: { // 剧情0-0
                            switch (step) {
                                // Step 0 lines are set by loadAssets' own advance call, so they
                                // appear as soon as loading finishes.
                                case 0:
                                    textBox.setText("Đợt tập luyện của Gohan");
                                    break;
                                case 1:
                                    textBox.setText("悟空在天下第一比武大会上取得优胜的数年后....");
                                    break;
                                case 2:
                                    textBox.setText("Người Trái đất đã chiến đấu chống lại người Saiyan ...");
                                    break;
                                case 3:
                                    textBox.setText("Với sức mạnh của mình Goku nghĩ không thể nào thắng nỗi, Nên Goku đã luyện tạp cho Gohan. Để cùng nhau bảo vệ trái đất");
                                    break;
                                case 4:
                                    textBox.setText("Gohan: \"... Bố ... con không muốn chiến đâu ... Con muốn làm một học giả ... Đừng ép con ...?\"");
                                    break;
                                case 5:
                                    textBox.setText("Goku: \"... con trai của ta ... Ta sẽ tôn trọng mong muốn của con ... nhưng trái đất là nhà của chúng ta ... Con không thểngồi nhìn từng người một chết\"");
                                    break;
                                case 6:
                                    textBox.setText("Gohan: \"... Ta không cho phép điều này xảy ra ... Yebie muốn làm tổn thương các bạn của ta ... Nhưng, chúng ta có thể đánh bại các Saiyan ưu tú ...!?\"");
                                    break;
                                case 7:
                                    textBox.setText("Goku: \"... một chiến sĩ binh không thể là được gì mà không nỗ lực khó khăn\"");
                                    break;
                                case 8:
                                    textBox.setText("Goku: \"Gohan ... sẵn sàng ... chúng tôi bắt đầu!\"");
                                    break;
                                // One past chapter 0's nine opening lines. reset runs before
                                // prepareNextScene so this scene's assets are released before the
                                // fight stage loads.
                                case 9:
                                    reset();
                                    prepareNextScene();
                                    // gameMode 0 sets state and phase to 2, resets the freshly
                                    // loaded stage and starts the canvas; any other mode only sets
                                    // phase to 1. Every chapter's opening script ends with this
                                    // same block.
                                    if (StoryGame.gameMode == 0) {
                                        StoryGame.state = 2;
                                        loader.stage.reset();
                                        StoryGame.phase = 2;
                                        canvas.start();
                                    } else {
                                        StoryGame.phase = 1;
                                    }
                                    // lastTick is cleared at every script ending, in both modes
                                    // and on both branches.
                                    canvas.lastTick = 0L;
                                    break;
                            }
                            break;
                        }
                        case 1: { // 剧情0-1
                            switch (step) {
                                case 0:
                                    textBox.setText("Tìm ngọc rồng để hồi sinh những người đã chết, Goku cho rằng đều đó là đúng");
                                    break;
                                case 1:
                                    textBox.setText("cuộc chiến giữa Vegeta và Freeza, Freeza đã sử dụng đòn lực từ ngón tay  bay qua tim của Vegeta.");
                                    break;
                                case 2:
                                    textBox.setText("Trước khi chết, Vegeta cuối cùng cũng đã gạt sang một bên lòng tự trọng, Và ủy thác cho Goku vinh dự này");
                                    break;
                                case 3:
                                    textBox.setText("Freeza: \"... haha ... Vegeta ... Ngốc nghếch, ngươi nghĩ  có thể đánh tôi Kakalot ... buồn cười  ...\"");
                                    break;
                                case 4:
                                    textBox.setText("Goku: \".. Vegeta ...!\"");
                                    break;
                                case 5:
                                    textBox.setText("\"... ...! ... Er ... ... ah!\"");
                                    break;
                                case 6:
                                    textBox.setText("Cái chết của Vegeta, sự tức giận nổi dậy, Goku đã trở thành Siêu Saiyan.");
                                    break;
                                case 7:
                                    textBox.setText("Goku: \"... Ta  đang giận dữ - Freeza --!!!\"!");
                                    break;
                                case 8:
                                    textBox.setText("Freeza: \"... ...!!\"");
                                    break;
                                // Chapter 1's opening also has nine lines, steps 0 to 8, so its
                                // hand-off is at step 9.
                                case 9:
                                    reset();
                                    prepareNextScene();
                                    if (StoryGame.gameMode == 0) {
                                        StoryGame.state = 2;
                                        loader.stage.reset();
                                        StoryGame.phase = 2;
                                        canvas.start();
                                    } else {
                                        StoryGame.phase = 1;
                                    }
                                    canvas.lastTick = 0L;
                                    break;
                            }
                            break;
                        }
                        case 2: { // 剧情0-2
                            switch (step) {
                                case 0:
                                    textBox.setText("Sau 1 năm, trái đất ...");
                                    break;
                                case 1:
                                    textBox.setText("Freeza đã đến trái đất");
                                    break;
                                case 2:
                                    textBox.setText("Goku sau đó sẽ trở lại");
                                    break;
                                case 3:
                                    textBox.setText("Freeza: \"... Trái đất khá là tốt để sống nhỉ... ...\"");
                                    break;
                                case 4:
                                    textBox.setText("Nhưng sau đó, một cậu bé bí ẩn xuất hiện trước mặt Fu Lisa");
                                    break;
                                case 5:
                                    textBox.setText("Ca Lích:\" Ta đến để giết người.\"");
                                    break;
                                case 6:
                                    textBox.setText("Khi Goku đến, mọi chuyện đã xong.");
                                    break;
                                case 7:
                                    textBox.setText("Biến đổi thành một Siêu Saiyan nên Freeza đã bị Goku đánh bại.");
                                    break;
                                case 8:
                                    textBox.setText("Goku: \"...? là ai \"?");
                                    break;
                                case 9:
                                    textBox.setText("Ca Lích: \"...Chú Goku ...Liệu cháu có thể có một cạnh tranh ở đây? Vui lòng nhé.");
                                    break;
                                case 10:
                                    textBox.setText("Goku: \"... ... hiểu.\"");
                                    break;
                                case 11:
                                    textBox.setText("Ca Lích: \"... bất lịch sự.\"");
                                    break;
                                case 12:
                                    // Chapter 2's opening has twelve lines, steps 0 to 11, so its
                                    // hand-off is at step 12.
                                    reset();
                                    prepareNextScene();
                                    if (StoryGame.gameMode == 0) {
                                        StoryGame.state = 2;
                                        loader.stage.reset();
                                        StoryGame.phase = 2;
                                        canvas.start();
                                    } else {
                                        StoryGame.phase = 1;
                                    }
                                    canvas.lastTick = 0L;
                                    break;
                            }
                            break;
                        }
                        case 3: { // 剧情0-3
                            switch (step) {
                                case 0:
                                    textBox.setText("3 năm sau,trong khi cuộc sống thanh bình dường như vô tận ... con người đã bất ngờ bị tấn công bởi người nhân tạo nhân tạo.");
                                    break;
                                case 1:
                                    textBox.setText("Giết chết , phá hủy thành phố một cách điên rồ..");
                                    break;
                                case 2:
                                    textBox.setText("Để ngăn chặn chúng, GoKu triển khai kế hoạch. Gohan cũng tiếp sức vào trận chiến");
                                    break;
                                case 3:
                                    textBox.setText("Tuy nhiên, khi Gohan lao tới chiến trường, có thể chết là vig Goku ... ...");
                                    break;
                                case 4:
                                    textBox.setText("Goku: \"... er ... ah ..., Gohan ... Chạy đi... chạy đi ...!!\"");
                                    break;
                                case 5:
                                    textBox.setText("Korê: \"Ha ha, con trai của GoKu, năng lượng của người là của ta ...\"");
                                    break;
                                case 6:
                                    textBox.setText("Gohan: \"Ngươi không bao giờ hy vọng!\"");
                                    break;
                                case 7:
                                    textBox.setText("Bác học Kôrê: \"... hả?\"");
                                    break;
                                case 8:
                                    textBox.setText("Gohan: \"Tôi sẽ không tha thứ cho loại người như ngươi!!!\"");
                                    break;
                                case 9:
                                    textBox.setText("Goku: \"! ... ... ... Wow ... Gohan ... con ... conđã  trở thành một Siêu Saiyan  ...\"");
                                    break;
                                case 10:
                                    textBox.setText("Bác học Kôrê: \"Ngươi cũng có thể thay đổi hình dạng ... No18, bắt hắn ta.!\"");
                                    break;
                                case 11:
                                    // Hand-off after chapter 3's eleven opening lines.
                                    reset();
                                    prepareNextScene();
                                    if (StoryGame.gameMode == 0) {
                                        StoryGame.state = 2;
                                        loader.stage.reset();
                                        StoryGame.phase = 2;
                                        canvas.start();
                                    } else {
                                        StoryGame.phase = 1;
                                    }
                                    canvas.lastTick = 0L;
                                    break;
                            }
                            break;
                        }
                        case 4: { // 剧情0-4
                            switch (step) {
                                case 0:
                                    textBox.setText("Một vài ngày sau ...");
                                    break;
                                case 1:
                                    textBox.setText("Gohan đã tim ra phong ngiên cứu,của  tiến sĩ Gro ...");
                                    break;
                                case 2:
                                    textBox.setText("Bác học Korê: \"Ngươi đến rồi à SônGoHan,nhưng quá muộn nghiên cứu của ta đã được hoàn thành..\"");
                                    break;
                                case 3:
                                    textBox.setText("Bác học Kôrê: \"...  ta thu hút năng lượng của ngươi Goku,  lợi thế của ta đây, ha ha ha ...\"");
                                    break;
                                case 4:
                                    textBox.setText("Gohan: \"... Bác học Kôrê ... Tôi sẽ không bao giờ tha thứ cho ngươi ...!\"!");
                                    break;
                                case 5:
                                    // Chapter 4's opening has only five lines, steps 0 to 4,
                                    // before the hand-off.
                                    reset();
                                    prepareNextScene();
                                    if (StoryGame.gameMode == 0) {
                                        StoryGame.state = 2;
                                        loader.stage.reset();
                                        StoryGame.phase = 2;
                                        canvas.start();
                                    } else {
                                        StoryGame.phase = 1;
                                    }
                                    canvas.lastTick = 0L;
                                    break;
                            }
                            break;
                        }
                        case 5: { // 剧情0-5
                            switch (step) {
                                case 0:
                                    textBox.setText("Gohan xuống trể  vài ngày so với Tiến sĩ Gro");
                                    break;
                                case 1:
                                    textBox.setText("Cell: \"...ahhhhh ...\"");
                                    break;
                                case 2:
                                    textBox.setText("Như lời đã tiên đoán của Bác học Korê , ông đã tạo ra một quái vật không thể tưởng - Đó là Cell...");
                                    break;
                                case 3:
                                    textBox.setText(" Vegeta dễ dàng bị Cell đánh bại, Cell đã gửi cho người trái đất một thông điệp đáng sợ.");
                                    break;
                                case 4:
                                    textBox.setText("Cell - được gọi là \"Người hoàn hảo\" cuộc thi Đại hội võ thuật sắp tới ...!");
                                    break;
                                case 5:
                                    textBox.setText("Cell: \"Nếu tất cả những người tham gia bị ta đánh bại, sau đó ta ... ta sẽ giết tất cả những con người trên hành tinh này!\"");
                                    break;
                                case 6:
                                    textBox.setText("Cuộc tỷ vỏ của Celll lan ra khắp thế giới thông qua truyền hình. Thế giới đang trong cơn hoảng loạn ...");
                                    break;
                                case 7:
                                    textBox.setText("Gohan để Cell chơi như là mục tiêu, bắt đầu bằng thực từ  Piccolo.");
                                    break;
                                case 8:
                                    textBox.setText("Piccolo: \"... Cell mạnh ngoài sức tưởng tượng ... Ngay cả Vegeta cũng không thể làm gì hắn cả ...\"");
                                    break;
                                case 9:
                                    textBox.setText("Piccolo: \". ... Ta sợ, tôi không thể  chiến thắng như con,Gohan, hãy tin vào bản thân,tin vào sức mạnh con sẻ thắng!\"");
                                    break;
                                case 10:
                                    textBox.setText("Gohan: \"... nhưng ... làm thế nào con có thể tăng thêm sức mạnh...?\"");
                                    break;
                                case 11:
                                    textBox.setText("Piccolo: \". Hãy tự tin, sức mạnh thực sự của con  Gohan, con cần phải mạnh mẽ hơn.\"");
                                    break;
                                case 12:
                                    textBox.setText("Piccolo: \"Hãy cố lên Gohan, con đã sẳn sàng chưa?\"");
                                    break;
                                case 13:
                                    textBox.setText("Gohan: \"Vâng!\"");
                                    break;
                                case 14:
                                    // Fourteen lines, steps 0 to 13, come before chapter 5's
                                    // hand-off.
                                    reset();
                                    prepareNextScene();
                                    if (StoryGame.gameMode == 0) {
                                        StoryGame.state = 2;
                                        loader.stage.reset();
                                        StoryGame.phase = 2;
                                        canvas.start();
                                    } else {
                                        StoryGame.phase = 1;
                                    }
                                    canvas.lastTick = 0L;
                                    break;
                            }
                            break;
                        }
                        case 6: { // 剧情0-6
                            switch (step) {
                                case 0:
                                    textBox.setText("Vì vậy, ...");
                                    break;
                                case 1:
                                    textBox.setText("Xác định số mệnh về trái đất cuối cùng đã đến");
                                    break;
                                case 2:
                                    textBox.setText("Cell: \". ... chào mừng haha... ai sẻ lên trước\"");
                                    break;
                                case 3:
                                    textBox.setText("Cuộc tỷ vỏ của Cell bắt đầu. Gohan và Cell chạm trán với nhau, nhưng ...");
                                    break;
                                case 4:
                                    textBox.setText("Piccolo \"Oh ah!!\"");
                                    break;
                                case 5:
                                    textBox.setText("Gohan \"Wuwaa ... ...!!\"");
                                    break;
                                case 6:
                                    textBox.setText("sức mạnh của Cell vượt xa với tưởng tượng.");
                                    break;
                                case 7:
                                    textBox.setText("Piccolo: \"Làm thế nào ... sao có thể ... Cell ... ... thực sự ... mạnh!\"");
                                    break;
                                case 8:
                                    textBox.setText("Cell: \". ... nhàm chán, ngươi làm ta rất thất vọng!.!\"");
                                    break;
                                case 9:
                                    textBox.setText("Piccolo \"!!\"");
                                    break;
                                case 10:
                                    textBox.setText("Gohan: \"... ...!!\"");
                                    break;
                                case 11:
                                    textBox.setText("Gohan: \"... tắt  ... Piccolo Bác ...\"");
                                    break;
                                case 12:
                                    textBox.setText("Piccolo: \"... chạy đi nhanh ... ... Gohan ...\"");
                                    break;
                                case 13:
                                    textBox.setText("để bảo vệ Gohan, Piccolo đã lao mình vào  tấn công, và bị ngã gục phía trước của Gohan ...");
                                    break;
                                case 14:
                                    textBox.setText("Gohan: \"... ... Piccolo ,Bác!!!!!\"");
                                    break;
                                case 15:
                                    textBox.setText("Cell: \"... biến đổi ... đổi ... ...\"");
                                    break;
                                case 16:
                                    textBox.setText("Gohan: \"... Tôi sẽ không tha thứ cho ngươi ... Cell ... ...\"");
                                    break;
                                case 17:
                                    // Seventeen lines, steps 0 to 16, come before chapter 6's
                                    // hand-off.
                                    reset();
                                    prepareNextScene();
                                    if (StoryGame.gameMode == 0) {
                                        StoryGame.state = 2;
                                        loader.stage.reset();
                                        StoryGame.phase = 2;
                                        canvas.start();
                                    } else {
                                        StoryGame.phase = 1;
                                    }
                                    canvas.lastTick = 0L;
                                    break;
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            // Ends the opening-script path; the post-fight switch is in the else branch and is not
            // reached from here.
            return;
        } else {
            // Post-fight lines. Each chapter tests branch against the number prepareNextScene sets
            // as that chapter's enemyIndex. A match plays two lines and then sets up that same
            // fight again; any other value plays the longer ending and moves to the next chapter.
            // Every path ends in return, and that is what keeps one chapter case from running into
            // the next, since these cases have no break.
            switch (section) {
                case 0: { // 剧情0
                    switch (chapter) {
                        case 0: { // 剧情0-0
                            // 0 is chapter 0's enemyIndex.
                            if (branch == 0) {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Gohan: \"... ...> _ <... ...\"");
                                        break;
                                    case 1:
                                        textBox.setText("Goku: \"Gohan ... ... hãy để cơn giận bộc phát nó sẻ làm bộc phát sức mạnh khủng khiếp từ con, Hãy giận dữ...!\"");
                                        break;
                                    case 2:
                                        // Unlike the opening script's ending, this path skips the
                                        // gameMode test, the stage reset and canvas.start, and
                                        // only sets phase to 1.
                                        reset();
                                        prepareNextScene();
                                        StoryGame.phase = 1;
                                        canvas.lastTick = 0L;
                                        break;
                                }
                                return;
                            } else {
                                // Taken for any branch other than 0, including the initial -1. Its
                                // six lines run through steps 0 to 5.
                                switch (step) {
                                    case 0:
                                        textBox.setText("Gohan: \"... hãy gọi, gọi, gọi, gọi ...\"");
                                        break;
                                    case 1:
                                        textBox.setText("Goku: \"... làm tốt lắm, con trai ... hãy tiếp tục luyện tập chăm chỉ ...\"");
                                        break;
                                    case 2:
                                        textBox.setText("Gohan: \"... Vâng, bố ...\"");
                                        break;
                                    case 3:
                                        textBox.setText("Goku: \"... Thời gian gấp rút ... những người Saiyan sẽ không cho chúng ta có bất kỳ thời gian chuẩn bị, đến ngày Gohan lớn , chúng ta hãy tìm thấy họ ...!\"");
                                        break;
                                    case 4:
                                        textBox.setText("Ngay sau đó, GoKu đã thấu hiểu ra nguồn gốc của mình và về người Saiya nhưng Vegeta đã nói nhưng qua trận chiến kia trái đất cũng đã phải trả một giá cao ...");
                                        break;
                                    case 5:
                                        textBox.setText("Nếu người ở đây  chết hết thì  ngọc rồng trên hành tinh này cũng biến mất.");
                                        break;
                                    case 6:
                                        // reset runs before nextChapter, so the old chapter's
                                        // assets are already released when the next chapter is
                                        // loaded or the story finishes.
                                        reset();
                                        canvas.lastTick = 0L;
                                        nextChapter();
                                        break;
                                }
                                return;
                            }
                        }
                        case 1: { // 剧情0-1
                            // 3 is chapter 1's enemyIndex.
                            if (branch == 3) {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Goku: \"... ... Chán quá!\"");
                                        break;
                                    case 1:
                                        textBox.setText("Freeza: \"... ... haha, đó là tất cả những gì ngưới có à, đã đã ban cho ngươi một cơ hội tốt rồi còn gì\"");
                                        break;
                                    case 2:
                                        reset();
                                        prepareNextScene();
                                        StoryGame.phase = 1;
                                        canvas.lastTick = 0L;
                                        break;
                                }
                                return;
                            } else {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Freeza: \"... tất cả sẻ chết ---!!!\"!!");
                                        break;
                                    case 1:
                                        textBox.setText("Trở thành Siêu Saiyan, Goku đã trở nên mạnh mẽ , Freeza cảm thấy khiếp sợ..");
                                        break;
                                    case 2:
                                        textBox.setText("Freeza: \"... ... nói cho ngươi biết , thay vì bị giết bởi một người như ngươi, ta thà tự sát ... ...\"");
                                        break;
                                    case 3:
                                        textBox.setText("Freeza: \"... ... nhưng, ta sẽ không bao giờ chết ... ma người đó là ngươi ...\"");
                                        break;
                                    case 4:
                                        textBox.setText("Freeza: \"... phá hủy hành tinh này!!\"");
                                        // shaking is switched on with this line and off on the
                                        // next advance, so it stays on for exactly one line of
                                        // text.
                                        StoryGame.shaking = true;
                                        break;
                                    case 5:
                                        StoryGame.shaking = false;
                                        textBox.setText("Freeza điên cuồng vì không thể làm gì được. Hắn đã quyết định phá nát hành tinh");
                                        break;
                                    case 6:
                                        textBox.setText("Dựa vào sức mạnh của Dragon Ball, người Na Mết  chuyển đến trái đất để sống 1 thời gian.");
                                        break;
                                    case 7:
                                        textBox.setText("但是，孙悟空为了与弗利萨决战，孤身留在了即将毁灭的那美克星…");
                                        break;
                                    case 8:
                                        reset();
                                        canvas.lastTick = 0L;
                                        nextChapter();
                                        break;
                                }
                                return;
                            }
                        }
                        case 2: { // 剧情0-2
                            // 4 is chapter 2's enemyIndex.
                            if (branch == 4) {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Goku: \"... thậm chí cả ...\"");
                                        break;
                                    case 1:
                                        textBox.setText("Ca Lích“…Đừng cói thường hắn chú Goku, hãy giành chiến thắng tường lai quyết định ở chú đấy.”");
                                        break;
                                    case 2:
                                        reset();
                                        prepareNextScene();
                                        StoryGame.phase = 1;
                                        canvas.lastTick = 0L;
                                        break;
                                }
                                return;
                            } else {
                                switch (step) {
                                    case 0:
                                        textBox.setText("CaLích: \". ... quá nhiều chuyện bất ngờ... không ... nó phải có sức mạnh nhiều hơn thế ... ...\"");
                                        break;
                                    case 1:
                                        textBox.setText("Ca Lích: \"... Ta có một vài điều cần nói ...\"");
                                        break;
                                    case 2:
                                        textBox.setText("Một chàng trai bí ẩn từ tương 3 năm sau, kể cho các bạn nghe về tình hình và vận mệnh trong tương lai của trái đất ...");
                                        break;
                                    case 3:
                                        textBox.setText("Biết được Goku sẻ chết vì bệnh tim, nên ca Lích đã đi về quá khứ và thay đổi định mệnh của tương lai.");
                                        break;
                                    case 4:
                                        textBox.setText("Goku: \"Tương lai ... ... hoặc biến đổi  tốt đẹp.\"");
                                        break;
                                    case 5:
                                        reset();
                                        canvas.lastTick = 0L;
                                        nextChapter();
                                        break;
                                }
                                return;
                            }
                        }
                        case 3: { // 剧情0-3
                            // 2 is chapter 3's enemyIndex, even though that chapter's right-hand
                            // sprite uses SpriteIndex 6.
                            if (branch == 2) {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Gohan: \"我不能就这样认输————!!!\"");
                                        break;
                                    case 1:
                                        textBox.setText("Korê: \"Ngươi có thể đânhs... No18, hãy cho ta xem sức mạnh của ngươii\u200b\u200b!!!\"");
                                        break;
                                    case 2:
                                        reset();
                                        prepareNextScene();
                                        StoryGame.phase = 1;
                                        canvas.lastTick = 0L;
                                        break;
                                }
                                return;
                            } else {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Bác học Kôrê: \"... không thể được ... Khỉ thật No 18!!!\"");
                                        break;
                                    case 1:
                                        textBox.setText("Gohan biến Super Saiyan, để đánh bại số 18. Tiến sĩ Gro cảm thấy không ổn, chạy trốn cuộc chiến.");
                                        break;
                                    case 2:
                                        textBox.setText("Tuy nhiên, hắn bị tấn công và rơi xuống, thế mà còn hấp thụ năng lượng của Goku, đã chết ...");
                                        break;
                                    case 3:
                                        textBox.setText("Gohan: \"... cha ... cha ...\"");
                                        break;
                                    case 4:
                                        textBox.setText("Goku: \"... Đừng khóc, Gohan,con đã làm tốt ... Cha  rất hài lòng ...\"");
                                        break;
                                    case 5:
                                        textBox.setText("Goku: \"Gohan ... sau này... con sẻ bảo vệ hành tinh chúng ta chứ...?\" ... Đồng ý không.");
                                        break;
                                    case 6:
                                        textBox.setText("Gohan: \"... Ta sẽ ...  sẽ, bố ... Nhưng ...!!\"!");
                                        break;
                                    case 7:
                                        textBox.setText("Goku: \"... ah ... xin lỗi con ... Gohan ... ... Nói cho mẹ con biết cha xin lỗi, hãy chăm sóc mẹ nhé Gohan...\"");
                                        break;
                                    case 8:
                                        textBox.setText("Gohan: \"... Cha!\"");
                                        break;
                                    case 9:
                                        textBox.setText("Gohan: \"Bố ----!!!\"");
                                        break;
                                    case 10:
                                        textBox.setText("Goku đã chết, để lại con trai Gohan. Như vậy, từ nay Gohan chịu trách nhiệm nặng nề là bảo vệ bình an trên trái đất ...");
                                        break;
                                    case 11:
                                        reset();
                                        canvas.lastTick = 0L;
                                        nextChapter();
                                        break;
                                }
                                return;
                            }
                        }
                        case 4: { // 剧情0-4
                            // 6 is chapter 4's enemyIndex.
                            if (branch == 6) {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Gohan: \"... không muốn ...!! Ta không thể ... ngã!!\"");
                                        break;
                                    case 1:
                                        textBox.setText("Korê :\"Kết thúc rồi sao... ... nhưng hãy ... ta sẻ chơi với ngươi lần nữa ...\"");
                                        break;
                                    case 2:
                                        reset();
                                        prepareNextScene();
                                        StoryGame.phase = 1;
                                        canvas.lastTick = 0L;
                                        break;
                                }
                                return;
                            } else {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Bác học Kôrê: \"... oh... đúng là con trai của Goku, quá muộn rồi... haha ...  không ai có thể ngăn chặn ta cả ...!\"");
                                        break;
                                    case 1:
                                        textBox.setText("Gohan \"... ... Ôi... điều gi? ...? Làm điều đó như thế nào!\"");
                                        break;
                                    case 2:
                                        textBox.setText("Bác học Kôrê: \"... cảm giác thật dể chụi,không sớm thì muộn, kiệt tác của ta sẽ giết hết các ngươi!!\"");
                                        break;
                                    case 3:
                                        textBox.setText("Bác học Kôrê: \"... hum hum ... ... Thật không may, ta không thể nhìn thấy nó ... ...\"");
                                        break;
                                    case 4:
                                        textBox.setText("Bác học Kôrê  để lại lời nhắn sau khi cho nổ tung căn cứ bí mật trong những ngọn núi, giờ chỉ là đóng đổ nát ... ...");
                                        break;
                                    case 5:
                                        textBox.setText("Các mối đe dọa loài người đã biến mất");
                                        break;
                                    case 6:
                                        textBox.setText("Chỉ có Gohan vẫn còn nghi ngờ trong tâm trí.");
                                        break;
                                    case 7:
                                        textBox.setText("Bên dưới lòng đất , một con quái vật có tên là Cell đã được tiêm vào năng lượng và từ từ phát triển  ...");
                                        break;
                                    case 8:
                                        reset();
                                        canvas.lastTick = 0L;
                                        nextChapter();
                                        break;
                                }
                                return;
                            }
                        }
                        case 5: { // 剧情0-5
                            // 5 is chapter 5's enemyIndex.
                            if (branch == 5) {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Gohan: \"Có hầu như ...\"");
                                        break;
                                    case 1:
                                        textBox.setText("Piccolo: \"? Gohan Thời gian không còn nhiều,chỉ còn một lần nữa cơ hội thôi!!\"");
                                        break;
                                    case 2:
                                        reset();
                                        prepareNextScene();
                                        StoryGame.phase = 1;
                                        canvas.lastTick = 0L;
                                        break;
                                }
                                return;
                            } else {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Dưới sự động viên của Piccolo và lời hứa với bô. Cuối cùng Gohan đã nhận lời thách thức của Cell");
                                        break;
                                    case 1:
                                        textBox.setText("Piccolo: \"Goku đã ra đi, giờ chúng ta chỉ còn mỗi con Gohan.!!\"");
                                        break;
                                    case 2:
                                        textBox.setText("Gohan: \"ah!\"");
                                        break;
                                    case 3:
                                        reset();
                                        canvas.lastTick = 0L;
                                        nextChapter();
                                        break;
                                }
                                return;
                            }
                        }
                        case 6: { // 剧情0-6
                            // 7 is chapter 6's enemyIndex.
                            if (branch == 7) {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Gohan: \"...Cũng có kết cục như thế này ...!!!\"");
                                        break;
                                    case 1:
                                        textBox.setText("Cell:\"这个能打…还能打…”");
                                        break;
                                    case 2:
                                        reset();
                                        prepareNextScene();
                                        StoryGame.phase = 1;
                                        canvas.lastTick = 0L;
                                        break;
                                }
                                return;
                            } else {
                                switch (step) {
                                    case 0:
                                        textBox.setText("Trước cái chết của Piccolo, Gohan đã thật sự thức tỉnh  sức mạnh  tiềm năng, và ....");
                                        break;
                                    case 1:
                                        textBox.setText("Nhưng ...");
                                        break;
                                    case 2:
                                        textBox.setText("Cell: \"... Ha ha ha ... ngươi đang tiếc gì , SonGohan ...\"");
                                        break;
                                    case 3:
                                        textBox.setText("Cell ngay cả phục hồi lại ...");
                                        break;
                                    case 4:
                                        textBox.setText("Cell có một tế bào của Piccolo nên cũng có khả năng tái tạo lại cở thể.");
                                        break;
                                    case 5:
                                        textBox.setText("Cell: \"... Tôi sẽ không để ngươi ...\"");
                                        break;
                                    case 6:
                                        textBox.setText("Cell: \"vĩnh biệt các ngươi và trái đất!\"");
                                        break;
                                    case 7:
                                        textBox.setText("Cell: \"ha ha ha ha Không ai trên trái đất có sực mạnh hoàn hảo như ta, ta có thể phá hủy mọi thứ!!!!!\"");
                                        break;
                                    case 8:
                                        textBox.setText("Gohan: \"Bố ... Piccolo ... .. Xin cho con sức mạnh!\"");
                                        break;
                                    case 9:
                                        textBox.setText("Gohan: \"... ahhhh\"");
                                        break;
                                    case 10:
                                        textBox.setText("Cell: \"Cái chết đang tới ----!!!\"");
                                        break;
                                    case 11:
                                        textBox.setText("Gohan: \"Kame kame ------ha!!!!\"");
                                        break;
                                    case 12:
                                        textBox.setText("Cell: \"Thôi, ah ah ah ah ... ... ... !!!!!\"");
                                        break;
                                    case 13:
                                        textBox.setText("Shaluli: \"Làm thế nào ... làm thế nào như thế được ...\"");
                                        break;
                                    case 14:
                                        textBox.setText("Shaluli: \"Đồ ... con hoang ...!!!\"");
                                        break;
                                    case 15:
                                        textBox.setText("Cell: \"... Ta ... Ta ... thực sự ... ...\"");
                                        break;
                                    case 16:
                                        textBox.setText("Cell đã bị Gohan loại bỏ bằng đòn kame kame ha");
                                        break;
                                    case 17:
                                        textBox.setText("Gohan: \"Bố ... ... ... Xin cảm ơn Bác Piccolo ... chúng ta thắng rồi ...\"");
                                        break;
                                    case 18:
                                        textBox.setText("Shaluli bị đánh bại, trái đất lại được bình an ...");
                                        break;
                                    case 19:
                                        // The longest ending, nineteen lines. nextChapter then
                                        // sees chapter 6 and finishes the story instead of loading
                                        // another chapter.
                                        reset();
                                        canvas.lastTick = 0L;
                                        nextChapter();
                                        break;
                                }
                                return;
                            }
                        }
                    }
                    // Reached only when section is 0 and chapter is outside 0 to 6; in that case
                    // only step has changed.
                    break;
                }
            }
        }
    }

    /**
     * Runs after reset at the end of a chapter's long ending. At chapter 6 it hands control to
     * SceneDirector.finish(0). Otherwise it passes the current state to the canvas, moves to the
     * next chapter and asks SceneLoader to load it.
     */
    private void nextChapter() {
        if (StoryScene.chapter == 6) {
            SceneDirector.finish(0);
        } else {
            // setState receives StoryGame.state as it is, before the chapter changes.
            canvas.setState(StoryGame.state);
            // Incremented before the copy so SceneLoader receives the new chapter; finishing
            // chapter 2, for example, loads chapter 3.
            StoryScene.chapter += 1;
            SceneLoader.section = StoryScene.section;
            SceneLoader.chapter = StoryScene.chapter;
            // Both SceneLoader statics are written before load is called.
            SceneLoader.load();
        }
    }

    /**
     * Slides leftActor onto the screen from the right edge, one 15-pixel step each time more than
     * 60 has passed on Clock.currentTime. The first call after a reset only stamps the timer and
     * paints nothing for that frame.
     */
    public final void slideLeftActorIn(Graphics gfx) {
        now = Clock.currentTime();
        if (leftTimer == 0L) {
            leftTimer = now;
            return;
        }
        // The elapsed time is checked on each call, so the speed follows the clock rather than the
        // frame rate, and at most one step is taken per call however long the gap.
        if (now - leftTimer > 60L) {
            // Growth stops at the first offset whose 15-pixel span reaches the actor's width:
            // offset 6 for width 90, offset 7 for width 100.
            if (leftOffset * 15 < leftActor.getWidth()) {
                leftOffset += 1;
            }
            leftTimer = now;
        }
        // x is 240 - 15*offset + width/2 until the slide is done, then 240 - width/2. For width
        // 90, offsets 0 to 5 give 285, 270, 255, 240, 225, 210, and offset 6 gives 195. For width
        // 100, offset 6 gives 200 and offset 7 gives 190, so the last move can be shorter than 15.
        // y is viewHeight.
        leftActor.paint(gfx, leftOffset * 15 < leftActor.getWidth() ? 240
                - leftOffset * 15 + leftActor.getWidth() / 2 : 240 - leftActor.getWidth() / 2,
                loader.stage.viewHeight);
    }

    /**
     * Reverses slideLeftActorIn on the same offset and timer, moving leftActor 15 pixels back
     * toward the right edge per tick.
     */
    public final void slideLeftActorOut(Graphics gfx) {
        now = Clock.currentTime();
        if (leftTimer == 0L) {
            leftTimer = now;
            return;
        }
        if (now - leftTimer > 60L) {
            // Once the offset is 0 and a tick is due, it returns before painting and without
            // updating the timer. Every later call also returns, so leftActor is no longer drawn
            // until slideLeftActorIn raises the offset again.
            if (leftOffset * 15 <= 0) {
                return;
            }
            leftOffset -= 1;
            leftTimer = now;
        }
        // Uses the same position formula as the In slide, so an actor stopped partway leaves from
        // that spot. With width 90 and offset 6 it moves 195, 210, and so on up to 285 at offset
        // 0.
        leftActor.paint(gfx, leftOffset * 15 < leftActor.getWidth() ? 240
                - leftOffset * 15 + leftActor.getWidth() / 2 : 240 - leftActor.getWidth() / 2,
                loader.stage.viewHeight);
    }

    /**
     * Slides rightActor in from the left edge at the same pace as the left slide: one 15-pixel
     * step per call once more than 60 has passed.
     */
    public final void slideRightActorIn(Graphics gfx) {
        now = Clock.currentTime();
        if (rightTimer == 0L) {
            rightTimer = now;
            return;
        }
        if (now - rightTimer > 60L) {
            // Stops growing once 15*offset reaches the width, just as for leftActor.
            if (rightOffset * 15 < rightActor.getWidth()) {
                rightOffset += 1;
            }
            rightTimer = now;
        }
        // x is 15*offset - width/2 while sliding and width/2 when done. For width 90 it runs -45,
        // -30, -15, 0, 15, 30 for offsets 0 to 5, then 45 at offset 6.
        rightActor.paint(gfx, rightOffset * 15 < rightActor.getWidth() ? rightOffset * 15
                - rightActor.getWidth() / 2 : rightActor.getWidth() / 2, loader.stage.viewHeight);
    }

    /**
     * Reverses the right slide on rightOffset, moving the actor back toward x = -width/2.
     */
    public final void slideRightActorOut(Graphics gfx) {
        now = Clock.currentTime();
        if (rightTimer == 0L) {
            rightTimer = now;
            return;
        }
        if (now - rightTimer > 60L) {
            // At offset 0 with a tick due, it returns unpainted and leaves rightTimer unchanged,
            // so rightActor stays off screen on later calls.
            if (rightOffset * 15 <= 0) {
                return;
            }
            rightOffset -= 1;
            rightTimer = now;
        }
        rightActor.paint(gfx, rightOffset * 15 < rightActor.getWidth() ? rightOffset * 15
                - rightActor.getWidth() / 2 : rightActor.getWidth() / 2, loader.stage.viewHeight);
    }

    /**
     * The same right-edge entry as slideLeftActorIn, applied to extraActor with extraOffset and
     * extraTimer. Only chapters 2, 3, 5 and 6 call it, which are the chapters that load
     * extraActor.
     */
    private void slideExtraIn(Graphics gfx) {
        now = Clock.currentTime();
        if (extraTimer == 0L) {
            extraTimer = now;
            return;
        }
        if (now - extraTimer > 60L) {
            if (extraOffset * 15 < extraActor.getWidth()) {
                extraOffset += 1;
            }
            extraTimer = now;
        }
        // For width 90, extraActor moves from x 285 to 195, just as leftActor does.
        extraActor.paint(gfx, extraOffset * 15 < extraActor.getWidth() ? 240
                - extraOffset * 15 + extraActor.getWidth() / 2 : 240 - extraActor.getWidth() / 2,
                loader.stage.viewHeight);
    }

    /**
     * Reverses slideExtraIn on the same offset and timer, moving extraActor back toward the right
     * edge.
     */
    private void slideExtraOut(Graphics gfx) {
        now = Clock.currentTime();
        if (extraTimer == 0L) {
            extraTimer = now;
            return;
        }
        if (now - extraTimer > 60L) {
            // At offset 0 with a tick due, it returns without painting or updating extraTimer, so
            // extraActor stays hidden until slideExtraIn raises the offset again.
            if (extraOffset * 15 <= 0) {
                return;
            }
            extraOffset -= 1;
            extraTimer = now;
        }
        extraActor.paint(gfx, extraOffset * 15 < extraActor.getWidth() ? 240
                - extraOffset * 15 + extraActor.getWidth() / 2 : 240 - extraActor.getWidth() / 2,
                loader.stage.viewHeight);
    }

    // Scrolls the stage view from its right edge back to the left in steps of 5 pixels.
    private void scrollCamera() {
        // The first call after a reset jumps scrollX to width - 240 and sets cameraStep to one
        // more than the number of 5-pixel steps in that span.
        now = Clock.currentTime();
        if (cameraTimer == 0L) {
            // For a stage 400 wide, this gives 1 + 160 / 5 = 33 steps and scrollX 160. The extra
            // step means the first tick computes 32 * 5 = 160 and holds the edge once before
            // moving.
            cameraStep = 1 + (loader.stage.width - 240) / 5;
            loader.stage.scrollX = loader.stage.width - 240;
            cameraTimer = now;
            return;
        }
        // One step per call once more than 150 has passed. With 33 steps the view reaches 0 on the
        // 33rd tick and then stays there, since cameraStep is 0.
        if (now - cameraTimer > 150L && cameraStep > 0) {
            cameraStep -= 1;
            // The cap keeps scrollX at or below width - 240.
            loader.stage.scrollX = cameraStep * 5 > loader.stage.width - 240 ? loader.stage.width - 240
                    : cameraStep * 5;
            // Covers stages narrower than 240, where width - 240 is negative. A width of 239 gives
            // cameraStep 1; its single tick computes -1, and this raises scrollX to 0.
            if (loader.stage.scrollX < 0) {
                loader.stage.scrollX = 0;
            }
            cameraTimer = now;
        }
    }
}
