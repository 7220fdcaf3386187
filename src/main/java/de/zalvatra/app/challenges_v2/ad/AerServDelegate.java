/*
 * Turns AerServ SDK callbacks into RxJava signals. onAerServEvent switches on the event type,
 * pushes a null item into the matching PublishSubject, and logs a message prefixed with the
 * placement name given to the constructor. Callers should subscribe to the public subjects before
 * the ad loads, because a PublishSubject delivers each item only to the subscribers present when
 * it is emitted. Clicks, attempts and virtual-currency events are logged but signal no subject.
 */
package de.zalvatra.app.challenges_v2.ad;

import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServVirtualCurrency;

import de.belvivel.log.Ln;

import java.util.List;

import rx.subjects.PublishSubject;

public class AerServDelegate implements AerServEventListener {

    public final PublishSubject<Void> preloadReady         = PublishSubject.create();

    public final PublishSubject<Void> adImpression         = PublishSubject.create();
    public final PublishSubject<Void> adLoaded         = PublishSubject.create();
    public final PublishSubject<Void> videoStart           = PublishSubject.create();
    public final PublishSubject<Void> videoCompleted       = PublishSubject.create();
    /**
     * Placement name, used only as the prefix of every log line written by onAerServEvent.
     */
    private final String plc;

    public final PublishSubject<Void> adCompleted          = PublishSubject.create();
    public final PublishSubject<Void> adDismissed          = PublishSubject.create();
    public final PublishSubject<Void> adFailed          = PublishSubject.create();

    public final PublishSubject<Void> video50 = PublishSubject.create();
    public final PublishSubject<Void> video25 = PublishSubject.create();

    public AerServDelegate(String plc) {
        this.plc = plc;
    }


    @Override
    public void onAerServEvent(AerServEvent event, List<Object> args) {
        // Every branch assigns msg, so the single log call after the switch always has text to
        // write.
        String msg = null;

        switch (event) {
            case AD_LOADED:
                msg = event.name();
                // Items are typed Void, so null is the only value sent; subscribers react to the
                // arrival itself, not to its content.
                adLoaded.onNext(null);
                break;
            case AD_COMPLETED: //occurs when ad is completed
                msg = event.name();
                adCompleted.onNext(null);
                break;
            case AD_CLICKED: //occurs when ad is clicked
                msg = event.name();
                break;
            case AD_ATTEMPT:
                msg = event.name();

                break;
            case AD_DISMISSED: //occurs when ad is dismissed
                msg = event.name();
                adDismissed.onNext(null);
                break;

            case AD_IMPRESSION:
                msg = event.name();
                adImpression.onNext(null);
                break;
            case VIDEO_START: //occurs when video starts
                msg = event.name();
                videoStart.onNext(null);
                break;
            case VIDEO_COMPLETED:
                msg = event.name();
                videoCompleted.onNext(null);
                break;
            case VIDEO_25:
                msg = event.name();
                video25.onNext(null);
                break;
            case VIDEO_50:
                msg = event.name();
                video50.onNext(null);
                break;
            case AD_FAILED:
                // args are (reason, code) when a code is supplied, otherwise just a message
                if (args.size() > 1) {
                    // Index 1 holds the numeric code and index 0 the reason text, so a two-element
                    // list ("timeout", 2) is logged as "Ad failed with code=2, reason=timeout".
                    Integer adFailedCode = (Integer) args.get(1);
                    String adFailedReason = (String) args.get(0);
                    msg = "Ad failed with code=" + adFailedCode + ", reason=" + adFailedReason;
                } else {
                    msg = "Ad Failed with message: " + args.get(0).toString();
                }
                // adFailed fires in both branches, after the message has been built from args.
                adFailed.onNext(null);
                break;
            case VC_READY:
                // The first argument carries the loaded virtual-currency reward; its name, amount
                // and buyer details are only logged, not emitted.
                AerServVirtualCurrency vc = (AerServVirtualCurrency) args.get(0);
                msg = "Virtual Currency PLC has loaded: name=" + vc.getName() + ", amount=" + vc.getAmount().toString() + ", buyerName=" + vc.getBuyerName() + ", buyerPrice=" +
                        vc.getBuyerPrice();
                break;
            case VC_REWARDED:
                AerServVirtualCurrency vc_rewarded = (AerServVirtualCurrency) args.get(0);
                msg = "Virtual Currency PLC has rewarded: name=" + vc_rewarded.getName() + ", amount=" + vc_rewarded.getAmount().toString() + ", buyerName=" + vc_rewarded.getBuyerName() +
                        ", buyerPrice=" + vc_rewarded.getBuyerPrice();
                break;
            default:
                // Events without a case of their own are logged with their raw argument list.
                msg = event.toString() + " event fired with args: " + args.toString();
                break;
        }

        Ln.d(plc + ": " + msg);
    }
}
