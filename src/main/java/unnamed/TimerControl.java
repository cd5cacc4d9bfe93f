/*
 * Play timer lifecycle: start and stop, with pause and resume in between.
 */
package unnamed;

public interface TimerControl {
    void start();

    void resume();

    void stop();

    void pause();
}
