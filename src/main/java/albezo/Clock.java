/*
 * Gives the game its time source, the system clock in milliseconds, which StoryGame uses to pace
 * frames.
 */
package albezo;

/**
 * The game's time, in milliseconds.
 */
public final class Clock {

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
