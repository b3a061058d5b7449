/*
 * Shows the ad consent form and stores the user's choice in GdxActivity.ConsentForPersonalisedAds.
 * SetupPrivacy must run first to store the activity and the privacy policy URL. PrepareConsentForm
 * then builds the form on the UI thread and loads it, and the load listener shows the form as soon
 * as loading finishes. PrepareConsentFormDelayed does the same after two seconds, and ShowForm
 * shows a form that has already been built.
 */
package com.sytera.consent;

import android.app.Activity;
import android.os.Handler;

import com.sytera.activities.GdxActivity;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class AVConsent {

    private Activity acti;
    private URL privacyUrl;
    private ConsentForm form;


    public void PrepareConsentFormDelayed(){

        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, such as the main thread.
        Handler h = new Handler();

        h.postDelayed(new Runnable() {

            @Override
            public void run() {

                PrepareConsentForm();
            }
        }, 2000);

    }

    public void SetupPrivacy(Activity act){

        acti = act;

        privacyUrl = null;
        try {
            privacyUrl = new URL("https://www.studio.example/privacy");
        } catch (MalformedURLException e) {
            // On failure privacyUrl stays null and is handed to the form builder unchanged.
            e.printStackTrace();

        }

    }

    public void PrepareConsentForm() {

        acti.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                form = new ConsentForm.Builder(acti, privacyUrl)
                        .withListener(new ConsentFormListener() {
                            @Override
                            public void onConsentFormLoaded() {
                                System.out.println("AV CONSENT LOADED UP ");
                                form.show();
                            }

                            @Override
                            public void onConsentFormOpened() {

                            }

                            @Override
                            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {

                                // Only the two explicit choices change the flag; any other status
                                // leaves it at its previous value.
                                if (consentStatus == ConsentStatus.PERSONALIZED) {

                                    System.out.println("AV CONSENST WAS GIVEN");
                                    GdxActivity.ConsentForPersonalisedAds = true;
                                } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                                    System.out.println("AV CONSENST WAS NOT GIVEN");
                                    GdxActivity.ConsentForPersonalisedAds = false;
                                } else {
                                    System.out.println("AV CONSENT HASNT BEEN ASKED");
                                }

                            }

                            @Override
                            public void onConsentFormError(String errorDescription) {
                                System.out.println("AV CONSENT ERROR " + errorDescription);

                                // Any form error falls back to non-personalised ads.
                                GdxActivity.ConsentForPersonalisedAds = false;

                            }

                        })
                        .withPersonalizedAdsOption()
                        .withNonPersonalizedAdsOption()

                        .build();

                System.out.println("AV CONSENT LOAD FORM");
                form.load();

            }


        });

    }

    public void ShowForm(){

        System.out.println("AV CONSENT SHOW FORM");
        // form is assigned only inside PrepareConsentForm's UI runnable, so calling this before
        // that runnable has run throws NullPointerException.
        form.show();

    }


}
