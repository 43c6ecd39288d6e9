package com.welvitor.zsmart.datamall.app.event;

/**
 * The main screen stopped, so no page may be started until it resumes.
 */
public class StopStartFragmentEventBus {
    /**
     * True on stop; false once the screen resumes and pages may start again.
     */
    public boolean stop;

    public StopStartFragmentEventBus(boolean stop) {
        this.stop = stop;
    }
}
