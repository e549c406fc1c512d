/*
 * Media player status: PlayerState carries one State value, while EXOPlayerError has no fields, so
 * its type alone is the signal.
 */
package com.duowan.event;

public class MediaEvent {

    public enum State {
        START,
        ERROR,
        SLOW,
        LOADING,
        END,
    }

    public static class PlayerState {
        public PlayerState(State state) {
            this.state = state;
        }

        public State state;
    }

    public static class EXOPlayerError {
        
    }

}
