/*
 * Stand-in for Firebase Auth's phone provider (firebase-auth is not served). No SMS leaves the
 * device: verifyPhoneNumber checks the number's E.164 form, makes a random six-digit code for a new
 * verification and keeps it in memory, where getLastSentCode(phoneNumber) reads it (the SMS the
 * user would receive); then it calls onCodeSent on the main thread. There is no automatic
 * retrieval, so onVerificationCompleted is never called and the timeout has no effect. Signing in
 * with the code (FirebaseAuth.signInWithCredential) uses the verification up.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class PhoneAuthProvider {
    private static final Pattern E164 = Pattern.compile("\\+[1-9][0-9]{6,14}");
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

    /** Open verifications: verification id to the credential (with the code) that passes it. */
    private static final Map<String, PhoneAuthCredential> verifications = new HashMap<>();
    private static final Map<String, String> phoneNumbers = new HashMap<>();
    private static final Map<String, String> lastSentCodes = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The code last sent to phoneNumber, or null if none was. */
    public static synchronized String getLastSentCode(String phoneNumber) {
        return lastSentCodes.get(phoneNumber);
    }

    /** The phone number the credential verifies, or null when its code does not pass. */
    static synchronized String verify(PhoneAuthCredential credential) {
        PhoneAuthCredential expected = verifications.get(credential.getVerificationId());
        if (expected == null || !expected.getSmsCode().equals(credential.getSmsCode())) {
            return null;
        }
        verifications.remove(credential.getVerificationId());
        return phoneNumbers.remove(credential.getVerificationId());
    }

    @Deprecated
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks, null);
    }

    /** With a resending token the number gets a fresh code under a new verification id. */
    @Deprecated
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        Handler main = new Handler(Looper.getMainLooper());
        String number = phoneNumber == null ? "" : phoneNumber.replaceAll("\\s", "");
        if (!E164.matcher(number).matches()) {
            main.post(() -> {
                if (!activity.isDestroyed()) {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "The format of the phone number provided is incorrect: " + phoneNumber));
                }
            });
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        synchronized (PhoneAuthProvider.class) {
            verifications.put(verificationId, new PhoneAuthCredential(verificationId, code));
            phoneNumbers.put(verificationId, number);
            lastSentCodes.put(number, code);
        }
        ForceResendingToken resendingToken = new ForceResendingToken(number);
        main.post(() -> {
            if (!activity.isDestroyed()) {
                callbacks.onCodeSent(verificationId, resendingToken);
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    /** Names the number a code was sent to, so that the code can be sent again. */
    public static class ForceResendingToken implements Parcelable {
        private final String phoneNumber;

        ForceResendingToken(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(phoneNumber);
        }

        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel source) {
                return new ForceResendingToken(source.readString());
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };
    }
}
