/*
 * startChallenge either checks the existing account or opens the login screen, and a login
 * observer feeds later login results into checkLogin. checkLogin completes the challenge directly
 * or fetches the account so that checkVerifiedEmail can decide. An unverified email offers a
 * logout-and-login cycle that re-enters the same path. onDestroy stops any account fetch and
 * removes every binding.
 */
package de.zalvatra.app.challenges_v2.ad;

import androidx.appcompat.app.AlertDialog;

import de.belvivel.bindings.DataBinder;
import de.belvivel.log.Ln;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.zalvatra.app.R;
import de.zalvatra.app.CyteRiaService;
import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;
import de.zalvatra.app.model.components.ads.CyteRiaComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

import rx.internal.util.SubscriptionList;

/**
 * Completes once the user is logged in through CyteRiaService and, if the component requires it,
 * has a verified email.
 */
public class CyteRiaChallengeImpl extends ANativeChallengeImpl {

    private CyteRiaComponent cyteRiaComponent;
    /**
     * Holds the account-fetch subscriptions so onDestroy can stop a request still in flight.
     */
    SubscriptionList subscriptionList = new SubscriptionList();
    /**
     * Latest account returned by accountObservable; read only by checkVerifiedEmail right after it
     * is set.
     */
    private AccountResponse account;

    @Override
    public void setChallenge(ChallengeComponent challenge) {
        super.setChallenge(challenge);
        this.cyteRiaComponent = challenge.getFirst(CyteRiaComponent.class);
    }

    @Override
    public void startChallenge() {
        // An existing account skips the login screen, but the login observer below is still bound,
        // so a later login result is handled too.
        if (CyteRiaService.instance.getAccount() != null) {
            checkLogin();
        } else {
            CyteRiaService.instance.login(activity);
        }

        // A failed login cancels the challenge. A successful one, including the login started by
        // logoutAndLogin, runs checkLogin again.
        DataBinder.i.bind(this, CyteRiaService.instance.observeLogin(), (Boolean success) -> {
            Ln.d("login " + success);
            if (success) {
                checkLogin();
            } else {
                this.cancelChallenge();
            }
        });
    }

    private void checkLogin() {
        if (cyteRiaComponent.requiresVerifiedEmail()) {
            Ln.d("requiring verified email, fetching me");
            subscriptionList.add(CyteRiaService.instance.accountObservable(context.getApplicationContext())
                    .subscribe(result -> {
                        this.account = result;
                        this.checkVerifiedEmail();
                    }, error -> {
                        cancelChallenge();
                    }));
        } else {
            Ln.d("all good");
            this.wasClicked = true;
            this.completeChallenge();
        }
    }

    private void checkVerifiedEmail() {
        Ln.d("checking email verified: " + this.account.getEmailVerified());
        // A null value or one equal to the string "false" is treated as unverified; any other
        // value completes the challenge.
        if (this.account.getEmailVerified() == null || this.account.getEmailVerified().equals("false")) {

            Ln.d("email not verified");
            // Not cancelable, so the user must choose: yes starts a logout and a fresh login, no
            // cancels the challenge.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.cyteriaRequireTitle).setMessage(R.string.cyteriaRequireMessage)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        try {
                            dialog.dismiss();
                        } catch (Exception ignored) {

                        }
                        this.logoutAndLogin();
                    })
                    .setNegativeButton(android.R.string.no, (dialog, which) -> this.cancelChallenge())
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert).show();

        } else {
            Ln.d("email was verified");
            this.wasClicked = true;
            this.completeChallenge();
        }
    }

    private void logoutAndLogin() {
        // The logout observer is bound before logout is called. On success the login screen opens
        // again, and its outcome comes back through the login observer set up in startChallenge.
        DataBinder.i.bind(this, CyteRiaService.instance.observeLogout(), (Boolean logout) -> {
            if (logout) {
                Ln.d("logoutAndLogin successful");
                CyteRiaService.instance.login(activity);
            } else {
                Ln.d("logoutAndLogin error");
            }
        });
        CyteRiaService.instance.logout(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptionList.unsubscribe();
        DataBinder.i.unbind(this);
    }
}
