/*
 * PlayTimer with empty start, pause, resume and run, for when no play limit applies.
 */
package unnamed;

public class EmptyTimer extends PlayTimer {

    @Override
    public void start() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void run() {

    }
}
