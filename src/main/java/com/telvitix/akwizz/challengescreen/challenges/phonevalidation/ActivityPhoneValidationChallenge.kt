/*
 * Runs a phone-number check for a challenge screen: the user picks a country code, types a number
 * and Firebase phone auth sends an SMS code. When Firebase reports the code as sent, a PIN dialog
 * opens. The typed PIN, or an automatically completed verification, becomes a credential that
 * signs in to Firebase; a fresh ID token is then posted to the backend, and only a successful
 * response completes the challenge. The verificationId and resend token are shared by the send
 * callbacks, the PIN dialog and resend, and are kept through instance-state save and restore.
 */
package com.telvitix.akwizz.challengescreen.challenges.phonevalidation

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.telvitix.akwizz.R
import com.telvitix.akwizz.challengescreen.challenges.ActivityAbstractChallenge
import com.telvitix.akwizz.config.EventReportingService
import com.telvitix.akwizz.data.api.RestAPI
import com.telvitix.akwizz.data.model.PhoneVerifiedRequestBody
import com.telvitix.akwizz.databinding.ActivityPhoneValidationBinding
import com.telvitix.akwizz.util.showNegativeDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Ends through completeChallenge on backend success or cancelChallenge on back press, both
 * inherited from ActivityAbstractChallenge.
 */
class ActivityPhoneValidationChallenge : ActivityAbstractChallenge() {

    companion object {

        /**
         * Starts the challenge activity for a result.
         * @param activity the activity that started the challenge activity
         * @param requestCode the request code, that will be returned by onActivityResult
         */
        fun startChallenge(activity: Activity, requestCode: Int) {
            // The caller receives the outcome in onActivityResult under the given requestCode.
            activity.startActivityForResult(Intent(activity, ActivityPhoneValidationChallenge::class.java), requestCode)
            // Passing zero for both animations opens the screen without a transition.
            activity.overridePendingTransition(0, 0)
        }

    }

    val TAG = "PhoneValidChallenge"
    private lateinit var binding: ActivityPhoneValidationBinding

    /**
     * Null until the first onCodeSent; while null, tapping the PIN dialog's OK button only shows
     * an error toast.
     */
    private var verificationId: String? = null
    /**
     * Set by onCodeSent; resendSMS sends only when it is non-null.
     */
    private var token: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Set by setCountry only for the three codes it checks; any other entry leaves the previous
     * value.
     */
    private var country: String? = null
    /**
     * The PIN dialog; readable from outside but assigned only by showDialog, and dismissed on
     * backend success or in onDestroy.
     */
    var dialog: Dialog? = null; private set
    private var progressDialog: Dialog? = null
    /**
     * Counts taps on the no-SMS link; with MAX_SEND_ALLOWED 3, taps one and two resend and every
     * later tap shows a limit toast, so at most two resends follow the first send.
     */
    private var resendCounter = 0
    /**
     * Milliseconds (20 s) the no-SMS link stays disabled after a resend before it can be tapped
     * again.
     */
    private val RESEND_ALLOWED_TIME_INTERVAL  = 20000
    private val KEY_TOKEN = "PhoneValidChallenge.KEY_TOKEN"
    private val KEY_VERIFICATION_ID = "PhoneValidChallenge.KEY_VERIFICATION_ID"
    private val MAX_SEND_ALLOWED = 3
    /**
     * Posts the delayed re-enable of the no-SMS link; its pending callbacks are cleared in
     * onDestroy.
     */
    private val mainHandler = Handler()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_validation)

        // The explanation string takes the app name as its format argument.
        binding.tvExplanation.text = getString(R.string.text_phone_validation_explanation, getString(R.string.app_name))

        binding.btnGetSms.setOnClickListener {
            validatePhone()
        }

        // The first entry is preselected so tvCountryCode holds a code before any send; an empty
        // array leaves it as the layout sets it.
        val countryCodes = resources.getStringArray(R.array.labesls_country_codes)
        if(countryCodes.isNotEmpty() ) {
            setCountry(countryCodes[0])
        }

        binding.btnCountry.setOnClickListener {
            chooseCountry()
        }

        binding.ivDropDownCountry.setOnClickListener {
            chooseCountry()
        }
    }

    /**
     * Shows the country list in a dialog; tapping an entry applies it through setCountry, and
     * cancel only closes the dialog.
     */
    private fun chooseCountry() {
        val builder = AlertDialog.Builder(this)
        val adapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_item, resources.getStringArray(R.array.labesls_country_codes))
        builder.setNegativeButton(R.string.cancel) { di, _ ->
            di.dismiss()

        }
        // p1 is the tapped position, and getItem returns that entry's full label for parsing.
        builder.setAdapter(adapter) { _, p1 ->
            val selectedString = adapter.getItem(p1)
            setCountry(selectedString)
        }
        builder.show()
    }

    /**
     * Shows a progress dialog and starts Firebase phone verification; each callback dismisses the
     * progress dialog, and only onCodeSent opens the PIN dialog.
     */
    private fun validatePhone() {
        progressDialog = ProgressDialog.show(this@ActivityPhoneValidationChallenge, "",
            getString(R.string.loading_dialog_wait), true);
        val country_code = binding.tvCountryCode.text
        val number = binding.etPhoneNumber.text
        // The code and number are joined as typed, e.g. "+49" and "1701234567" give
        // "+491701234567"; nothing is trimmed or checked here.
        val phoneNumber = country_code.toString() + number.toString()

        var mCallbackk = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // Can fire without the user typing the PIN, and then signs in directly.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                Log.d(TAG, "onVerificationCompleted:$credential")
                progressDialog?.dismiss()


                signInWithPhoneAuthCredential(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                progressDialog?.dismiss()

                // The same analytics event name is used for every failure; the reason string
                // carries the message, or "Unknown error" when both message forms are null.
                EventReportingService.instance.trackFirebaseEvent("phone_validation_app_not_authorized", Bundle().apply {
                    putString("reason","couldnt get token : ${e.message ?: e.localizedMessage ?: "Unknown error"}")
                })

                Log.d(TAG, "onVerificationFailed:$e")


                Toast.makeText(this@ActivityPhoneValidationChallenge, e.message, Toast.LENGTH_LONG).show();
            }

            // Opens the PIN dialog before storing the id; the dialog reads verificationId only
            // when OK is tapped, so the order does not matter.
            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                super.onCodeSent(verificationId, token)

                progressDialog?.dismiss()
                Log.d(TAG, "onCodeSent:$verificationId")

                // Save verification ID and resending token so we can use them later
                showDialog()
                this@ActivityPhoneValidationChallenge.verificationId = verificationId
                this@ActivityPhoneValidationChallenge.token = token

            }
        }

        // Firebase waits up to 60 seconds for auto-retrieval; passing the activity ties the
        // callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
            phoneNumber, // Phone number to verify
            60, // Timeout duration
            TimeUnit.SECONDS, // Unit of timeout
            this, // Activity (for callback binding)
            mCallbackk)

    }

    /**
     * Repeats the send with the saved ForceResendingToken so Firebase sends a new SMS; it opens no
     * new PIN dialog, since the existing one stays open.
     */
    private fun resendSMS(){
        progressDialog = ProgressDialog.show(this@ActivityPhoneValidationChallenge, "",
            getString(R.string.loading_dialog_wait), true);
        token?.let {
            val country_code = binding.tvCountryCode.text
            val number = binding.etPhoneNumber.text
            val phoneNumber = country_code.toString() + number.toString()

            var mCallbackk = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                Log.d(TAG, "onVerificationCompleted:$credential")
                progressDialog?.dismiss()


                signInWithPhoneAuthCredential(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                Log.d(TAG, "onVerificationFailed:$e")
                progressDialog?.dismiss()


                EventReportingService.instance.trackFirebaseEvent("phone_validation_app_not_authorized", Bundle().apply {
                    putString("reason","couldnt get token : ${e.message ?: e.localizedMessage ?: "Unknown error"}")
                })
                Toast.makeText(this@ActivityPhoneValidationChallenge, e.message, Toast.LENGTH_LONG).show();
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                super.onCodeSent(verificationId, token)
                progressDialog?.dismiss()

                // Save verification ID and resending token so we can use them later
                this@ActivityPhoneValidationChallenge.verificationId = verificationId
                this@ActivityPhoneValidationChallenge.token = token

            }
        }

            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber, // Phone number to verify
                60, // Timeout duration
                TimeUnit.SECONDS, // Unit of timeout
                this, // Activity (for callback binding)
                mCallbackk,
                it)
        }
    }



    /**
     * Builds the PIN dialog: OK signs in with the typed code, the underlined link triggers limited
     * resends and cancel closes only the dialog, leaving the activity open.
     */
    fun showDialog() {

        dialog = Dialog(this)
        dialog?.let {

            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(R.layout.dialog_phone_verification_pin)
            // Not cancelable, so back and outside touches cannot close it; only cancel, backend
            // success or onDestroy do.
            it.setCancelable(false)

            val et = it.findViewById<EditText>(R.id.et_pin)
            val btn_ok = it.findViewById<Button>(R.id.btn_verify_pin)
            val tv = it.findViewById<TextView>(R.id.tv_no_sms)
            val btn_cancel = it.findViewById<TextView>(R.id.btn_cancel)

            val content = SpannableString(tv.text)
            content.setSpan(UnderlineSpan(), 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv.text = content
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.setOnClickListener {

                // Disabled at once so repeated taps cannot start overlapping resends; it is
                // re-enabled only after an allowed resend, so after the limit it stays disabled.
                tv.isEnabled = false

                // Pre-increment means the first tap compares 1 < 3, the second 2 < 3 and the third
                // 3 < 3, which fails.
                if( ++resendCounter < MAX_SEND_ALLOWED) {
                    resendSMS()
                    mainHandler.postDelayed(Runnable {
                        tv.isEnabled = true
                    }, RESEND_ALLOWED_TIME_INTERVAL.toLong())
                }else{
                    Toast.makeText(this@ActivityPhoneValidationChallenge, R.string.message_max_pin_send, Toast.LENGTH_LONG).show();
                }

            }

            et.addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // OK is enabled only while the field holds at least one character.
                    btn_ok.isEnabled = (p0 != null && p0.length != 0)
                }

                override fun afterTextChanged(p0: Editable?) {
                }

            })
            btn_cancel.setOnClickListener { _ ->
                it.dismiss()
            }

            btn_ok.setOnClickListener {


                // This it is the activity's verificationId, shadowing the dialog it of the
                // enclosing let.
                verificationId?.let {
                    // Pairs the stored verification id with the typed PIN; Firebase checks the
                    // pair during sign-in.
                    var credential = PhoneAuthProvider.getCredential(it, et.text.toString())

                    signInWithPhoneAuthCredential(credential)
                } ?: Toast.makeText(this@ActivityPhoneValidationChallenge, "Error in verification process", Toast.LENGTH_SHORT).show()
            }

            it.show()

        }
    }




    /**
     * Shows the label on the button and copies the text between the first '(' and the last ')'
     * into tvCountryCode, e.g. "Germany (+49)" gives start 9 and end 12, so "+49"; each entry is
     * expected to hold its code in parentheses.
     */
    private fun setCountry(countryString:String?)
    {
        countryString?.let {

            binding.btnCountry.text = it

            var countryCodeStartIndex  = 0
            var countryCodeEndIndex = -1

            for(i in it.indices){
                if(it[i] == '(') {
                    // Without a '(' the start stays 0 and the substring begins at the first
                    // character.
                    countryCodeStartIndex = i + 1
                    break
                }
            }
            for(i in it.indices.reversed()){
                if(it[i] == ')') {
                    countryCodeEndIndex = i
                    break
                }
            }

            val countryCode = it.substring(countryCodeStartIndex, countryCodeEndIndex)
            binding.tvCountryCode.text = countryCode

            // Contains is used, so the code may appear anywhere in the label.
            if(it.contains("+49")) country = "DE"
            else if(it.contains("+43")) country = "AT"
            else if(it.contains("+41")) country = "CH"
        }
    }

    /**
     * Signs in with the credential, forces a fresh ID token and sends it to the backend; each
     * failure step reports through a dialog or toast and leaves the PIN dialog open for another
     * try.
     */
    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // Sign in success
                    Log.d(TAG, "signInWithCredential:success")

                    // getIdToken(true) forces a refresh, so the backend receives a newly issued
                    // token.
                    task.result?.user?.getIdToken(true)?.addOnCompleteListener { tokenTask ->
                        val token = if (tokenTask.isSuccessful) tokenTask.result?.token else null
                        if(tokenTask.isSuccessful && token != null){
                            RestAPI.userApi
                                .sendIdToken(PhoneVerifiedRequestBody(token))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { response ->
                                        if (response.isSuccessful) {
                                            // The challenge is completed before the PIN dialog is
                                            // dismissed, and only on a successful backend
                                            // response.
                                            completeChallenge()
                                            dialog?.dismiss()
                                            Log.d(TAG, "successfully verified")
                                        } else {
                                            // A non-successful response shows the HTTP code and
                                            // error body; the challenge is not completed.
                                            showNegativeDialog(
                                                this,
                                                getString(R.string.title_error_phone_verification),
                                                "${getString(R.string.text_error_phone_verification)}. ${response.code()} : ${response.errorBody()}",
                                                positiveButtonText = getString(R.string.btn_cancel),
                                                positiveButtonListener = { dialog, _ -> dialog.dismiss() }
                                            )
                                        }
                                    },
                                    { throwable ->
                                        showNegativeDialog(
                                            this,
                                            getString(R.string.title_error_phone_verification),
                                            "${throwable.message ?: throwable.localizedMessage ?: "Unknown error"}",
                                            positiveButtonText = getString(R.string.btn_cancel),
                                            positiveButtonListener = { dialog, _ -> dialog.dismiss() }
                                        )
                                    }
                                )
                        }else {
                            // A failed or empty token fetch is reported to analytics, then shown
                            // with the exception message or "Unknown error".
                            EventReportingService.instance.trackFirebaseEvent("phone_validation_app_not_authorized", Bundle().apply {
                                putString("reason","couldnt get token : ${tokenTask.exception?.message ?: tokenTask.exception?.localizedMessage ?: "Unknown error"}")
                            })
                            showNegativeDialog(
                                this,
                                getString(R.string.title_error_phone_verification),
                                "${tokenTask.exception?.message ?: tokenTask.exception?.localizedMessage ?: "Unknown error"}",
                                positiveButtonText = getString(R.string.btn_cancel),
                                positiveButtonListener = { dialog, _ -> dialog.dismiss() }
                            )
                        }

                    }


                } else {
                    // Sign in failed
                    Log.w(TAG, "signInWithCredential:failure", task.exception)
                    // Only invalid-credential failures, such as a wrong PIN, show a toast; other
                    // sign-in failures are only logged.
                    if (task.exception is FirebaseAuthInvalidCredentialsException) {
                        Toast.makeText(this, R.string.error_invalid_pin, Toast.LENGTH_SHORT).show()
                    }
                }
            }

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super is not called, so back press ends the screen only through cancelChallenge.
        cancelChallenge()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving both values lets the PIN check and resend keep working after the activity is
        // recreated.
        outState.putParcelable(KEY_TOKEN, token)
        outState.putString(KEY_VERIFICATION_ID, verificationId)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending re-enable runnables so none run against the dialog's view after the
        // activity is gone.
        mainHandler.removeCallbacksAndMessages(null)
        dialog?.dismiss()
        progressDialog?.dismiss()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the values saved in onSaveInstanceState; both stay null if nothing was saved
        // under these keys.
        token = savedInstanceState.getParcelable(KEY_TOKEN)
        verificationId =  savedInstanceState.getString(KEY_VERIFICATION_ID)
    }

}
