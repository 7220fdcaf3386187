/* Stand-in for the Telvitix ad SDK (com.telvitix), which no registry serves: only the members the project calls. */
package com.telvitix;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.telvitix.model.PlacementModel;
import com.telvitix.model.PlacementModel.AdState;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads by placement. A request answers with an ad (RECEIVED_AD) or with none (NOFILL; static fill
 * flag); prepare makes it AD_READY; the ad view (a dialog fragment) plays it to its call to action
 * (CALL2ACTION) and closes (DISMISSED). The states arrive on the main thread.
 */
public final class Telvitix {
    /** Whether a request finds an ad. */
    public static volatile boolean fill = true;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<String, PlacementModel> placements = new HashMap<>();

    private Telvitix() {
    }

    public static synchronized PlacementModel placementState(String placementId) {
        PlacementModel model = placements.get(placementId);
        if (model == null) {
            model = new PlacementModel(placementId);
            placements.put(placementId, model);
        }
        return model;
    }

    public static void requestAd(String placementId) {
        PlacementModel model = placementState(placementId);
        model.set(AdState.REQUESTED);
        main.post(() -> model.set(fill ? AdState.RECEIVED_AD : AdState.NOFILL));
    }

    public static void prepare(String placementId, Activity activity) {
        PlacementModel model = placementState(placementId);
        main.post(() -> {
            if (model.current() == AdState.RECEIVED_AD) {
                model.set(AdState.AD_READY);
            }
        });
    }

    /** Drops the placement's ad. */
    public static void close(String placementId) {
        placementState(placementId).set(AdState.IDLE);
    }

    public static AdViewBuilder createAdViewBuilder() {
        return new AdViewBuilder();
    }

    public static final class AdViewBuilder {
        private String placementId;
        private final Bundle customParameters = new Bundle();

        public AdViewBuilder setPlacementId(String id) {
            placementId = id;
            return this;
        }

        public AdViewBuilder setCustomParameter(String key, String value) {
            customParameters.putString(key, value);
            return this;
        }

        /** The ad view of the placement's ready ad, to show with a fragment manager. */
        public DialogFragment supportDialogFragment() {
            AdDialogFragment fragment = new AdDialogFragment();
            Bundle args = new Bundle();
            args.putString("placementId", placementId);
            args.putBundle("customParameters", customParameters);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /** Plays the ad to its call to action, then closes. */
    public static class AdDialogFragment extends DialogFragment {
        private String placementId() {
            return requireArguments().getString("placementId");
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(requireContext());
            TextView text = new TextView(requireContext());
            text.setText("Anzeige");
            dialog.setContentView(text);
            return dialog;
        }

        @Override
        public void onStart() {
            super.onStart();
            PlacementModel model = placementState(placementId());
            main.post(() -> {
                model.set(AdState.CALL2ACTION);
                dismissAllowingStateLoss();
            });
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            placementState(placementId()).set(AdState.DISMISSED);
        }
    }
}
