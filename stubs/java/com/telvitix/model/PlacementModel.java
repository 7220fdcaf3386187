/* Stand-in for the Telvitix ad SDK (com.telvitix), which no registry serves: only the members the project calls. */
package com.telvitix.model;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/** One placement's ad, as a stream of its states (the current one first). */
public class PlacementModel {

    public enum AdState {
        IDLE,
        REQUESTED,
        NOFILL,
        RECEIVED_AD,
        AD_READY,
        CALL2ACTION,
        DISMISSED
    }

    public static class State {
        public final AdState adState;

        public State(AdState adState) {
            this.adState = adState;
        }
    }

    public final String placementId;
    private final BehaviorSubject<State> state = BehaviorSubject.create(new State(AdState.IDLE));

    public PlacementModel(String placementId) {
        this.placementId = placementId;
    }

    public Observable<State> observe() {
        return state;
    }

    public AdState current() {
        return state.getValue().adState;
    }

    public void set(AdState adState) {
        state.onNext(new State(adState));
    }
}
