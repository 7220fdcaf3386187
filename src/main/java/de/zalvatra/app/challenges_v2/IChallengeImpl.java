package de.zalvatra.app.challenges_v2;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalvatra.app.model.components.challenge.ChallengeComponent;

/**
 * Contract for one challenge. AdChallengeWrapper calls setInterface, setResources, setActivity and
 * setChallenge before onCreate, and then onCreateView.
 */
public interface IChallengeImpl {
    void setActivity(Activity activity, FragmentManager fragmentManager);

    void setChallenge(ChallengeComponent c);

    void setInterface(ChallengeDialog.ChallengeDialogInterface i);

    void setResources(Resources resources);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onDestroyView();

    void onDestroy();

    boolean onBack();

    /**
     * @return true if handled event. default behaviour should not be performed.
     * Called when challenge completion state unknown, e.g. when user presses back. You should try to retrieve the challenge completion state here if possible.
     * Returning true here means that you will be responsible to call completeChallenge() or cancelChallenge() !
     */
    boolean onDismissNotFinished();

    /**
     * Begins the challenge. The wrapper calls this on the ad first and on the inner challenge only
     * after the ad ends.
     */
    void startChallenge();
}
