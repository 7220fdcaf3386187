package de.zalvatra.app.challenges_v2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import de.belvivel.bindings.DataBinder;
import de.belvivel.kvdbmodel.ModelUtils;
import de.belvivel.log.Ln;
import de.zalvatra.app.R;
import de.zalvatra.app.challenges_v2.share.BranchIOInviteChallengeImpl;
import de.zalvatra.app.challenges_v2.web.WebChallengeImpl;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.components.challenge.AdComponent;
import de.zalvatra.app.model.components.challenge.BlitzQuizComponent;
import de.zalvatra.app.model.components.challenge.BranchIOInviteComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.NativeChallengeComponent;
import de.zalvatra.app.model.components.challenge.WebChallengeComponent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subjects.PublishSubject;

/**
 * Full-screen dialog that runs one challenge (web, invite, ad or blitz quiz) through its
 * IChallengeImpl and reports the outcome to the game: a completion as AppModel.completeChallenge
 * with the challenge, a cancel as AppModel.closeActiveChallenge. The dialog closes with either.
 */
public class ChallengeDialog extends DialogFragment {
    private static final String ARG_CHALLENGE = "challenge";
    private static final String STATE_STARTED = "challengeStarted";

    /**
     * The two outcomes a challenge reports. The dialog listens to its own; a wrapper gives each
     * inner challenge one of its own to listen to.
     */
    public static class ChallengeDialogInterface {
        public final PublishSubject<Void> completeChallenge = PublishSubject.create();
        public final PublishSubject<Void> cancelChallenge = PublishSubject.create();
    }

    private ChallengeComponent challenge;
    private IChallengeImpl impl;
    private boolean started;
    private boolean finished;

    /** The challenge goes into the arguments as JSON, so the dialog survives being recreated. */
    public static ChallengeDialog create(ChallengeComponent challenge) throws JSONException {
        Bundle args = new Bundle();
        args.putString(ARG_CHALLENGE, ModelUtils.toJSON(challenge).toString());
        ChallengeDialog d = new ChallengeDialog();
        d.setArguments(args);
        return d;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        if (savedInstanceState != null) {
            started = savedInstanceState.getBoolean(STATE_STARTED, false);
        }
        challenge = new ChallengeComponent();
        try {
            challenge.updateFrom(new JSONObject(requireArguments().getString(ARG_CHALLENGE)));
        } catch (JSONException e) {
            Ln.e(e, "challenge not readable");
        }

        // The first matching kind wins: an invite is also a native challenge, and a quiz may
        // carry an ad that plays before it.
        if (challenge.has(BranchIOInviteComponent.class)) {
            impl = new BranchIOInviteChallengeImpl();
        } else if (challenge.has(WebChallengeComponent.class)) {
            impl = new WebChallengeImpl();
        } else if (challenge.has(AdComponent.class) || challenge.has(BlitzQuizComponent.class)) {
            impl = new AdChallengeWrapper();
        } else if (challenge.has(NativeChallengeComponent.class)) {
            impl = new NoAdChallengeImpl();
        }

        // The game's animation pauses while the challenge is in front.
        AppModel.instance().stopAnimation.onNext(null);
        if (impl == null) {
            Ln.e("no challenge implementation for challenge " + challenge.id);
            cancel();
            return;
        }
        ChallengeDialogInterface i = new ChallengeDialogInterface();
        DataBinder.i.bind(this, i.completeChallenge, v -> complete());
        DataBinder.i.bind(this, i.cancelChallenge, v -> cancel());
        impl.setInterface(i);
        impl.setResources(getResources());
        impl.setActivity(requireActivity(), getChildFragmentManager());
        impl.setChallenge(challenge);
        impl.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                back();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return impl != null ? impl.onCreateView(inflater, container, savedInstanceState) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (impl == null || finished) return;
        impl.onResume();
        // Started once, when its view is first in front; a recreated dialog goes on where it was.
        if (!started) {
            started = true;
            impl.startChallenge();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (impl != null && !finished) impl.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_STARTED, started);
        if (impl != null && !finished) impl.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (impl != null) impl.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataBinder.i.unbind(this);
        if (impl != null) impl.onDestroy();
        AppModel.instance().startAnimation.onNext(null);
    }

    /**
     * Back goes to the challenge first; if it does not take it, the challenge may still settle
     * its outcome, and otherwise it is cancelled.
     */
    void back() {
        if (impl == null || finished) {
            dismissAllowingStateLoss();
        } else if (!impl.onBack() && !impl.onDismissNotFinished()) {
            cancel();
        }
    }

    private void complete() {
        if (finished) return;
        finished = true;
        Ln.d("challenge " + challenge.id + " completed");
        AppModel.instance().completeChallenge.onNext(challenge);
        dismissAllowingStateLoss();
    }

    private void cancel() {
        if (finished) return;
        finished = true;
        Ln.d("challenge " + challenge.id + " cancelled");
        AppModel.instance().closeActiveChallenge.onNext(null);
        dismissAllowingStateLoss();
    }
}
