/*
 * Base for challenge implementations. It stores the dialog interface, challenge, activity,
 * resources and fragment manager passed in through the setters, and gives empty lifecycle hooks
 * for subclasses to override. Subclasses report their outcome with completeChallenge or
 * cancelChallenge, which push a null value onto the matching stream of the dialog interface, so
 * setInterface must run before either one. onDestroy marks the object destroyed and unbinds its
 * DataBinder bindings.
 */
package de.zalvatra.app.challenges_v2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

import de.belvivel.bindings.DataBinder;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

public abstract class AChallengeImpl implements IChallengeImpl {
    protected boolean destroyed;
    protected Activity activity;
    protected Context context;
    protected ChallengeComponent challenge;
    protected Resources resources;
    protected FragmentManager fragmentManager;
    private ChallengeDialog.ChallengeDialogInterface dialogInterface;

    @Override
    public void setInterface(ChallengeDialog.ChallengeDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void setChallenge(ChallengeComponent challenge) {
        this.challenge = challenge;
    }

    @Override
    public void setActivity(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        // The activity also serves as the context, so both stay null until setActivity is called.
        this.context = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void setResources(Resources resources) {
        this.resources = resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        // Subclasses can check this flag to tell that teardown has already happened.
        this.destroyed = true;
        DataBinder.i.unbind(this);
    }

    @Override
    public boolean onBack() {
        return false;
    }

    protected void cancelChallenge() {
        dialogInterface.cancelChallenge.onNext(null);
    }

    protected void completeChallenge() {
        dialogInterface.completeChallenge.onNext(null);
    }

    @Override
    public boolean onDismissNotFinished() {
        // Returning false means the caller goes ahead with its default dismissal, as the interface
        // contract describes.
        return false;
    }
}
